package com.torsavan.rider.bean

/**
 * Every field except orderDetail is a non-null string that starts empty, so an unset value reads
 * as "" rather than null.
 */
class HistoryOrderBean {
    //历史订单
    var acceptAddress = ""//收货地址
    var acceptDesc = ""//备注
    var acceptName = ""//收货人姓名
    var acceptTel = ""//收货人电话
    var merchantAddress = ""//商家地址
    var merchantName = ""//商家姓名
    /**
     * This is the only nullable field, so callers must null-check it.
     */
    var orderDetail: OrderDetailModelBean? = null//订单详情
    var orderDistance = ""//整单距离
    var realProfit = ""//实际提成
    var initialShareProfit = ""//初始分享收益
    var riderMerchantDistance = ""//骑手到商家距离
    var skOrderId = ""//顺丰订单ID
    var orderRiderId = ""//骑手Id
    var state = ""//状态
    var remarks = ""//送货时间
    var orderType = ""//配送类型
    var transCode = ""//顺丰轨迹码
    var orderNo = ""//订单编号
    /**
     * This defaults to 1, the first kind in its own list, so an unset value looks like that kind.
     */
    var orderProperty = 1//订单属性 1美团配送 4跑腿订单 5 UU配送
    var orderSubType = ""//订单渠道
    var riderImgUrl = ""//骑手头像
    var riderName = ""//骑手姓名
    var riderPhone = ""//骑手电话

}
