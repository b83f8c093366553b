/*
 * Invokes the confirm lambda whenever ShopPicSchematicPopup reports a confirm click, and the View
 * argument is unused.
 */
package com.torsavan.provider.ui

import android.view.View

import com.torsavan.provider.ui.dialog.ShopPicSchematicPopup

class PicPrinterSchematicListener(
    private val confirm: () -> Unit,
) : ShopPicSchematicPopup.OnConfirmClickListener {
    override fun onConfirmClick(view: View) {
        confirm.invoke()
    }

}
