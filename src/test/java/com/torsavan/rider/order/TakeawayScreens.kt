package com.torsavan.rider.order

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torsavan.rider.AppHarness
import com.torsavan.rider.MainActivity
import com.torsavan.rider.R
import com.torsavan.rider.bean.OrderBean
import com.torsavan.rider.ui.activity.login.LoginActivity
import com.torsavan.rider.ui.fragment.OrderFragment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The takeaway tests' way through the app: log in, the Orders tab, its rows, the screens it opens. */
object TakeawayScreens {

    /** The seed with no unread announcement (the home screen's unread check chains the order counts). */
    fun seed(edit: (com.alibaba.fastjson.JSONObject) -> Unit = {}): String = AppHarness.seed {
        it["announcements"] = com.alibaba.fastjson.JSONArray()
        edit(it)
    }

    /** Logs in through LoginActivity and opens the home screen it starts; its Orders tab. */
    fun home(phone: String = "13800000000", password: String = "123456"): Pair<MainActivity, OrderFragment> {
        AppHarness.grantPermissions()
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.et_login_tel).setText(phone)
        login.findViewById<EditText>(R.id.et_login_password).setText(password)
        login.findViewById<Button>(R.id.login_bt).performClick()
        AppHarness.waitUntil { shadowOf(login).peekNextStartedActivity() != null }
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
        val fragment = main.supportFragmentManager.fragments.filterIsInstance<OrderFragment>().first()
        drainStarted(main)
        return main to fragment
    }

    /** Waits for a tab's list to hold [skOrderId] (or, with [present] false, to have lost it). */
    fun waitForRow(adapter: BaseQuickAdapter<OrderBean, BaseViewHolder>?, skOrderId: String, present: Boolean = true) {
        AppHarness.waitUntil { AppHarness.idleFor(100); adapter!!.data.any { it.skOrderId == skOrderId } == present }
    }

    /** The view [id] in the row of [skOrderId], laid out on screen. */
    fun rowView(adapter: BaseQuickAdapter<OrderBean, BaseViewHolder>?, skOrderId: String, id: Int): View {
        val position = adapter!!.data.indexOfFirst { it.skOrderId == skOrderId }
        adapter.recyclerView.scrollToPosition(position)
        AppHarness.idleFor(600)
        val row = adapter.recyclerView.findViewHolderForAdapterPosition(position)!!.itemView
        return if (id == 0) row else row.findViewById(id)
    }

    /** A rider's tap (the app drops taps closer than 500 ms together). */
    fun tap(view: View) {
        AppHarness.idleFor(600)
        view.performClick()
        AppHarness.idleFor(100)
    }

    /** Opens the activity [from] started last, as Android would, with its intent. */
    fun <T : Activity> open(from: Activity, type: Class<T>): Pair<T, Intent> {
        AppHarness.waitUntil { shadowOf(from).peekNextStartedActivity() != null }
        val intent = shadowOf(from).nextStartedActivity
        check(intent.component!!.className == type.name) { "started ${intent.component}" }
        return Robolectric.buildActivity(type, intent).setup().get() to intent
    }

    /** Taps [view] and waits for the popup it brings up; the popup's content. */
    fun tapForPopup(view: View): View {
        val before = AppHarness.latestPopup()
        tap(view)
        AppHarness.waitUntil { AppHarness.latestPopup().let { it != null && it !== before && it.isShowing } }
        return AppHarness.latestPopup()!!.contentView
    }

    /** Forgets the activities started so far (the home screen asks for the battery-saver exemption). */
    fun drainStarted(activity: Activity) {
        while (shadowOf(activity).nextStartedActivity != null) Unit
        while (shadowOf(activity).nextStartedActivityForResult != null) Unit
    }

    fun waitForToast(text: String) = AppHarness.waitUntil { ShadowToast.getTextOfLatestToast() == text }
}
