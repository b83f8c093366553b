package com.torsavan.rider.bean.eventbus

/**
 * 切换到订单列表的第index页(0 抢单中, 1 待取货, 2 配送中)
 */
class OrderSendingBean(var index: Int)
