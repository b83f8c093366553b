/*
 * Pairs two nullable Strings, bind_shop_id and search_type, both null until set.
 */
package com.torsavan.provider.been.http

class ShopOrderCountHttpBean(
    var bind_shop_id: String ? = null,
    var search_type: String ? = null
)
