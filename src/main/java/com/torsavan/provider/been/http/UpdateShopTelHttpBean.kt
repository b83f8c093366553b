/*
 * Holds message_code, new_tel and appName as nullable strings, each null by default.
 */
package com.torsavan.provider.been.http

class UpdateShopTelHttpBean(
    var message_code: String? = null,
    var new_tel: String? = null,
    var appName: String? = null,
)
