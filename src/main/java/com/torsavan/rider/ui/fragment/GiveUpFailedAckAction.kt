/*
 * A singleton no-argument action that performs no work when invoked.
 */
package com.torsavan.rider.ui.fragment

object GiveUpFailedAckAction : () -> Unit {
    override fun invoke() {
    }
}
