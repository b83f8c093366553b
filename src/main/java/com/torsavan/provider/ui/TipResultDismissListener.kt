/*
 * Runs the given lambda from the popup's onDismiss callback.
 */
package com.torsavan.provider.ui

import razerdp.basepopup.BasePopupWindow

class TipResultDismissListener(
    private val isDismiss: () -> Unit
) :
    BasePopupWindow.OnDismissListener() {

    override fun onDismiss() {
        isDismiss()
    }
}
