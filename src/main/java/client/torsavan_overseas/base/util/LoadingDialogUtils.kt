/*
 * Holds at most one non-cancelable progress dialog, through a single shared instance;
 * dismissLoading does nothing when no dialog is shown.
 */
package client.torsavan_overseas.base.util

import android.app.Dialog
import android.content.Context
import android.widget.ProgressBar

class LoadingDialogUtils private constructor() {

    private var dialog: Dialog? = null

    fun showLoading(context: Context) {
        // Dismissing first means a second showLoading replaces the old dialog instead of leaving
        // it on screen with no reference to it.
        dismissLoading()
        dialog = Dialog(context).apply {
            setContentView(ProgressBar(context))
            setCancelable(false)
            show()
        }
    }

    fun dismissLoading() {
        dialog?.dismiss()
        dialog = null
    }

    companion object {
        private val instance = LoadingDialogUtils()

        fun getInstance(): LoadingDialogUtils {
            return instance
        }
    }
}
