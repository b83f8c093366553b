/*
 * Stateless helpers for dialing, opening other apps' screens, detecting the device brand,
 * formatting minute counts and toggling the soft keyboard. Each brand check lower-cases
 * Build.BRAND and compares it with fixed names, and the paired settings method opens a fixed
 * screen of a vendor system package through showActivity. Methods with fallbacks depend on
 * showActivity throwing when a package or component is missing, and the last candidate's exception
 * reaches the caller.
 */
package com.torsavan.rider.tool

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

object Util {
    /**
     * ACTION_DIAL only prefills the dialer, so no call permission is needed and the user still
     * confirms.
     */
    fun callPhone(context: Context, phone: String) {
        val intent = Intent(Intent.ACTION_DIAL)
        intent.data = Uri.parse("tel:$phone")
        context.startActivity(intent)
    }

    /**
     * When the package has no launch intent, for instance when it is not installed, the !! throws
     * a NullPointerException, which the fallback chains below catch.
     */
    fun showActivity(packageName: String, context: Context) {
        val intent = context.packageManager.getLaunchIntentForPackage(packageName)!!
        context.startActivity(intent)
    }

    /**
     * startActivity throws ActivityNotFoundException when the component does not exist; NEW_TASK
     * lets a non-activity context start it.
     */
    fun showActivity(packageName: String, activityDir: String, context: Context) {
        val intent = Intent()
        intent.component = ComponentName(packageName, activityDir)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    //华为
    fun isHuawei(): Boolean {
        // Two brand names count as a match, compared lower-cased so any capitalisation works.
        return (Build.BRAND != null
                && (Build.BRAND.toLowerCase() == "huawei" || Build.BRAND.toLowerCase() == "honor"))
    }

    /**
     * Tries the first component and, only if it cannot be started, the second.
     */
    fun goHuaweiSetting(context: Context) {
        try {
            showActivity(
                "com.huawei.systemmanager",
                "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity",
                context
            )
        } catch (e: java.lang.Exception) {
            showActivity(
                "com.huawei.systemmanager",
                "com.huawei.systemmanager.optimize.bootstart.BootStartActivity",
                context
            )
        }
    }

    //小米
    val isXiaomi: Boolean
        get() = if (Build.BRAND != null && Build.BRAND.toLowerCase() == "xiaomi") {
            true
        } else false

    fun goXiaomiSetting(context: Context) {
        showActivity(
            "com.miui.securitycenter",
            "com.miui.permcenter.autostart.AutoStartManagementActivity", context
        )
    }

    //OPPO
    fun isOPPO(): Boolean {
        return if (Build.BRAND != null && Build.BRAND.toLowerCase() == "oppo") {
            true
        } else false
    }

    /**
     * Four candidate packages, each tried only when the previous launch threw.
     */
    fun goOPPOSetting(context: Context) {
        try {
            showActivity("com.coloros.phonemanager", context)
        } catch (e1: java.lang.Exception) {
            try {
                showActivity("com.oppo.safe", context)
            } catch (e2: java.lang.Exception) {
                try {
                    showActivity("com.coloros.oppoguardelf", context)
                } catch (e3: java.lang.Exception) {
                    showActivity("com.coloros.safecenter", context)
                }
            }
        }
    }

    val isVIVO: Boolean
        //VIVO
        get() = if (Build.BRAND != null && Build.BRAND.toLowerCase() == "vivo") {
            true
        } else false

    fun goVIVOSetting(context: Context) {
        showActivity("com.iqoo.secure", context)
    }

    //魅族
    fun isMeizu(): Boolean {
        return if (Build.BRAND != null && Build.BRAND.toLowerCase() == "meizu") {
            true
        } else false
    }

    fun goMeizuSetting(context: Context) {
        showActivity("com.meizu.safe", context)
    }

    //samsung
    fun isSamsung(): Boolean {
        return if (Build.BRAND != null && Build.BRAND.toLowerCase() == "samsung") {
            true
        } else false
    }

    fun goSamsungSetting(context: Context) {
        try {
            showActivity("com.samsung.android.sm_cn", context)
        } catch (e: java.lang.Exception) {
            showActivity("com.samsung.android.sm", context)
        }
    }


    fun logUtil(str: String) {
        Log.d("RiderLog", str)
    }

    /**
     * @describe 判断数值的整数部分是否不小于它本身
     * @param str
     * @return
     */
    fun isWholeNumber(str: String): Boolean {
        // The integer part is truncated toward zero, so "3.0" gives 3 < 3.0 false and returns
        // true, while "3.5" gives 3 < 3.5 and returns false. Non-numeric input throws
        // NumberFormatException.
        val sz = str.toDouble().toInt()
        val sj = str.toDouble()
        val dd = sz < sj
        return !dd
    }

    /**
     * 返回天小时分钟
     *
     * @param timeStr 分钟数
     * @return
     */
    fun converTTime(timeStr: String): String {
        logUtil("converTTime=$timeStr")
        // Fractions are dropped before formatting, and this parse sits outside the try, so a
        // non-numeric string throws to the caller instead of reaching the catch.
        val time = timeStr.toDouble().toInt().toString()
        try {
            // Values under 60, negatives included, skip the split and print as minutes.
            if (time.toInt() >= 60) {
                var hour = time.toInt() / 60
                var day = 0
                // Days split off only from 24 hours up: "1570.8" becomes 1570, hour 26, then day 1
                // and hour 2, with minute 1570 % 60 = 10, giving 1天2小时10分钟.
                if (hour >= 24) {
                    day = hour / 24
                    hour = hour % 24
                }
                val minute = time.toInt() % 60
                // Zero parts are left out, so 1440 prints 1天 and 120 prints 2小时.
                if (day > 0) {
                    return if (hour > 0) {
                        if (minute > 0) {
                            day.toString() + "天" + hour + "小时" + minute + "分钟"
                        } else {
                            day.toString() + "天" + hour + "小时"
                        }
                    } else {
                        if (minute > 0) {
                            day.toString() + "天" + minute + "分钟"
                        } else {
                            day.toString() + "天"
                        }
                    }
                } else {
                    return if (minute > 0) {
                        hour.toString() + "小时" + minute + "分钟"
                    } else {
                        hour.toString() + "小时"
                    }
                }
            } else {
                return time + "分钟"
            }
        } catch (e: Exception) {
            logUtil("e=" + e.toString())
            return time + "分钟"
        }
    }

    fun showInput(et: EditText, context: Context) {
        // Focus comes first so the implicit show request targets this field; a null service makes
        // the call a no-op.
        et.requestFocus()
        val imm = context
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT)
    }

    fun hideInput(et: EditText, context: Context) {
        // Hides the keyboard attached to the field's window, with no flags.
        val imm = context
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager? //隐藏软键盘
        imm?.hideSoftInputFromWindow(et.windowToken, 0)
    }


}
