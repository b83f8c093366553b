/*
 * Bridges ShowPopup's confirm and cancel button clicks to the matching constructor lambdas, and
 * the clicked View is never read.
 */
package com.torsavan.provider.ui

import android.view.View

import client.xiudian_overseas.base.ui.pop.ShowPopup

class TipContentAndHintListener(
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
