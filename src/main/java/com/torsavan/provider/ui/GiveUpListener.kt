/*
 * Maps GiveUpPopup's confirm click and its cancel callback, which takes no arguments, onto two
 * lambdas the caller supplies, one for each callback.
 */
package com.torsavan.provider.ui

import android.view.View

import client.xiudian_overseas.base.ui.pop.GiveUpPopup

class GiveUpListener(
    private val confirm: () -> Unit,
    private val cancel: () -> Unit,
) : GiveUpPopup.OnConfirmClickListener {
    override fun onConfirmClick(view: View) {
        confirm.invoke()
    }

    override fun onCancelClick() {
        cancel.invoke()
    }
}
