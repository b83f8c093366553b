/*
 * Holds shop_token, keyword and suport_business as nullable strings, each null by default.
 */
package com.torsavan.provider.been.http

class AllProductHttpBean(
    var shop_token: String? = null,
    var keyword: String? = null,
    var suport_business: String? = null
)
