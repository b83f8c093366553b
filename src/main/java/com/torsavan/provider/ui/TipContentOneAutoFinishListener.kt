/*
 * Adapts one lambda to ResultOneButPopup's listener and runs it on each confirm click.
 */
package com.torsavan.provider.ui

import android.view.View

import client.xiudian_overseas.base.ui.pop.ResultOneButPopup

class TipContentOneAutoFinishListener(
    private val confirm: () -> Unit
) : ResultOneButPopup.OnConfirmClickListener {
    override fun onConfirmClick(view: View) {
        confirm()
    }
}
