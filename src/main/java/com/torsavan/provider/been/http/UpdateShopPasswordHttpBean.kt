/*
 * Pairs old_password with password as nullable strings; neither value is checked or compared here.
 */
package com.torsavan.provider.been.http

class UpdateShopPasswordHttpBean (
    var old_password: String? = null,
    var password: String? = null
)
