/*
 * Supplies a single no-argument callback that does nothing when the dialog is cancelled.
 */
package com.torsavan.rider.ui.activity.order

object HelpDeliverCodeCancelAction : () -> Unit {
    override fun invoke() {
    }

}
