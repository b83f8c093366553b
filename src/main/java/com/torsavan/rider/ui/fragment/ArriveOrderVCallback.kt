/*
 * A singleton callback with no arguments whose invoke does nothing.
 */
package com.torsavan.rider.ui.fragment

object ArriveOrderVCallback : () -> Unit {
    override fun invoke() {
    }
}
