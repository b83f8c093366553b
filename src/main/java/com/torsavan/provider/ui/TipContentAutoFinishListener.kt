/*
 * Adapts two lambdas to ResultPopup's two-button listener: a confirm click runs confirm and a
 * cancel click runs cancel.
 */
package com.torsavan.provider.ui

import android.view.View

import client.xiudian_overseas.base.ui.pop.ResultPopup

class TipContentAutoFinishListener(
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
