package com.torsavan.rider.ui.activity.order

import android.app.Dialog
import android.view.View

/**
 * Cancels the given dialog on any click; the clicked view is ignored.
 */
class BigImageLoaderClickListener(val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.cancel()
    }

}
