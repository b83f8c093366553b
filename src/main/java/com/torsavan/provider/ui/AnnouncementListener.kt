/*
 * Bridges AnnouncementPopup's two click callbacks to two lambdas, and neither callback reads the
 * View it receives.
 */
package com.torsavan.provider.ui

import android.view.View

import client.xiudian_overseas.base.ui.pop.AnnouncementPopup

class AnnouncementListener(
    private val confirm: () -> Unit,
    private val goDetail: () -> Unit
) : AnnouncementPopup.OnClickListener {
    override fun onConfirmClick(view: View) {
        confirm.invoke()
    }

    /**
     * Runs only the goDetail lambda, never confirm.
     */
    override fun goDetail(view: View) {
        goDetail.invoke()
    }
}
