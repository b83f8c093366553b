/*
 * Shows msg as a short toast, building a new Toast on each call.
 */
package client.torsavan_overseas.base.util

import android.content.Context
import android.widget.Toast

object ToastUtil {

    fun Toast_ShortUtil(context: Context, msg: String) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }
}
