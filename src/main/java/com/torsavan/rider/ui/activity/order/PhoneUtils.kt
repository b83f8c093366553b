/*
 * Opens the dialer for a number from whichever activity is current; when there is none, the call
 * is dropped silently.
 */
package com.torsavan.rider.ui.activity.order

import client.torsavan_overseas.base.app.ActivityManager
import com.torsavan.rider.tool.Util

/**
 * 拨打电话, 从当前界面打开拨号盘
 */
object PhoneUtils {
    fun callPhone(phone: String) {
        val activity = ActivityManager.instance.currentActivity() ?: return
        Util.callPhone(activity, phone)
    }
}
