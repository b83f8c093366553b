/*
 * Runs onGranted at once when the permission is already held. Otherwise it only requests the
 * permission with code 0xA9, and onGranted is not called for that tap, even if the user grants it.
 */
package com.torsavan.rider.ui.activity.order

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * 单个权限检查: 已授权时执行 onGranted, 否则申请该权限
 */
object CheckPermissionUtils {
    private const val REQUEST_CODE = 0xA9

    fun KCheckPermissionSingle(activity: Activity, permission: String, onGranted: () -> Unit) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            onGranted()
        } else {
            ActivityCompat.requestPermissions(activity, arrayOf(permission), REQUEST_CODE)
        }
    }
}
