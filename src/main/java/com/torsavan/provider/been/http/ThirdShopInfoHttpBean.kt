/*
 * Holds a third_type and third_shop_id pair as mutable nullable strings, both unset initially.
 */
package com.torsavan.provider.been.http

class ThirdShopInfoHttpBean {
    var third_type: String? = null

    var third_shop_id: String? = null
}
