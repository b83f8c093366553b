/*
 * Wraps one order id as a nullable string, null unless set.
 */
package com.torsavan.provider.been.http

class OrderFinishHttpBean(
    var orderId: String? = null
)
