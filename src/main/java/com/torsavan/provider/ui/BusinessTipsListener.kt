/*
 * Connects BusinessTipsPop's cancel and confirm buttons to lambdas the caller supplies.
 */
package com.torsavan.provider.ui

import android.view.View

import com.torsavan.provider.ui.dialog.BusinessTipsPop

class BusinessTipsListener(
    private val cancel: () -> Unit,
    private val confirm: (desc:String) -> Unit,
    private val pop:BusinessTipsPop
) : BusinessTipsPop.OnClickListener {
    override fun onCancelClick(view: View) {
        cancel.invoke()
    }

    /**
     * Reads the tips text from the same pop at click time and hands it to confirm.
     */
    override fun onConfirmClick(view: View) {
        confirm.invoke(pop.getTipsValue())
    }

}
