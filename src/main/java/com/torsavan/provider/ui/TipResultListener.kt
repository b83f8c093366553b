/*
 * Bridges ResultPopup's confirm and cancel callbacks to two lambdas; the clicked View is passed to
 * neither.
 */
package com.torsavan.provider.ui

import android.view.View

import client.xiudian_overseas.base.ui.pop.ResultPopup

class TipResultListener(
    private val confirm: () -> Unit,
    private val cancel: () -> Unit
) :
    ResultPopup.OnConfirmClickListener {
    override fun onConfirmClick(view: View) {
        confirm()
    }

    override fun onCancelClick() {
        cancel()
    }
}
