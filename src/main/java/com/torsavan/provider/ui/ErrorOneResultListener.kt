/*
 * Runs a lambda from the caller when ResultOneButPopup's confirm button is clicked, and the View
 * is ignored.
 */
package com.torsavan.provider.ui

import android.view.View

import client.xiudian_overseas.base.ui.pop.ResultOneButPopup

class ErrorOneResultListener(
    private val confirm: () -> Unit
) : ResultOneButPopup.OnConfirmClickListener {
    override fun onConfirmClick(view: View) {
        confirm.invoke()
    }
}
