package client.torsavan_overseas.base.util

import android.os.SystemClock

object NoDoubleClickUtils {

    const val MIN_CLICK_DELAY_TIME = 500L

    var lastClickTime = 0L

    /** Lets the first click after start through. */
    fun initLastClickTime() {
        lastClickTime = SystemClock.elapsedRealtime() - MIN_CLICK_DELAY_TIME
    }
}
