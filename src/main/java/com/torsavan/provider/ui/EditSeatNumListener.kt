/*
 * Forwards the value string that EditSeatNumPop reports on confirm straight to the caller's
 * lambda, unchanged.
 */
package com.torsavan.provider.ui

import com.torsavan.provider.ui.dialog.EditSeatNumPop

class EditSeatNumListener(
    private val confirm: (value: String) -> Unit
) : EditSeatNumPop.OnClickListener {
    override fun onConfirmClick(value: String) {
        confirm.invoke(value)
    }
}
