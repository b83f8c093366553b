/*
 * Handles ShowPopup's confirm click by running the caller's lambda.
 */
package com.torsavan.provider.ui

import android.view.View

import client.xiudian_overseas.base.ui.pop.ShowPopup

class TelPhoneListener(
    private val confirm: () -> Unit
) : ShowPopup.OnClickListener {
    override fun onConfirmClick(view: View) {
        confirm.invoke()
    }

    /**
     * Cancel clicks do nothing here, so only confirm has behaviour the caller supplies.
     */
    override fun onCancelClick(view: View) {

    }
}
