/*
 * Pairs a shopId string with an optional RequestPage, and both default to null.
 */
package com.torsavan.provider.been.http

class CustomerActivityQueryHttpBean(
    var shopId: String? = null,
    var requestPage: RequestPage? = null
)
