/*
 * Routes PrintingSettingPop's two tab choices to two lambdas: choiceTab1 fires tabUnit1 and
 * choiceTab2 fires tabUnit2, with the View ignored.
 */
package com.torsavan.provider.ui

import android.view.View

import com.torsavan.provider.ui.dialog.PrintingSettingPop

class PrintingSettingListener(
    private val tabUnit1: () -> Unit,
    private val tabUnit2: () -> Unit
) : PrintingSettingPop.OnClickListener {
    override fun choiceTab1(view: View) {
        tabUnit1.invoke()
    }

    override fun choiceTab2(view: View) {
        tabUnit2.invoke()
    }
}
