/*
 * Checks the splash screen against a local server: accepting the consent popup starts
 * LoginActivity, a newer server version brings up an update popup naming that version, and
 * MyApp.instance is the running Robolectric application.
 */
package com.torsavan.rider

import android.widget.Button
import android.widget.TextView
import com.torsavan.rider.ui.activity.SplashActivity
import com.torsavan.rider.ui.activity.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun acceptedConsentLeadsToLogin() {
        AppHarness.startServer()
        AppHarness.grantPermissions()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        AppHarness.waitUntil { AppHarness.latestPopup()?.isShowing == true }
        val consent = AppHarness.latestPopup()!!.contentView
        assertTrue(AppHarness.texts(consent).contains("服务协议和隐私政策"))
        consent.findViewById<Button>(R.id.btConfirm).performClick()
        // Gives the splash's delayed steps a second of looper time before the started intent is
        // read.
        AppHarness.idleFor(1000)
        assertEquals(LoginActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test
    fun newerVersionShowsUpdatePopup() {
        // The seed's termVersions entry "1" gets insideVersion 23, which the update popup's text
        // must then contain.
        AppHarness.startServer(AppHarness.seed { it.getJSONObject("termVersions").getJSONObject("1")["insideVersion"] = "23" })
        AppHarness.grantPermissions()
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        AppHarness.waitUntil { AppHarness.latestPopup()?.isShowing == true }
        val update = AppHarness.latestPopup()!!.contentView
        assertTrue(update.findViewById<TextView>(R.id.tvVersionContent).text.contains("23"))
    }

    @Test
    fun theAppInstanceIsTheRunningApplication() {
        // Comparing package names ties MyApp.instance to the application Robolectric created for
        // the test.
        assertEquals(RuntimeEnvironment.getApplication().packageName, MyApp.instance.packageName)
    }
}
