package com.torsavan.provider.ui

import android.content.Context

import client.xiudian_overseas.base.ui.pop.ShowOneButPopup

/**
 * A bare "{replace}" without the trailing s stays: "Go {replace}s" becomes "Go ".
 */
internal class CountTimeShowContent(private val str: String, private val pop: ShowOneButPopup) : (Context) -> Unit {
    override fun invoke(context: Context) {
        // remove the countdown placeholder from the button text
        pop.setConfirmContent(str.replace("{replace}s", ""))
    }

}
