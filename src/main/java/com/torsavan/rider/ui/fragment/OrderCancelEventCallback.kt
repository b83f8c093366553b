/*
 * A singleton no-argument callback whose invoke body is left empty.
 */
package com.torsavan.rider.ui.fragment

object OrderCancelEventCallback : () -> Unit {
    override fun invoke() {
    }
}
