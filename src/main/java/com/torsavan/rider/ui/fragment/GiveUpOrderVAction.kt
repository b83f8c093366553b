package com.torsavan.rider.ui.fragment

internal object GiveUpOrderVAction : () -> Unit {
    /**
     * No-op callback: calling it does nothing and returns immediately.
     */
    override fun invoke() {

    }
}
