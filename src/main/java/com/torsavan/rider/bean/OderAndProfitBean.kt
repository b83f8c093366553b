/*
 * Holds the count of orders being delivered and the profit amount, both as strings.
 */
package com.torsavan.rider.bean

class OderAndProfitBean {
    /**
     * 当前配送的外卖订单数
     */
    var totalOrderNum: String = ""
    /**
     * 盈利金额
     */
    var profit: String = ""
}
