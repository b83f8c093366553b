/*
 * Maps ShowPopup's confirm click to confirm and its cancel click to cancel, without touching the
 * View passed in.
 */
package com.torsavan.provider.ui

import android.view.View

import client.xiudian_overseas.base.ui.pop.ShowPopup

class TipContentListener(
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
