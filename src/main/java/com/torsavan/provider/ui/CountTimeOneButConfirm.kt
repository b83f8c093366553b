/*
 * A function object that, when invoked with a Context it never uses, runs confirm and only then
 * dismisses the ResultOneButPopup.
 */
package com.torsavan.provider.ui

import android.content.Context

import client.xiudian_overseas.base.ui.pop.ResultOneButPopup

internal class CountTimeOneButConfirm(
    private val confirm: () -> Unit,
    private val pop: ResultOneButPopup
) : (Context) -> Unit {
    override fun invoke(context: Context) {
        confirm.invoke()
        pop.dismiss()
    }

}
