/*
 * Runs the supplied lambda on ResultOneButPopup's confirm click, behaving the same as
 * ErrorOneResultListener.
 */
package com.torsavan.provider.ui

import android.view.View

import client.xiudian_overseas.base.ui.pop.ResultOneButPopup

class SuccessOneResultListener(
    private val confirm: () -> Unit
) : ResultOneButPopup.OnConfirmClickListener {
    override fun onConfirmClick(view: View) {
        confirm.invoke()
    }
}
