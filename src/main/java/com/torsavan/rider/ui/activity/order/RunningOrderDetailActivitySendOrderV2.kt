/*
 * A singleton function value of type () -> Unit whose invoke has an empty body.
 */
package com.torsavan.rider.ui.activity.order

internal object RunningOrderDetailActivitySendOrderV2 : () -> Unit {

    override fun invoke() {
    }
}
