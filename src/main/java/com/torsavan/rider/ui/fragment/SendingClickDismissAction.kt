/*
 * Passed as the dialog's second action; its invoke does nothing.
 */
package com.torsavan.rider.ui.fragment

internal object SendingClickDismissAction : () -> Unit {
    override fun invoke() {

    }
}
