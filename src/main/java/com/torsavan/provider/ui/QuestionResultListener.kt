/*
 * Connects ResultPopup's confirm click and its cancel callback, which takes no arguments, to two
 * lambdas the caller supplies, one for each callback.
 */
package com.torsavan.provider.ui

import android.view.View

import client.xiudian_overseas.base.ui.pop.ResultPopup

class QuestionResultListener(
    private val confirm: () -> Unit,
    private val cancel: () -> Unit,
) : ResultPopup.OnConfirmClickListener {
    override fun onConfirmClick(view: View) {
        confirm.invoke()
    }

    override fun onCancelClick() {
        cancel.invoke()
    }
}
