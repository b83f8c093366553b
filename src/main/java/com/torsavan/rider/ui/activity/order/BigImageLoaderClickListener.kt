/*
 * Cancel goes through the dialog's cancel path, so any cancel listener on it runs before
 * dismissal.
 */
package com.torsavan.rider.ui.activity.order

import android.app.Dialog
import android.view.View

/**
 * 查看大图点击关闭的点击事件
 */
class BigImageLoaderClickListener(
    private val dialog: Dialog
) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.cancel()
    }

}
