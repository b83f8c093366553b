/*
 * Drives the app end to end against a local server from AppHarness and prints each screen's text:
 * the splash screen, its consent popup, the login screen and the three main tabs. The seed JSON is
 * both served and read back for the first rider's credentials, so the login matches whatever the
 * server holds. Each later screen is built from the intent the previous activity started, so the
 * steps must run in this order.
 */
package com.torsavan.rider

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import com.alibaba.fastjson.JSON
import com.torsavan.rider.ui.activity.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The start command (README): the backend stand-in and the app from its launcher activity, printing
 * what each screen shows. Run with `mvn -q test -Dtest=StartApp`; not part of the test suite.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    /**
     * Prints a heading, then each text AppHarness.texts finds under the view, one per indented
     * line.
     */
    private fun show(title: String, view: View) {
        println("==== $title")
        AppHarness.texts(view).forEach { println("  $it") }
    }

    /**
     * Waits until the given activity has started another one, then builds that one by its class
     * name from the same intent, so any extras the app put in reach it.
     */
    private fun open(from: Activity): Activity {
        AppHarness.waitUntil { shadowOf(from).peekNextStartedActivity() != null }
        val intent: Intent = shadowOf(from).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        show(type.simpleName, activity.window.decorView)
        return activity
    }

    /** Lets the requests come back and the app's delayed steps run. */
    private fun settle() {
        // Forty rounds of 50 ms of looper time plus 25 ms of real sleep give the app about 2 s of
        // its own time and replies about 1 s of wall time to arrive.
        repeat(40) {
            AppHarness.idleFor(50)
            Thread.sleep(25)
        }
    }

    private fun popup(): View {
        AppHarness.waitUntil { AppHarness.latestPopup()?.isShowing == true }
        return AppHarness.latestPopup()!!.contentView
    }

    @Test
    fun start() {
        val seed = AppHarness.seed()
        val server = AppHarness.startServer(seed)
        AppHarness.grantPermissions()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        show("SplashActivity", splash.window.decorView)
        val consent = popup()
        show("popup", consent)
        println("-> 同意")
        // Accepting consent lets the splash go on to start the login screen, which open(splash)
        // then picks up.
        consent.findViewById<Button>(R.id.btConfirm).performClick()
        AppHarness.idleFor(1000)
        val login = open(splash)
        // The first rider in the seed's riders array supplies both the phone and the password
        // typed below.
        val rider = JSON.parseObject(seed).getJSONArray("riders").getJSONObject(0)
        println("-> log in as ${rider.getString("riderPhone")}")
        login.findViewById<EditText>(R.id.et_login_tel).setText(rider.getString("riderPhone"))
        login.findViewById<EditText>(R.id.et_login_password).setText(rider.getString("password"))
        login.findViewById<Button>(R.id.login_bt).performClick()
        val main = open(login)
        var shown: Any? = null
        for (tab in listOf(R.id.main_order_rb, R.id.main_running_rb, R.id.main_mine_rb)) {
            main.findViewById<View>(tab).performClick()
            settle()
            show("MainActivity, tab " + (main.findViewById<View>(tab) as android.widget.TextView).text, main.window.decorView)
            // A popup is printed only while it is showing and only if it differs from the one
            // already printed for an earlier tab, so each popup appears once.
            AppHarness.latestPopup()?.takeIf { it.isShowing && it !== shown }?.let {
                show("popup", it.contentView)
                shown = it
            }
        }
        server.shutdown()
    }
}
