/*
 * Pairs an id with a qrCodeEncryption value, both optional and defaulting to null.
 */
package com.torsavan.provider.been.http.merchant

class TableBindQrHttpBean(
    var id: String? = null,
    var qrCodeEncryption: String? = null
)
