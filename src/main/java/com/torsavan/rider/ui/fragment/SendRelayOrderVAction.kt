package com.torsavan.rider.ui.fragment

internal object SendRelayOrderVAction : () -> Unit {
    /**
     * No-op callback: invoking it does nothing; it just returns.
     */
    override fun invoke() {

    }
}
