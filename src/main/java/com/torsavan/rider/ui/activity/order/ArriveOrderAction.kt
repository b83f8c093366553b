/*
 * An object whose invoke does nothing, so it can stand wherever a () -> Unit is expected.
 */
package com.torsavan.rider.ui.activity.order

object ArriveOrderAction : () -> Unit {
    override fun invoke() {
    }

}
