/*
 * Adapts PrinterSchematicPopup's confirm-click callback to a lambda from the caller, ignoring the
 * View that was clicked.
 */
package com.torsavan.provider.ui

import android.view.View

import com.torsavan.provider.ui.dialog.PrinterSchematicPopup

class PrinterSchematicListener(
    private val confirm: () -> Unit,
) : PrinterSchematicPopup.OnConfirmClickListener {
    override fun onConfirmClick(view: View) {
        confirm.invoke()
    }

}
