/*
 * Runs the supplied lambda when MealOperationIntroducePopup reports a confirm click, and nothing
 * from the View is used.
 */
package com.torsavan.provider.ui

import android.view.View

import com.torsavan.provider.ui.dialog.MealOperationIntroducePopup

class MealOperationIntroduceListener(
    private val confirm: () -> Unit
) : MealOperationIntroducePopup.OnConfirmClickListener {
    override fun onConfirmClick(view: View) {
        confirm.invoke()
    }
}
