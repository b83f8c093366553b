/*
 * Groups seven nullable String fields. Nothing requires any of them to be set, so each may be null
 * when read.
 */
package com.torsavan.provider.been.http

class ShopSettleAccountHttpBean(
    var true_name: String ? = null,

    var accounts_qr: String ? = null,

    var accounts: String ? = null,

    var message_code: String ? = null,

    var appName: String ? = null,

    var bank: String ? = null,

    var type: String ? = null
)
