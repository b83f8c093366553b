/*
 * Adapts EnterCodePopup's confirm and cancel callbacks to lambdas. On confirm, the entered code
 * string is passed through, and cancel carries no arguments.
 */
package com.torsavan.provider.ui

import android.view.View

import client.xiudian_overseas.base.ui.pop.EnterCodePopup

class EnterCodeListener(
    private val confirm: (pwd: String) -> Unit,
    private val cancel: () -> Unit
) : EnterCodePopup.OnConfirmClickListener {
    override fun onConfirmClick(view: View, code: String) {
        confirm.invoke(code)
    }

    override fun onCancelClick() {
        cancel.invoke()
    }
}
