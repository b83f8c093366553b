/*
 * Robolectric tests of the rider app's home screen, run against a local RiderServer that
 * AppHarness seeds and starts. The Home object keeps a teardown closure for every activity and
 * service controller a test builds, and close() runs them newest first and resets static app
 * state; tests must pass controllers through track and call close afterwards, which HomeTest does
 * in its @After. A typical test starts the server, logs in through LoginActivity with Home.open,
 * and builds MainActivity from the intent LoginActivity queued. It then polls screen state with
 * waitIdling while the looper clock advances, and finds popups by matching text in the views the
 * shadow window manager holds.
 */
package com.torsavan.rider

import android.app.Activity
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerImpl
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import client.torsavan_overseas.base.util.ChineseToSpeech
import cn.jpush.android.api.JPushInterface
import com.alibaba.fastjson.JSONObject
import com.google.android.material.tabs.TabLayout
import com.torsavan.rider.server.RiderServer
import com.torsavan.rider.service.WebSocketService
import com.torsavan.rider.tool.SharedPreferencesUtils
import com.torsavan.rider.ui.activity.SplashActivity
import com.torsavan.rider.ui.activity.WebActivity
import com.torsavan.rider.ui.activity.login.LoginActivity
import com.torsavan.rider.ui.fragment.MineFragment
import com.torsavan.rider.ui.fragment.OrderFragment
import com.torsavan.rider.ui.fragment.RunningFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWindowManagerImpl

/** What the home and dispatch tests share: logging in, the started screens, the popups on screen. */
object Home {
    /**
     * The Robolectric application; every lookup below goes through it, so services and started
     * intents are read from the same context the app uses.
     */
    val app: Context get() = RuntimeEnvironment.getApplication()

    /**
     * Teardown closures, filled by track and drained by close. The list lives in an object, so
     * anything left here when close is skipped is still torn down by the next test's close.
     */
    private val opened = ArrayList<() -> Unit>()

    /** Keeps [controller] to be destroyed by [close]. */
    fun <T : Activity> track(controller: ActivityController<T>): ActivityController<T> {
        // Activities already destroyed are skipped, such as the LoginActivity that open destroys
        // itself after MainActivity is built.
        opened.add { if (!controller.get().isDestroyed) controller.pause().stop().destroy() }
        return controller
    }

    /**
     * Services get no destroyed check; their closure calls destroy every time.
     */
    fun <T : Service> track(controller: ServiceController<T>): ServiceController<T> {
        opened.add { controller.destroy() }
        return controller
    }

    /** Ends what a test opened (their EventBus subscribers, receivers and sockets) and the state the app keeps in statics. */
    fun close() {
        // Reversed, so a MainActivity closes before a service or login screen tracked earlier;
        // runCatching keeps one failing teardown from stopping the rest.
        opened.reversed().forEach { runCatching { it() } }
        opened.clear()
        // Clears the background flag that pausing and stopping MainActivity sets, so the next test
        // starts in the foreground.
        MyApp.setBackground(false)
        // The speech singleton's instance may be null, hence the safe call.
        ChineseToSpeech.getInstance()?.destroy()
    }

    /** Logs in through LoginActivity; its controller, once it has started MainActivity. */
    fun login(phone: String = "13800000000", password: String = "123456"): ActivityController<LoginActivity> {
        // setup drives the screen through create, start and resume; tracking means close destroys
        // it if the caller does not.
        val controller = track(Robolectric.buildActivity(LoginActivity::class.java).setup())
        val login = controller.get()
        login.findViewById<EditText>(R.id.et_login_tel).setText(phone)
        login.findViewById<EditText>(R.id.et_login_password).setText(password)
        login.findViewById<Button>(R.id.login_bt).performClick()
        // Returns only once the login screen is finishing, which happens after the server's login
        // reply has been handled.
        AppHarness.waitUntil { login.isFinishing }
        return controller
    }

    /** Logs in and opens MainActivity with the intent LoginActivity built; the finished LoginActivity then goes. */
    fun open(phone: String = "13800000000", password: String = "123456", before: () -> Unit = {}): ActivityController<MainActivity> {
        val login = login(phone, password)
        // Runs after login but before MainActivity is built, so state it changes is already in
        // place when MainActivity is created.
        before()
        // The intent comes from the application's queue of started activities, so MainActivity
        // gets whatever extras LoginActivity put on it.
        val main = track(Robolectric.buildActivity(MainActivity::class.java, started(MainActivity::class.java)).setup())
        // The login screen is destroyed here; its closure in opened then sees isDestroyed and does
        // nothing.
        login.pause().stop().destroy()
        return main
    }

    /** The next started activity of this class (others started before it are passed over). */
    fun started(type: Class<*>): Intent {
        // Kept outside the polled block, so a match found on one poll is not lost when waitUntil
        // polls again.
        var found: Intent? = null
        AppHarness.waitUntil {
            while (found == null) {
                // nextStartedActivity removes each intent from the queue, so intents for other
                // classes that come before the match are consumed and cannot be read later; an
                // empty queue breaks out and waitUntil polls again.
                val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: break
                if (next.component?.className == type.name) found = next
            }
            found != null
        }
        return found!!
    }

    /** The popups on screen, latest last. */
    fun popups(): List<View> = Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(Context.WINDOW_SERVICE) as WindowManagerImpl)
        .views.filter { it.javaClass.name.contains("PopupDecorView") && it.isShown }

    /** Waits for a popup showing [text]. */
    fun popup(text: String): View {
        // Waits with the looper moving, then searches again and takes the last match, so a second
        // identical dialog, like the exit prompt opened twice, returns the newer one.
        waitIdling { popups().any { v -> AppHarness.texts(v).any { it.contains(text) } } }
        return popups().last { v -> AppHarness.texts(v).any { it.contains(text) } }
    }

    /** Waits for [done] while the main looper's clock moves on (the screens post delayed work). */
    fun waitIdling(done: () -> Boolean) = AppHarness.waitUntil { AppHarness.idleFor(50); done() }

    /**
     * The same match as popup, checked once with no waiting.
     */
    fun hasPopup(text: String) = popups().any { v -> AppHarness.texts(v).any { it.contains(text) } }

    /** Clicks the view in [root] that shows exactly [text]. */
    fun click(root: View, text: String) {
        // Needs the whole text to match, unlike popup's substring test, and only shown views
        // count; !! fails the test when nothing matches.
        find(root) { it is TextView && it.text.toString() == text && it.isShown }!!.performClick()
    }

    /**
     * Depth-first search that checks the root before its children and returns the first match in
     * child order.
     */
    fun find(root: View, match: (View) -> Boolean): View? {
        if (match(root)) return root
        if (root !is ViewGroup) return null
        // The lazy sequence stops at the first child subtree holding a match instead of searching
        // every child.
        return (0 until root.childCount).asSequence().mapNotNull { find(root.getChildAt(it), match) }.firstOrNull()
    }

    /**
     * first throws if MainActivity has not added an OrderFragment.
     */
    fun orderFragment(main: MainActivity) = main.supportFragmentManager.fragments.first { it is OrderFragment } as OrderFragment

    /** The takeaway pool's tab, "抢单中(n)". */
    fun poolTab(main: MainActivity) = main.findViewById<TabLayout>(R.id.home_order_tablayout).getTabAt(0)!!.text.toString()

    /**
     * The "data" extra of the newest offline broadcast, or -1 when it has none; last throws if
     * none was sent. The tests expect 2 after resting, 1 after taking orders again and 3 when the
     * server ends a session.
     */
    fun lastOfflineBroadcast(): Int = shadowOf(RuntimeEnvironment.getApplication()).broadcastIntents
        .last { it.action == "com.torsavan_rider.offline" }.getIntExtra("data", -1)
}

/**
 * Home-screen tests; each builds its own seeded server, and Home.close tears the screens down
 * after every test.
 */
@RunWith(RobolectricTestRunner::class)
class HomeTest {

    /**
     * Runs after each test, including failed ones, so screens, services and statics do not leak
     * into the next test.
     */
    @After
    fun close() = Home.close()

    /**
     * edit changes the seed JSON before the server starts, and permissions are granted before any
     * screen opens.
     */
    private fun server(edit: (JSONObject) -> Unit = {}): RiderServer {
        val server = AppHarness.startServer(AppHarness.seed(edit))
        AppHarness.grantPermissions()
        return server
    }

    /**
     * The orders tab is shown first. Each bottom button shows its own fragment and hides the
     * others, and going from mine back to orders shows the orders fragment again.
     */
    @Test
    fun homeShowsOrdersTabAndSwitchesTabs() {
        server()
        val main = Home.open().get()
        Home.waitIdling { Home.poolTab(main) == "抢单中(2)" }
        assertTrue(Home.orderFragment(main).isVisible)
        main.findViewById<View>(R.id.main_running_rb).performClick()
        // Gives the fragment transaction started by the click time to run before visibility is
        // checked.
        AppHarness.idleFor(100)
        val fragments = main.supportFragmentManager.fragments
        assertTrue(fragments.first { it is RunningFragment }.isVisible)
        assertTrue(Home.orderFragment(main).isHidden)
        main.findViewById<View>(R.id.main_mine_rb).performClick()
        main.findViewById<View>(R.id.main_order_rb).performClick()
        AppHarness.idleFor(100)
        assertTrue(Home.orderFragment(main).isVisible)
        assertTrue(main.supportFragmentManager.fragments.first { it is MineFragment }.isHidden)
    }

    /**
     * With relay orders on in the seed, the flag is stored in preferences and the scan-receive
     * button appears; the push alias is "Rider" plus the rider id.
     */
    @Test
    fun homeStoresRelayConfigAndSetsPushAlias() {
        server()
        val main = Home.open().get()
        // The button turning visible shows that the config reply has been handled, so the stored
        // flag can be read.
        AppHarness.waitUntil { main.findViewById<View>(R.id.home_order_scan_receive).visibility == View.VISIBLE }
        assertTrue(SharedPreferencesUtils.getBoolean("openRelayOrder"))
        assertEquals("Rider101", JPushInterface.getAlias())
    }

    @Test
    fun relayConfigOffHidesScanReceive() {
        // Turns relay orders off in the seed; the flag stored as true at 186 shows that the
        // server's value replaces what was stored before.
        server { it.getJSONObject("relayConfig")["openRelayOrderConfig"] = false }
        // Preferences are initialised here because the write comes before any screen has opened.
        SharedPreferencesUtils.init(Home.app)
        SharedPreferencesUtils.putBoolean("openRelayOrder", true)
        val main = Home.open().get()
        AppHarness.waitUntil { !SharedPreferencesUtils.getBoolean("openRelayOrder") }
        assertEquals(View.GONE, main.findViewById<View>(R.id.home_order_scan_receive).visibility)
    }

    /**
     * Ignoring the background-activity prompt stores isSetBack, and a second MainActivity then
     * never shows it again.
     */
    @Test
    fun backgroundPromptIsAskedUntilAnswered() {
        server()
        Home.open()
        val prompt = Home.popup("允许后台活动开启")
        Home.click(prompt, "忽略")
        assertTrue(SharedPreferencesUtils.getBoolean("isSetBack"))
        AppHarness.idleFor(1000)
        // Built with no intent and no new login, relying on the session and the isSetBack value
        // already stored.
        Home.track(Robolectric.buildActivity(MainActivity::class.java).setup())
        AppHarness.idleFor(1000)
        assertFalse(Home.hasPopup("允许后台活动开启"))
    }

    /**
     * With notifications turned off through the shadow, the prompt's button opens the system's
     * notification settings for the app.
     */
    @Test
    fun notificationsOffLeadsToTheirSettings() {
        server()
        shadowOf(Home.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).setNotificationsEnabled(false)
        Home.open()
        Home.click(Home.popup("您还没开启消息通知哦"), "立即开启")
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.action)
    }

    /**
     * Back opens an exit confirmation; cancelling keeps the screen, and confirming a second prompt
     * finishes it.
     */
    @Test
    fun backKeyExitsOnlyWhenConfirmed() {
        server()
        val main = Home.open().get()
        main.onKeyUp(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        Home.click(Home.popup("确定要退出APP吗？"), "取消")
        assertFalse(main.isFinishing)
        main.onKeyUp(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        Home.click(Home.popup("确定要退出APP吗？"), "确定")
        assertTrue(main.isFinishing)
    }

    /**
     * Taking a rest from the orders title sets workState "1" on the server, sends broadcast 2,
     * empties the pool count and updates the errands title too; taking orders again sets "2",
     * sends 1 and refills the pool.
     */
    @Test
    fun restingAndTakingOrdersFromTheOrdersTitle() {
        val server = server()
        // the socket service tells the server the rider takes orders again
        Home.track(Robolectric.buildService(WebSocketService::class.java, Intent(Home.app, WebSocketService::class.java)).create().startCommand(0, 1))
        val main = Home.open().get()
        Home.waitIdling { Home.poolTab(main) == "抢单中(2)" }
        // Visiting the errands tab creates its fragment, so its title exists for the checks at 243
        // and 252.
        main.findViewById<View>(R.id.main_running_rb).performClick()
        main.findViewById<View>(R.id.main_order_rb).performClick()
        val title = main.findViewById<TextView>(R.id.home_order_title_state_tv)

        main.findViewById<View>(R.id.home_order_title_state_rl).performClick()
        Home.click(Home.popup("下线休息"), "下线休息")
        AppHarness.waitUntil { title.text == "休息中" }
        assertEquals("1", server.rider("13800000000")!!.getString("workState"))
        assertEquals(2, Home.lastOfflineBroadcast())
        assertEquals("抢单中(0)", Home.poolTab(main))
        assertEquals("休息中", main.findViewById<TextView>(R.id.home_running_title_state_tv).text)

        main.findViewById<View>(R.id.home_order_title_state_rl).performClick()
        Home.click(Home.popup("开始接单"), "开始接单")
        assertEquals("接单中", title.text)
        assertEquals(1, Home.lastOfflineBroadcast())
        AppHarness.waitUntil { server.rider("13800000000")!!.getString("workState") == "2" }
        // Lets delayed work posted after taking orders run before waiting for the pool count to
        // come back.
        AppHarness.idleFor(1500)
        Home.waitIdling { Home.poolTab(main) == "抢单中(2)" }
        assertEquals("接单中", main.findViewById<TextView>(R.id.home_running_title_state_tv).text)
    }

    /**
     * Resting started from the errands tab's title changes the server, sends the same broadcast
     * and updates the orders tab's title as well.
     */
    @Test
    fun restingFromTheErrandsTitleRestsTheOrdersTabToo() {
        val server = server()
        val main = Home.open().get()
        main.findViewById<View>(R.id.main_running_rb).performClick()
        // Gives the errands fragment time to show and load before its title is tapped.
        AppHarness.idleFor(1000)
        main.findViewById<View>(R.id.home_running_title_state_rl).performClick()
        Home.click(Home.popup("下线休息"), "下线休息")
        AppHarness.waitUntil { main.findViewById<TextView>(R.id.home_running_title_state_tv).text == "休息中" }
        assertEquals("1", server.rider("13800000000")!!.getString("workState"))
        assertEquals(2, Home.lastOfflineBroadcast())
        assertEquals("休息中", main.findViewById<TextView>(R.id.home_order_title_state_tv).text)
    }

    /**
     * A rider seeded as resting sees a reminder on opening. Cancelling dismisses it, going to the
     * background and back shows it again, and confirming clears the background flag and sends
     * broadcast 1.
     */
    @Test
    fun restingRiderIsRemindedOnReturnFromBackground() {
        server { it.getJSONArray("riders").getJSONObject(0)["workState"] = "1" }
        val controller = Home.open()
        val main = controller.get()
        assertEquals("休息中", main.findViewById<TextView>(R.id.home_order_title_state_tv).text)
        Home.popup("无法抢单").findViewById<View>(R.id.btCancel).performClick()
        AppHarness.idleFor(1000)
        assertFalse(Home.hasPopup("无法抢单"))
        // Pausing and stopping the only screen sets the app's background flag, which the return to
        // the foreground then clears.
        controller.pause().stop()
        assertTrue(MyApp.isBackground())
        controller.restart().resume()
        Home.popup("无法抢单").findViewById<View>(R.id.btConfirm).performClick()
        assertFalse(MyApp.isBackground())
        assertEquals(1, Home.lastOfflineBroadcast())
    }

    /**
     * The consent popup on the splash screen holds a clickable privacy link, which opens
     * WebActivity with a URL that its WebView then loads.
     */
    @Test
    fun consentLinkOpensWebPage() {
        server()
        Home.track(Robolectric.buildActivity(SplashActivity::class.java).setup())
        val popup = Home.popup("服务协议和隐私政策")
        val hint = Home.find(popup) { it is TextView && it.text.contains("《隐私协议》") } as TextView
        val text = hint.text as Spanned
        // One character past the start, so the offset lies inside the link text and not on its
        // edge, where a span that ends there could also match.
        val at = text.indexOf("《隐私协议》") + 1
        // What LinkMovementMethod does on a tap: the first clickable span at the touched offset.
        text.getSpans(at, at, ClickableSpan::class.java)[0].onClick(hint)
        val intent = Home.started(WebActivity::class.java)
        val url = intent.getStringExtra("url")!!
        assertTrue(url.endsWith("/rider_privacyText.html"))
        // Built from the captured intent, so the page receives the same url extra that was checked
        // above.
        val web = Home.track(Robolectric.buildActivity(WebActivity::class.java, intent).setup()).get()
        val webView = Home.find(web.window.decorView) { it is WebView } as WebView
        assertEquals(url, shadowOf(webView).lastLoadedUrl)
    }
}
