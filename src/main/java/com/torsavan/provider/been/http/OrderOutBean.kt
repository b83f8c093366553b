/*
 * Wraps one order_id value, a nullable string that defaults to null.
 */
package com.torsavan.provider.been.http

class OrderOutBean(
    var order_id: String? = null
)
