/*
 * Callback object whose invoke has an empty body, so calling it does nothing.
 */
package com.torsavan.rider.ui.fragment

internal object ArriveAckAction : () -> Unit {
    override fun invoke() {

    }
}
