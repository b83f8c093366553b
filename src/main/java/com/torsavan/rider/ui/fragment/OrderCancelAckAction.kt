/*
 * Callable object with an empty invoke, so any call does nothing.
 */
package com.torsavan.rider.ui.fragment

internal object OrderCancelAckAction : () -> Unit {
    override fun invoke() {

    }
}
