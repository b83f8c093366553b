/*
 * Passes ShowPopup's confirm and cancel clicks to two lambdas from the caller, behaving the same
 * as TipContentAndHintListener and TipContentListener.
 */
package com.torsavan.provider.ui

import android.view.View

import client.xiudian_overseas.base.ui.pop.ShowPopup

class TipContentAHintListener(
    private val confirm: () -> Unit,
    private val cancel: () -> Unit,
) : ShowPopup.OnClickListener {
    override fun onConfirmClick(view: View) {
        confirm.invoke()
    }

    override fun onCancelClick(view: View) {
        cancel.invoke()
    }
}
