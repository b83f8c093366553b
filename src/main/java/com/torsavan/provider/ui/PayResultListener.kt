/*
 * Forwards ShowPayResoultPopup's confirm and cancel clicks to the matching constructor lambdas,
 * holding no state beyond those two functions.
 */
package com.torsavan.provider.ui

import android.view.View

import client.xiudian_overseas.base.ui.pop.ShowPayResoultPopup

class PayResultListener(
    private val confirm: () -> Unit,
    private val cancel: () -> Unit,
) : ShowPayResoultPopup.OnClickListener {
    override fun onConfirmClick(view: View) {
        confirm.invoke()
    }

    override fun onCancelClick(view: View) {
        cancel.invoke()
    }

}
