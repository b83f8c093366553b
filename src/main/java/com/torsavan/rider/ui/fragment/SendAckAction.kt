package com.torsavan.rider.ui.fragment

internal object SendAckAction : () -> Unit {
    /**
     * No-op callback: calling it performs no work and returns.
     */
    override fun invoke() {

    }
}
