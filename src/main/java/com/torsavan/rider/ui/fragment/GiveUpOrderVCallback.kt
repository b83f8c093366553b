package com.torsavan.rider.ui.fragment

/**
 * Empty body, so invoking this callback never has any effect.
 */
object GiveUpOrderVCallback : () -> Unit {
    override fun invoke() {
    }
}
