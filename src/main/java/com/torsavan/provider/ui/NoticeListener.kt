/*
 * Splits NoticePopup's three click callbacks across three lambdas. Confirm, hulue and know each
 * invoke only the lambda of the same name, and the View is ignored.
 */
package com.torsavan.provider.ui

import android.view.View

import client.xiudian_overseas.base.ui.pop.NoticePopup

class NoticeListener(
    private val confirm: () -> Unit,
    private val hulue: () -> Unit,
    private val know: () -> Unit
) : NoticePopup.OnClickListener {
    override fun onConfirmClick(view: View) {
        confirm.invoke()
    }

    override fun onHulueClick(view: View) {
        hulue.invoke()
    }

    override fun onKnowClick(view: View) {
        know.invoke()
    }
}
