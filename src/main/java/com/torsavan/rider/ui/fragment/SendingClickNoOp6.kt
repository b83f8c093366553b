/*
 * A singleton no-argument callback that returns without doing any work.
 */
package com.torsavan.rider.ui.fragment

object SendingClickNoOp6 : () -> Unit {
    override fun invoke() {
    }
}
