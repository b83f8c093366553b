package com.torsavan.rider.bean

class LegWorkBean {
    //跑腿订单详细
    var amount = ""//订单总价，单位：分
    var goodsInfo = ""//物品描述
    var goodsPrice = ""//保费金额:单位元
    var goodsWeight = ""//物品重量:单位千克
}
