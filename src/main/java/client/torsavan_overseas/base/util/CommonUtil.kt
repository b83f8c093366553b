/*
 * Groups small helpers: a click throttle that shares lastClickTime with NoDoubleClickUtils, checks
 * of the debuggable flag and the version code, and input filters appended to an EditText's
 * existing ones.
 */
package client.torsavan_overseas.base.util

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.SystemClock
import android.text.InputFilter
import android.widget.EditText

object CommonUtil {

    /** True when the click may go on: the last accepted one is at least MIN_CLICK_DELAY_TIME ago. */
    fun isClickAllowed(): Boolean {
        val now = SystemClock.elapsedRealtime()
        // With the 500 ms gap, a click at 1300 after one accepted at 1000 is refused and leaves
        // the stamp as it is; a click at 1600 passes and becomes the new stamp.
        if (now - NoDoubleClickUtils.lastClickTime < NoDoubleClickUtils.MIN_CLICK_DELAY_TIME) {
            return false
        }
        NoDoubleClickUtils.lastClickTime = now
        return true
    }

    fun isDebugMode(context: Context): Boolean {
        return context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
    }

    fun getAppVersionCode(context: Context): Int {
        return context.packageManager.getPackageInfo(context.packageName, 0).versionCode
    }

    /** Drops the special characters typed into the field. */
    fun setEditTextInhibitInputSpeChat(editText: EditText) {
        val special = Regex("[`~!@#$%^&*()+=|{}':;,\\[\\].<>/?！￥…（）—【】‘；：”“’。，、？\\\\\"\\s]")
        // Returning null keeps the typed text as it is; otherwise the text is kept with every
        // matched character, spaces included, removed.
        editText.filters = editText.filters + InputFilter { source, _, _, _, _, _ ->
            if (special.containsMatchIn(source)) source.toString().replace(special, "") else null
        }
    }

    fun setEditTextLengthLimit(editText: EditText, length: Int) {
        editText.filters = editText.filters + InputFilter.LengthFilter(length)
    }
}
