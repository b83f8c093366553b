/*
 * Robolectric tests of logging in, stored and ended sessions, and choosing the server address in
 * debug builds. The top-level helpers are shared with other tests: api calls the server directly
 * with OkHttp at the DEBUG_URL the app is set to, so a test can log in apart from the app or fetch
 * a token, and openLogin, submit and logIn drive LoginActivity and return the intent it starts.
 * Results are checked in preferences, the app's parameter store, toasts, started intents and the
 * offline broadcast.
 */
package com.torsavan.rider

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.text.InputType
import android.view.KeyEvent
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import client.xiudian_overseas.base.ext.getParamDao
import client.xiudian_overseas.base.net.RxApiCancelManager
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.torsavan.rider.server.RiderServer
import com.torsavan.rider.tool.SharedPreferencesUtils
import com.torsavan.rider.ui.activity.SplashActivity
import com.torsavan.rider.ui.activity.login.LoginActivity
import com.torsavan.rider.ui.activity.mine.setting.ChangePasswordActivity
import io.reactivex.disposables.CompositeDisposable
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** A call to the backend stand-in the app is pointed at, from outside the app (another phone, or a check of a token). */
internal fun api(path: String, token: String = "", body: String? = null): JSONObject {
    // The base URL is read from the app's own parameter store, so these calls reach whatever
    // server the test pointed the app at; the token defaults to an empty Authorization header.
    val request = Request.Builder().url(getParamDao().getValue("DEBUG_URL") + "j/distribution/rider/" + path).header("Authorization", token)
    // The request is a POST only when a body is given; otherwise OkHttp sends its default GET.
    if (body != null) request.post(RequestBody.create(MediaType.parse("application/json"), body))
    // A blocking call on the test thread; !! and parse fail the test when the reply has no body or
    // is not JSON.
    return JSON.parseObject(OkHttpClient().newCall(request.build()).execute().body()!!.string())
}

/**
 * The reply holds the new token at data.token, without the "Bearer " prefix the app stores.
 */
internal fun apiLogin(phone: String, password: String) =
    api("tRider/login", body = JSONObject().fluentPut("phone", phone).fluentPut("password", password).toJSONString())

/**
 * setup brings the screen to resumed; unlike Home.open, nothing here tracks the activity for
 * teardown.
 */
internal fun openLogin(intent: Intent? = null): LoginActivity = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()

/** Types the phone and password on the login screen and taps the button. */
internal fun LoginActivity.submit(phone: String, password: String) {
    findViewById<EditText>(R.id.et_login_tel).setText(phone)
    findViewById<EditText>(R.id.et_login_password).setText(password)
    findViewById<Button>(R.id.login_bt).performClick()
}

/** Logs in through the login screen as a rider does; the screen it opens. */
internal fun logIn(login: LoginActivity = openLogin(), phone: String = "13800000000", password: String = "123456"): Intent {
    login.submit(phone, password)
    // peek waits without taking the intent from the queue; the next line then removes and returns
    // it.
    AppHarness.waitUntil { shadowOf(login).peekNextStartedActivity() != null }
    return shadowOf(login).nextStartedActivity
}

/**
 * Only the newest toast is compared, so a matching toast followed by a different one does not
 * count.
 */
internal fun waitForToast(text: String) = AppHarness.waitUntil { ShadowToast.getTextOfLatestToast() == text }

/**
 * Login and session tests; each starts its own server, except the form test, which needs none.
 */
@RunWith(RobolectricTestRunner::class)
class LoginTest {

    /**
     * After login the token is saved with a "Bearer " prefix in both preferences and the parameter
     * store, the rider and agent ids are stored, and the login screen finishes.
     */
    @Test
    fun riderLogsInAndHomeOpens() {
        AppHarness.startServer()
        val login = openLogin()
        assertEquals(MainActivity::class.java.name, logIn(login).component!!.className)
        val token = SharedPreferencesUtils.getString("Token")
        assertTrue(token.startsWith("Bearer "))
        assertEquals(token, getParamDao().getValue("Token"))
        assertEquals(101, SharedPreferencesUtils.getInt("riderId"))
        assertEquals(7, SharedPreferencesUtils.getInt("agentId"))
        assertEquals("张三", JSON.parseObject(getParamDao().getValue("rider_info")).getString("riderName"))
        assertTrue(login.isFinishing)
    }

    @Test
    fun finishedRequestsAreNoLongerHeldForCancelling() {
        AppHarness.startServer()
        // A static field read by reflection, hence get(null); it holds requests the app can still
        // cancel.
        val held = RxApiCancelManager::class.java.getDeclaredField("compositeDisposable").apply { isAccessible = true }.get(null) as CompositeDisposable
        val before = held.size()
        logIn() // the login and the rider's details
        // The count returning to its value before login shows the entries added for the login
        // requests were removed once they finished.
        AppHarness.waitUntil { held.size() <= before }
    }

    @Test
    fun wrongPasswordOrDisabledAccountStaysOnLogin() {
        AppHarness.startServer()
        val login = openLogin()
        login.submit("13800000000", "000000")
        waitForToast("密码错误")
        assertEquals("", SharedPreferencesUtils.getString("Token"))
        login.submit("13800000002", "123456")
        waitForToast("您的账号已被禁用,若有疑问请联系管理员")
        assertNull(shadowOf(login).nextStartedActivity)
        assertFalse(login.isFinishing)
    }

    @Test
    fun loginFormLimitsTogglesAndAsksBeforeLeaving() {
        val login = openLogin()
        val tel = login.findViewById<EditText>(R.id.et_login_tel)
        val password = login.findViewById<EditText>(R.id.et_login_password)
        val button = login.findViewById<Button>(R.id.login_bt)
        tel.setText("138000000001234")
        assertEquals("13800000000", tel.text.toString())
        assertFalse(button.isEnabled)
        password.setText("a".repeat(25))
        assertEquals(20, password.text.length)
        assertTrue(button.isEnabled)
        tel.setText("")
        assertFalse(button.isEnabled)
        login.findViewById<ImageView>(R.id.et_login_password_iv).performClick()
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.inputType)
        login.findViewById<ImageView>(R.id.et_login_password_iv).performClick()
        assertEquals(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD, password.inputType)

        // Back returns true, handled, and asks before leaving instead of finishing at once.
        assertTrue(login.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        // !! fails the test if no popup was shown.
        val ask = AppHarness.latestPopup()!!.contentView
        assertTrue(AppHarness.texts(ask).contains("是否退出当前程序"))
        assertFalse(login.isFinishing)
        ask.findViewById<Button>(R.id.btConfirm).performClick()
        assertTrue(login.isFinishing)
    }

    @Test
    fun storedTokenOpensHomeAndAnExpiredOneLogin() {
        AppHarness.startServer()
        AppHarness.grantPermissions()
        val token = "Bearer " + apiLogin("13800000000", "123456").getJSONObject("data").getString("token")
        SharedPreferencesUtils.putString("Token", token)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        AppHarness.waitUntil { getParamDao().getValue("rider_info").isNotEmpty() }
        // Lets the splash screen's delayed navigation run once the details are stored.
        AppHarness.idleFor(1000)
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)

        SharedPreferencesUtils.putString("Token", "Bearer ended")
        val again = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitForToast("登录已过期,请重新登录")
        AppHarness.idleFor(1000)
        assertEquals(LoginActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
    }

    @Test
    fun sessionEndedByTheServerSendsTheRiderToLogin() {
        AppHarness.startServer()
        logIn()
        val screen = Robolectric.buildActivity(ChangePasswordActivity::class.java).setup().get()
        apiLogin("13800000000", "123456") // the rider logs in on another phone: this session ends
        screen.findViewById<EditText>(R.id.change_password_old_et).setText("123456")
        screen.findViewById<EditText>(R.id.change_password_new_et).setText("abcdef")
        screen.findViewById<EditText>(R.id.change_password_again_et).setText("abcdef")
        screen.findViewById<Button>(R.id.change_password_commit_bt).performClick()
        val app = RuntimeEnvironment.getApplication()
        // The login screen is started from the application's queue, not this screen's, so the
        // application shadow is watched.
        AppHarness.waitUntil { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertEquals("登录已过期,请重新登录", ShadowToast.getTextOfLatestToast())
        assertEquals("", getParamDao().getValue("Token"))
        assertEquals("", getParamDao().getValue("rider_info"))
        assertTrue(shadowOf(app).broadcastIntents.any { it.action == "com.torsavan_rider.offline" && it.getIntExtra("data", 0) == 3 })
        assertTrue(screen.isFinishing)
    }

    @Test
    fun debugBuildPointsTheAppAtTheServerChosenOnTheAddressScreen() {
        // Built and started directly instead of through AppHarness.startServer, so this test shuts
        // it down itself at the end.
        val server = RiderServer(AppHarness.seed())
        val url = server.start()
        val login = openLogin()
        val name = login.findViewById<TextView>(R.id.tv_login_app_name)
        repeat(6) { name.performClick() }
        // In a build without the debuggable flag the same taps start nothing.
        assertNull(shadowOf(login).nextStartedActivity)
        login.applicationInfo.flags = login.applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
        repeat(6) { name.performClick() }
        val intent = shadowOf(login).nextStartedActivity
        assertEquals(UrlSetActivity::class.java.name, intent.component!!.className)

        val urlSet = Robolectric.buildActivity(UrlSetActivity::class.java, intent).setup().get()
        urlSet.findViewById<TextView>(R.id.release).text = url
        // The text is set before the radio button is checked; the asserts at 493 and 494 show the
        // address is stored when the button is clicked.
        urlSet.findViewById<RadioButton>(R.id.release_rb).performClick()
        urlSet.findViewById<TextView>(R.id.socket_release).text = server.socketUrl()
        urlSet.findViewById<RadioButton>(R.id.socket_release_rb).performClick()
        assertFalse(urlSet.findViewById<RadioButton>(R.id.debug_rb).isChecked)
        assertEquals(url, getParamDao().getValue("DEBUG_URL"))
        assertEquals(server.socketUrl(), getParamDao().getValue("SOCKET_URL"))
        assertEquals(MainActivity::class.java.name, logIn(login).component!!.className)
        server.shutdown()
    }
}
