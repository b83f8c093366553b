/*
 * Adapts a plain Kotlin lambda to AbnormalOrderPopup's confirm-click callback, so the popup's
 * button runs code the caller supplies.
 */
package com.torsavan.provider.ui

import android.view.View

import client.xiudian_overseas.base.ui.pop.AbnormalOrderPopup

class AbnormalOrderConfirmListener(
    private val confirm: () -> Unit
) : AbnormalOrderPopup.OnConfirmClickListener {
    override fun onConfirmClick(view: View) {
        confirm.invoke()
    }
}
