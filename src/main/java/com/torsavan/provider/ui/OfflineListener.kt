/*
 * Wires OfflinePopup's confirm and cancel clicks to two lambdas the caller supplies, and neither
 * callback uses the clicked View or does anything else.
 */
package com.torsavan.provider.ui

import android.view.View

import client.xiudian_overseas.base.ui.pop.OfflinePopup

class OfflineListener(
    private val confirm: () -> Unit,
    private val cancel: () -> Unit,
) : OfflinePopup.OnClickListener {
    override fun onConfirmClick(view: View) {
        confirm.invoke()
    }

    override fun onCancelClick(view: View) {
        cancel.invoke()
    }

}
