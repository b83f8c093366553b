/*
 * Wraps one nullable shopLabel string, which is null when the class is built without arguments.
 */
package com.torsavan.provider.been.http

class CreateShopLabelHttpBean(
    var shopLabel: String? = null
)
