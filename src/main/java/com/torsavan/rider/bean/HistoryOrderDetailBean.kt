package com.torsavan.rider.bean

/**
 * Distances, money and times are held as strings. Parse them before doing any arithmetic.
 */
class HistoryOrderDetailBean {
    var acceptAddress = ""//收货地址
    var acceptName = ""//收货人姓名
    var acceptTel = ""//收货人电话
    var arriveTime = ""//实际到达时间
    var cancelTime = ""//取消时间
    var createTime = ""//下单时间
    var goodsType = ""//物品名称
    var merchantAddress = ""//商家地址
    var merchantName = ""//商家姓名
    /**
     * This is nullable, unlike every other field here.
     */
    var orderDetail: OrderDetailModelBean? = null//订单详情
    var orderDistance = ""//整单距离
    var orderPrice = ""//配送费
    var realProfit = ""//实得提成
    var profitMoney = ""//本单收益
    var remarks = ""//备注
    var riderMerchantDistance = ""//骑手到商家距离
    var state = ""//状态
    var takeImgUrl = ""//取货凭证
    var arriveImgUrl = ""//送达凭证
    var skOrderId = ""//顺丰订单ID
    var deliveryId = ""//UU配送订单号
    var shopOrderId = ""//美团商户订单号
    var orderType = ""//美团跑腿配送类型
    /**
     * Unlike the other strings, this starts as "1", not empty.
     */
    var orderSource = "1"//订单来源
    var orderSubType = ""//订单渠道
    var distributeMoney = ""//到达配送费
}
