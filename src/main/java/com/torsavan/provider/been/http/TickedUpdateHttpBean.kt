/*
 * Carries a full ticket record as nullable strings, covering identifiers, amounts, price bounds,
 * limits, dates, ranges, status and payment or deduction settings.
 */
package com.torsavan.provider.been.http

/**
 * Every property defaults to null, so a caller can build it empty or with named arguments and set
 * only the fields it needs; amounts and dates stay strings, with no parsing or range checks here.
 */
class TickedUpdateHttpBean (
    var ticketId: String? = null,
    var spreadId: String? = null,
    var shopId: String? = null,
    var ticketType: String? = null,
    var ticketBatch: String? = null,
    var ticketMoney: String? = null,
    var ticketMinPrice: String? = null,
    var ticketMaxPrice: String? = null,
    var discount: String? = null,
    var fullPrice: String? = null,
    var maxNum: String? = null,
    var deadTime: String? = null,
    var ticketMethod: String? = null,
    var status: String? = null,
    var tokenNum: String? = null,
    var updateTime: String? = null,
    var ticketRange: String? = null,
    var shopRange: String? = null,
    var runRange: String? = null,
    var cardGroupId: String? = null,
    var payMethod: String? = null,
    var distributionType: String? = null,
    var deductionType: String? = null,
)
