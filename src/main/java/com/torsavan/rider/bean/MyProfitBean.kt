package com.torsavan.rider.bean

class MyProfitBean {
    var actualSpendMinutes = ""//花费时间
    var cancelTime = ""//取消时间
    var initialShareProfit = ""//预估收益
    var orderDistance = ""//整单距离
    var realArriveTime = ""//实际到达时间
    var shareProfit = ""//实得收益
    var state = ""//状态
    var orderType = ""//订单类型
    var description = ""//描述
    var shareProfitTime = ""//收益时间
    /**
     * These codes are strings, so compare against "1", not the number 1.
     */
    var orderSubType = ""//渠道类型 1顺丰 2python自动 3美团跑腿 4人工 5 UU 6 常用自送 7自送我的


}
