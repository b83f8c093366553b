/*
 * A shared callback object that does nothing each time it is invoked.
 */
package com.torsavan.rider.ui.fragment

object SendOrderVCallback : () -> Unit {
    override fun invoke() {
    }
}
