/*
 * Function object whose invoke body is empty; calling it does nothing.
 */
package com.torsavan.rider.ui.fragment

internal object RelaySendAckAction : () -> Unit {
    override fun invoke() {

    }
}
