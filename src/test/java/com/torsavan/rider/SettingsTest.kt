/*
 * Robolectric tests of the settings area: changing the password, logging out, person info with
 * WeChat binding, the about screen, dialing the manager and the keep-alive entry. Most tests start
 * the local server and log in first, then build settings screens directly and follow their started
 * intents through tap. WeChat replies are simulated by sending a BaseResp bundle through the SDK's
 * MMessageActV2 to WXEntryActivity. Codes that activity posts on EventBus are gathered by
 * codeCatcher into codes. The catcher is registered on the process-wide default bus and is always
 * unregistered in finally, as the WeChat proxy selector is restored in finally too.
 */
package com.torsavan.rider

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import client.xiudian_overseas.base.ext.getParamDao
import com.alibaba.fastjson.JSON
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.torsavan.rider.bean.WechatInfoBean
import com.torsavan.rider.bean.WxAccessTokenBean
import com.torsavan.rider.bean.eventbus.WxCodeEventBean
import com.torsavan.rider.tool.SharedPreferencesUtils
import com.torsavan.rider.ui.activity.login.LoginActivity
import com.torsavan.rider.ui.activity.mine.setting.AboutUsActivity
import com.torsavan.rider.ui.activity.mine.setting.ChangePasswordActivity
import com.torsavan.rider.ui.activity.mine.setting.PersonInfoActivity
import com.torsavan.rider.ui.activity.mine.setting.SettingActivity
import com.torsavan.rider.wxapi.WXEntryActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowToast
import java.io.IOException
import java.net.InetAddress
import java.net.Proxy
import java.net.ProxySelector
import java.net.ServerSocket
import java.net.SocketAddress
import java.net.URI
import java.util.concurrent.LinkedBlockingQueue
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    /**
     * A getter, so the application is read again on every use.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    private fun settings(): SettingActivity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()

    /** Taps an entry of [from] and opens the screen it starts. */
    @Suppress("UNCHECKED_CAST")
    private fun <T : Activity> tap(from: Activity, id: Int): T {
        // The screen is taken right after the click with no wait, so the entry must start it
        // synchronously; otherwise intent is null and the next line throws.
        from.findViewById<View>(id).performClick()
        val intent = shadowOf(from).nextStartedActivity
        // The started class is loaded by name; the unchecked cast holds only if the caller asks
        // for the type the entry really starts.
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get()
    }

    private fun ChangePasswordActivity.submit(old: String, new: String, again: String) {
        findViewById<EditText>(R.id.change_password_old_et).setText(old)
        findViewById<EditText>(R.id.change_password_new_et).setText(new)
        findViewById<EditText>(R.id.change_password_again_et).setText(again)
        findViewById<Button>(R.id.change_password_commit_bt).performClick()
    }

    /** WeChat's answer to the app, sent through the SDK's own channel to the app's entry activity. */
    private fun weChatAnswers(resp: BaseResp): WXEntryActivity {
        // toBundle writes the response's fields. The token key is added next to them in the same
        // bundle.
        val bundle = Bundle().also { resp.toBundle(it) }
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token")
        // send fires an intent to WXEntryActivity; the test then pops it from the application's
        // started intents and builds the activity, so its response handling runs.
        MMessageActV2.send(app, MMessageActV2.Args().also {
            it.targetPkgName = app.packageName; it.targetClassName = WXEntryActivity::class.java.name
            it.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID"; it.bundle = bundle
        })
        return Robolectric.buildActivity(WXEntryActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    /**
     * JUnit makes a new instance per test, so each test starts with an empty list.
     */
    private val codes = ArrayList<String?>()
    private val codeCatcher = object { @Subscribe fun on(e: WxCodeEventBean) { codes.add(e.code) } }

    @Test
    fun changedPasswordIsTheOneThatLogsIn() {
        AppHarness.startServer()
        logIn()
        val change = tap<ChangePasswordActivity>(settings(), R.id.change_password_rl)
        change.submit("123456", "abcdef", "abcdef")
        AppHarness.waitUntil { change.isFinishing }
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast())
        // After the change, an API login with the old password comes back with code "1001".
        assertEquals("1001", apiLogin("13800000000", "123456").getString("code"))
        assertEquals(MainActivity::class.java.name, logIn(password = "abcdef").component!!.className)
    }

    @Test
    fun mismatchedOrWrongOldPasswordChangesNothing() {
        val server = AppHarness.startServer()
        logIn()
        val change = Robolectric.buildActivity(ChangePasswordActivity::class.java).setup().get()
        // The mismatch is asserted with no wait, so it is caught before any request is sent.
        change.submit("123456", "abcdef", "abcdeg")
        assertEquals("密码不一致", ShadowToast.getTextOfLatestToast())
        // A wrong old password needs the server's reply, hence the wait.
        change.submit("000000", "abcdef", "abcdef")
        waitForToast("原密码错误")
        assertFalse(change.isFinishing)
        assertEquals("123456", server.rider("13800000000")!!.getString("password"))
    }

    @Test
    fun logOutClearsTheRiderAndTheOldTokenIsRefused() {
        val server = AppHarness.startServer()
        logIn()
        val old = SharedPreferencesUtils.getString("Token")
        val settings = settings()
        settings.findViewById<View>(R.id.exit_out_rl).performClick()
        // Logging out first asks for confirmation in a popup.
        val confirm = AppHarness.latestPopup()!!.contentView
        assertTrue(AppHarness.texts(confirm).contains("确定要退出登录吗？"))
        confirm.findViewById<Button>(R.id.btConfirm).performClick()
        // The login screen starts only after the confirmation has been handled, so its intent is
        // awaited.
        AppHarness.waitUntil { shadowOf(settings).peekNextStartedActivity() != null }
        val intent = shadowOf(settings).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, intent.component!!.className)
        assertTrue(settings.isFinishing)
        // The token and rider info fall back to "" and the rider id to 0; the offline broadcast
        // and the server's workState are checked next.
        assertEquals("", SharedPreferencesUtils.getString("Token"))
        assertEquals(0, SharedPreferencesUtils.getInt("riderId"))
        assertEquals("", getParamDao().getValue("rider_info"))
        assertTrue(shadowOf(app).broadcastIntents.any { it.action == "com.torsavan_rider.offline" && it.getIntExtra("data", 0) == 2 })
        assertEquals("1", server.rider("13800000000")!!.getString("workState"))

        // Logging in again from the login screen the logout opened gives a new token.
        logIn(openLogin(intent))
        // The old token is now refused, while the new one is accepted.
        assertEquals("-41005", api("tRider/detail", old).getString("code"))
        assertEquals("1000", api("tRider/detail", SharedPreferencesUtils.getString("Token")).getString("code"))
    }

    @Test
    fun failureRepliesWithoutAMessageAreReportedAndAnEndedSessionStillLeadsToLogin() {
        val server = AppHarness.startServer()
        logIn()
        val change = Robolectric.buildActivity(ChangePasswordActivity::class.java).setup().get()
        // The server fails the next password update with [code]. The toast count, not its text,
        // shows a new toast came, since texts may repeat.
        fun answer(code: String) {
            server.failWith("tRider/updatePwd", code)
            val shown = ShadowToast.shownToastCount()
            change.submit("123456", "abcdef", "abcdef")
            AppHarness.waitUntil { ShadowToast.shownToastCount() > shown }
        }
        answer("1001") // refused, no subCode
        // A reply without a message must not come out as the text "null".
        assertNotEquals("null", ShadowToast.getTextOfLatestToast())
        answer("1500") // a code the app doesn't list
        assertNotEquals("null", ShadowToast.getTextOfLatestToast())
        assertFalse(change.isFinishing)
        // This code ends the session: the login screen opens, the token is cleared and the screen
        // finishes.
        answer("-41005")
        AppHarness.waitUntil { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertEquals("", getParamDao().getValue("Token"))
        assertTrue(change.isFinishing)
    }

    @Test
    fun weChatAnswerPostsItsCodeAndPersonInfoAsksForTheAccessToken() {
        AppHarness.startServer()
        logIn()
        tap<PersonInfoActivity>(settings(), R.id.setting_person_info_rl)
        // WeChat's own https API can't be had: a proxy on 127.0.0.1 (the device's proxy setting) sees the ask and refuses it.
        val proxy = ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"))
        val asked = LinkedBlockingQueue<String>()
        // Each connection's first request line is queued and the socket closed; closing the proxy
        // makes accept throw, which ends the loop.
        thread(isDaemon = true) { try { while (true) proxy.accept().use { asked.add(it.getInputStream().bufferedReader().readLine()) } } catch (e: IOException) { } }
        val before = ProxySelector.getDefault()
        ProxySelector.setDefault(object : ProxySelector() {
            // Only api.weixin.qq.com goes through the proxy; every other host connects directly,
            // so the local server stays reachable.
            override fun select(uri: URI) = listOf(if (uri.host == "api.weixin.qq.com") Proxy(Proxy.Type.HTTP, proxy.localSocketAddress) else Proxy.NO_PROXY)
            override fun connectFailed(uri: URI, sa: SocketAddress, e: IOException) {}
        })
        EventBus.getDefault().register(codeCatcher)
        try {
            val entry = weChatAnswers(SendAuth.Resp().also { it.errCode = 0; it.code = "wx-code-1" })
            assertTrue(entry.isFinishing)
            assertEquals(listOf("wx-code-1"), codes)
            AppHarness.waitUntil { asked.isNotEmpty() }
            // HTTPS through an HTTP proxy begins with CONNECT, so this line shows the access-token
            // request aimed at that host on port 443.
            assertEquals("CONNECT api.weixin.qq.com:443 HTTP/1.1", asked.peek())
        } finally {
            EventBus.getDefault().unregister(codeCatcher)
            ProxySelector.setDefault(before)
            proxy.close()
        }
    }

    @Test
    fun canceledWeChatAnswerPostsNoCode() {
        EventBus.getDefault().register(codeCatcher)
        try {
            // A user-cancel answer toasts and finishes without posting its code.
            val entry = weChatAnswers(SendAuth.Resp().also { it.errCode = BaseResp.ErrCode.ERR_USER_CANCEL; it.code = "wx-code-2" })
            assertEquals("授权已取消!", ShadowToast.getTextOfLatestToast())
            assertTrue(entry.isFinishing)
            assertTrue(codes.isEmpty())
        } finally {
            EventBus.getDefault().unregister(codeCatcher)
        }
    }

    @Test
    fun personInfoShowsTheRiderAndBindsTheWeChatAccount() {
        val server = AppHarness.startServer()
        logIn()
        val person = tap<PersonInfoActivity>(settings(), R.id.setting_person_info_rl)
        val shown = listOf(R.id.person_info_real_name, R.id.person_info_gender, R.id.person_info_mobile, R.id.person_info_urgent_mobile, R.id.person_info_duty)
            .map { person.findViewById<TextView>(it).text.toString() }
        assertEquals(listOf("张三", "男", "13800000000", "13800000000", "兼职"), shown)
        person.findViewById<View>(R.id.person_info_nick_auth_rl).performClick() // no WeChat on this phone: nothing is sent
        assertNull(shadowOf(app).nextStartedActivity)

        // The view callbacks are called directly, as WeChat's replies would call them.
        person.getAccessTokenV(WxAccessTokenBean()) // WeChat answered without a token
        assertEquals("获取微信Token失败", ShadowToast.getTextOfLatestToast())
        person.getUserWechatInfoV(WechatInfoBean().also { it.openid = "o-101"; it.nickname = "小张" }) // WeChat's userinfo answer
        AppHarness.waitUntil { person.findViewById<TextView>(R.id.person_info_nick_auth).text.toString() == "小张" }
        // Binding marks the server rider as bound, stores the nickname in "rider_info" and hides
        // the arrow icon.
        assertTrue(server.rider("13800000000")!!.getBooleanValue("bindWechat"))
        assertEquals("小张", JSON.parseObject(getParamDao().getValue("rider_info")).getString("wechatNickName"))
        assertEquals(View.GONE, person.findViewById<View>(R.id.person_info_name_right_icon).visibility)
    }

    @Test
    fun settingsOpenAboutDialTheManagerAndOpenTheKeepAliveScreen() {
        AppHarness.startServer()
        logIn()
        val settings = settings()
        assertTrue(tap<Activity>(settings, R.id.about_us_rl) is AboutUsActivity)

        settings.findViewById<View>(R.id.contact_manager_rl).performClick()
        val call = AppHarness.latestPopup()!!.contentView
        assertTrue(AppHarness.texts(call).contains("电话：13900000000"))
        // Confirming starts a dial intent with the manager's number as a "tel:" URI.
        call.findViewById<Button>(R.id.btConfirm).performClick()
        val dial = shadowOf(settings).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:13900000000", dial.dataString)

        // The brand set here decides which vendor's autostart screen the keep-alive entry starts.
        ShadowBuild.setBrand("Xiaomi")
        settings.findViewById<View>(R.id.back_permission_rl).performClick()
        assertEquals("com.miui.permcenter.autostart.AutoStartManagementActivity", shadowOf(settings).nextStartedActivity.component!!.className)
    }
}
