package com.torsavan.provider.ui

import android.content.Context

import client.xiudian_overseas.base.ui.pop.ResultPopup

/**
 * Only the exact "{replace}s" token is dropped: "OK {replace}s" becomes "OK ".
 */
internal class CountTimeResultContent(private val str: String, private val pop: ResultPopup) : (Context) -> Unit {
    override fun invoke(context: Context) {
        // remove the countdown placeholder from the button text
        pop.setConfirmContent(str.replace("{replace}s", ""))
    }

}
