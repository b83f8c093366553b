/*
 * Holds the counts of orders waiting for delivery and waiting for pickup, both zero by default.
 */
package com.torsavan.rider.bean

class OrderCountBean {
    /**
     * 待配送的订单数
     */
    var deliveryCount: Int = 0
    /**
     * 待取单的订单数
     */
    var pendingTakeCount: Int = 0
}
