/*
 * A singleton no-argument action whose invoke does nothing when called.
 */
package com.torsavan.rider.ui.fragment

object SendingClickNoOp10 : () -> Unit {
    override fun invoke() {

    }
}
