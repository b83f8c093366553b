/*
 * Wraps a lambda as ResultOneButPopup's confirm listener; the clicked View is not passed on.
 */
package com.torsavan.provider.ui

import android.view.View

import client.xiudian_overseas.base.ui.pop.ResultOneButPopup

class TipOneResultListener(
    private val confirm: () -> Unit
) :
    ResultOneButPopup.OnConfirmClickListener {
    override fun onConfirmClick(view: View) {
        confirm()
    }
}
