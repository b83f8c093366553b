/*
 * Cancel-button callback for the user tip dialog; invoking it has no effect.
 */
package com.torsavan.rider.ui.activity.order

object ContactUserTipCancelAction : () -> Unit {
    override fun invoke() {
    }
}
