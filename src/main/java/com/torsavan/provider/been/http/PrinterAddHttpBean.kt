/*
 * Gathers a printer's name, brand, user, terminal code and password, both couplet numbers and id
 * as nullable strings.
 */
package com.torsavan.provider.been.http

class PrinterAddHttpBean(
    var name: String? = null,
    var brand: String? = null,
    var printerUser: String? = null,
    var terminalCode: String? = null,
    var terminalPassword: String? = null,
    var coupletNumber: String? = null,
    var arrivalCoupletNumber: String? = null,
    var id: String? = null
)
