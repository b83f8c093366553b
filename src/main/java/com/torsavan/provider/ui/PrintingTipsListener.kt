/*
 * Calls the caller's confirm lambda when PrintingTipsPop's confirm button is clicked, ignoring the
 * View.
 */
package com.torsavan.provider.ui

import android.view.View

import com.torsavan.provider.ui.dialog.PrintingTipsPop

class PrintingTipsListener(
    private val confirm: () -> Unit
) : PrintingTipsPop.OnClickListener {

    override fun onConfirmClick(view: View) {
        confirm.invoke()
    }
}
