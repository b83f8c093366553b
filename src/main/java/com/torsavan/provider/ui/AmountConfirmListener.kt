/*
 * Routes AmountPopup's confirm click to a lambda the caller supplies, and the clicked View is
 * ignored.
 */
package com.torsavan.provider.ui

import android.view.View

import com.torsavan.provider.ui.dialog.AmountPopup

class AmountConfirmListener(
    private val confirm: () -> Unit
) : AmountPopup.OnClickListener {
    override fun onConfirmClick(view: View) {
        confirm.invoke()
    }
}
