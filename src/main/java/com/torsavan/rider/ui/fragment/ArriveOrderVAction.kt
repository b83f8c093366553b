package com.torsavan.rider.ui.fragment

/**
 * No-op callback: invoking it changes nothing and returns at once.
 */
internal object ArriveOrderVAction : () -> Unit {
    override fun invoke() {

    }
}
