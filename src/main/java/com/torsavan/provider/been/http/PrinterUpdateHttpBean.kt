/*
 * Gathers a printer's fields for an update request, each one a nullable string.
 */
package com.torsavan.provider.been.http

/**
 * Every parameter defaults to null, so an instance can be built with any subset set.
 */
class PrinterUpdateHttpBean(
    var id:String?=null,
    var shopId:String?=null,
    var name:String?=null,
    var brand:String?=null,
    var terminalCode:String?=null,
    var terminalPassword:String?=null,
    var coupletNumber:String?=null,
    var arrivalCoupletNumber:String?=null
)
