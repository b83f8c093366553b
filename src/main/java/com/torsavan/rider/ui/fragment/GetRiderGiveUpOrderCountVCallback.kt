/*
 * A shared no-argument callback object whose invoke body is empty.
 */
package com.torsavan.rider.ui.fragment

object GetRiderGiveUpOrderCountVCallback : () -> Unit {
    override fun invoke() {  }
}
