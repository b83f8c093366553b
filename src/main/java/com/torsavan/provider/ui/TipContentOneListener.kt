/*
 * Invokes the confirm lambda when ShowOneButPopup's confirm button is clicked, and the View goes
 * unused.
 */
package com.torsavan.provider.ui

import android.view.View

import client.xiudian_overseas.base.ui.pop.ShowOneButPopup

class TipContentOneListener(
    private val confirm: () -> Unit
) : ShowOneButPopup.OnClickListener {
    override fun onConfirmClick(view: View) {
        confirm.invoke()
    }
}
