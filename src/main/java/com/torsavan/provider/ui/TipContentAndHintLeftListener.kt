/*
 * This is the same two-lambda bridge as the ShowPopup listeners, but it is bound to
 * ShowLeftPopup's OnClickListener, and confirm and cancel each invoke their own lambda.
 */
package com.torsavan.provider.ui

import android.view.View

import client.xiudian_overseas.base.ui.pop.ShowLeftPopup

class TipContentAndHintLeftListener(
    private val confirm: () -> Unit,
    private val cancel: () -> Unit
) : ShowLeftPopup.OnClickListener {
    override fun onConfirmClick(view: View) {
        confirm.invoke()
    }

    override fun onCancelClick(view: View) {
        cancel.invoke()
    }
}
