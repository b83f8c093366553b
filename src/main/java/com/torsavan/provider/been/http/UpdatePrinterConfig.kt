/*
 * Groups the printerWay, id, autoOrder and state settings as nullable strings, all defaulting to
 * null.
 */
package com.torsavan.provider.been.http

class UpdatePrinterConfig(
    var printerWay: String? = null,
    var id: String? = null,
    var autoOrder: String? = null,
    var state: String? = null,
)
