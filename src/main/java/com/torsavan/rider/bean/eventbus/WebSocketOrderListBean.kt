/*
 * Pairs a list of orders with a type string so receivers can tell which list arrived.
 */
package com.torsavan.rider.bean.eventbus

import com.torsavan.rider.bean.OrderBean

//带类型的订单列表
class WebSocketOrderListBean(orderList: List<OrderBean>, type: String) {
    /**
     * The empty defaults are replaced at once by init, so both properties start out holding the
     * constructor arguments.
     */
    var orderList: List<OrderBean> = ArrayList()
    var type = ""

    init {
        this.orderList = orderList
        this.type = type
    }
}
