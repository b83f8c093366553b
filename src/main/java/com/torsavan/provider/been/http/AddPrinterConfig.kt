/*
 * Pairs printerWay and autoOrder as nullable strings that default to null.
 */
package com.torsavan.provider.been.http

class AddPrinterConfig(
    var printerWay: String? = null,
    var autoOrder: String? = null
)
