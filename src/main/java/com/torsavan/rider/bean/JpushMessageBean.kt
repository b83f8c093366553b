package com.torsavan.rider.bean

/**
 * This has no orderDetail, deliveryId or orderSubType. Every field is a string that starts empty.
 */
class JpushMessageBean {
    var acceptAddress = ""//收货地址
    var acceptName = ""//收货人姓名
    var acceptTel = ""//收货人电话
    var arriveTime = ""//实际到达时间
    var cancelTime = ""//取消时间
    var createTime = ""//下单时间
    var goodsType = ""//物品名称
    var merchantAddress = ""//商家地址
    var merchantName = ""//商家姓名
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
    var shopOrderId = ""//美团商户订单号
}
