/*
 * Keeps a stack of activities in the order addActivity receives them, behind one shared instance;
 * currentActivity returns the newest one still held, or null, and exitApp just runs
 * cleanStackActivity, which finishes each held activity and empties the stack.
 */
package client.torsavan_overseas.base.app

import android.app.Activity
import java.util.Stack

/**
 * The stack of open activities.
 */
class ActivityManager private constructor() {

    private val activityStack = Stack<Activity>()

    fun addActivity(activity: Activity) {
        activityStack.add(activity)
    }

    fun reMoveActivity(activity: Activity) {
        activityStack.remove(activity)
    }

    fun reMoveChildActivity(activity: Activity) {
        // Removes the activity's parent rather than the activity itself; an activity with no
        // parent leaves the stack unchanged.
        activity.parent?.let { activityStack.remove(it) }
    }

    fun currentActivity(): Activity? {
        return if (activityStack.isEmpty()) null else activityStack.lastElement()
    }

    fun cleanStackActivity() {
        for (activity in activityStack.toList()) {
            activity.finish()
        }
        activityStack.clear()
    }

    fun exitApp() {
        cleanStackActivity()
    }

    companion object {
        @get:JvmName("instance")
        val instance = ActivityManager()

        fun getInstance(): ActivityManager {
            return instance
        }
    }
}
