/*
 * Holds ticket fields as nullable strings; fullPrice and full_price are separate properties, so
 * setting one leaves the other unchanged.
 */
package com.torsavan.provider.been.http

class TickedAddHttpBean(
    var ticketMoney: String? = null,
    var fullPrice: String? = null,
    var maxNum: String? = null,
    var deadTime: String? = null,
    var startTime: String? = null,
    var ticketId: String? = null,
    var full_price: String? = null,
)
