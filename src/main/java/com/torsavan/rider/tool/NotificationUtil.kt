/*
 * Reports whether this app may show notifications and, if it may not, lets callers send the user
 * to the system notification settings page for this package, using NEW_TASK so any context can
 * open it.
 */
package com.torsavan.rider.tool

import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat

object NotificationUtil {

    /** Whether the app may show notifications. */
    fun isNotificationEnabledNew(context: Context): Boolean {
        return NotificationManagerCompat.from(context).areNotificationsEnabled()
    }

    /** Opens the app's notification settings. */
    fun goToSet(context: Context) {
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
