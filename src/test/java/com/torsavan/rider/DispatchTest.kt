/*
 * Checks what reaches the rider through the socket, the push service and location reporting. New,
 * assigned, cancelled and transferred orders, deadline alerts, work-state changes and notification
 * taps are each covered. online() starts WebSocketService and the test server, logs in, and waits
 * until a push to rider "101" reaches at least one socket. The tests then change orders on the
 * server and assert on the screens, the speech shadow's spoken list, and what the server stored.
 * Home is closed after each test.
 */
package com.torsavan.rider

import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.media.AudioManager
import android.view.View
import android.widget.TextView
import android.widget.Switch
import androidx.viewpager.widget.ViewPager
import client.torsavan_overseas.base.util.ChineseToSpeech
import client.xiudian_overseas.base.ext.getParamDao
import cn.jpush.android.service.JPushMessageReceiver
import com.torsavan.rider.server.RiderServer
import com.torsavan.rider.service.WebSocketService
import com.torsavan.rider.tool.SharedPreferencesUtils
import com.torsavan.rider.ui.activity.mine.setting.VolumeControlActivity
import com.torsavan.rider.ui.activity.order.OrderDetailActivity
import com.torsavan.rider.ui.activity.order.RunningOrderDetailActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class DispatchTest {

    /**
     * The seed rider's phone, used to log in and to look the rider up on the server.
     */
    private val phone = "13800000000"
    private lateinit var server: RiderServer
    /**
     * Kept so that deliver() can hand new intents to the running MainActivity.
     */
    private lateinit var home: ActivityController<MainActivity>

    @After
    fun close() = Home.close()

    /** The seed's rider taking orders: WebSocketService started (as SplashActivity starts it), logged in, the home
     *  screen open, the socket connected and the rider named on it. */
    private fun online(beforeHome: () -> Unit = {}): MainActivity {
        server = AppHarness.startServer()
        AppHarness.grantPermissions()
        // The service is started before login, in the order SplashActivity uses.
        Home.track(Robolectric.buildService(WebSocketService::class.java, Intent(Home.app, WebSocketService::class.java)).create().startCommand(0, 1))
        home = Home.open(phone, "123456", beforeHome)
        // push returns more than zero only once the rider's socket is connected, so an empty
        // message serves as a connection probe.
        AppHarness.waitUntil { server.push("101", "{}") > 0 }
        return home.get()
    }

    /**
     * Every text the speech engine was asked to say, read from Robolectric's TextToSpeech shadow.
     */
    private fun spoken(): List<String> = shadowOf(ChineseToSpeech.getInstance().textToSpeech).spokenTextList

    /** MainActivity (singleTask) receiving [intent] while on top. */
    private fun deliver(intent: Intent) {
        // The intent goes through onNewIntent with a pause before it and a resume after it.
        home.pause().newIntent(intent).resume()
        AppHarness.idleFor(100)
    }

    @Test
    fun pushedNewOrderRefreshesThePool() {
        val main = online()
        // The pool's count is read from its tab label. The seed has two open orders.
        Home.waitIdling { Home.poolTab(main) == "抢单中(2)" }
        AppHarness.idleFor(2000) // the refresh header settles; SmartRefreshLayout starts no refresh while one is ending
        // A copy of SF1001 with a new skOrderId and id and no rider, so it lands in the pool and
        // the tab should read (3).
        server.addOrder(server.order("SF1001")!!.fluentPut("skOrderId", "SF1005").fluentPut("id", "7").fluentPut("riderId", null).toJSONString())
        Home.waitIdling { Home.poolTab(main) == "抢单中(3)" }
    }

    @Test
    fun assignedOrderIsSpokenAndOpensItsDetail() {
        online()
        server.assignOrder("SF1001", phone)
        // An assignment makes the app start MainActivity again, and the test delivers that intent.
        deliver(Home.started(MainActivity::class.java))
        assertTrue(spoken().contains("指派订单,请尽快完成配送"))
        Home.click(Home.popup("您已接到一笔指派订单"), "查看详情")
        assertEquals("SF1001", Home.started(OrderDetailActivity::class.java).getStringExtra("id"))
    }

    @Test
    fun assignedErrandOpensTheErrandsTab() {
        val main = online()
        server.assignOrder("RE2001", phone)
        deliver(Home.started(MainActivity::class.java))
        // An errand assignment switches the home screen to the Errands tab (RunningFragment).
        assertTrue(main.supportFragmentManager.fragments.first { it is com.torsavan.rider.ui.fragment.RunningFragment }.isVisible)
        Home.click(Home.popup("您已接到一笔指派订单"), "查看详情")
        assertEquals("RE2001", Home.started(RunningOrderDetailActivity::class.java).getStringExtra("id"))
    }

    @Test
    fun locationSentOverTheSocketIsTheDevicesFix() {
        online()
        AppHarness.idleFor(1000)
        val manager = Home.app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 22.543123; longitude = 114.057865; time = System.currentTimeMillis() }
        shadowOf(manager).simulateLocation(fix)
        // Advances thirty seconds of main-looper time before polling the position the server
        // stored.
        AppHarness.idleFor(30_000)
        AppHarness.waitUntil { server.position(phone) == 22.543123 to 114.057865 }
    }

    @Test
    fun aCommaDecimalLocaleStillSendsAndStoresTheFixWithPoints() {
        online()
        AppHarness.idleFor(1000)
        val locale = java.util.Locale.getDefault()
        // German formats decimals with a comma. The server and SharedPreferences must still get
        // "22.543123" with a point.
        java.util.Locale.setDefault(java.util.Locale.GERMANY)
        try {
            val manager = Home.app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
            shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 22.543123; longitude = 114.057865; time = System.currentTimeMillis() })
            AppHarness.idleFor(30_000)
            AppHarness.waitUntil { server.position(phone) == 22.543123 to 114.057865 }
            assertEquals("22.543123", SharedPreferencesUtils.getString("latitude"))
        } finally {
            // Restored in finally, so a failed assertion does not leave later tests in the German
            // locale.
            java.util.Locale.setDefault(locale)
        }
    }

    @Test
    fun cancelledOrdersAreSpoken() {
        online()
        server.cancelOrder("SF1004")
        server.cancelOrder("SF1003")
        server.cancelOrder("RE2003")
        AppHarness.waitUntil { spoken().size >= 3 }
        // Expected in the order cancelled: a delivering order, an order not yet picked up, then an
        // errand, each with its own text.
        assertEquals(listOf("您有一笔配送中订单用户已取消,请将商品送还给商家", "您有一笔未取餐订单用户已取消,请知晓", "您有一笔跑腿订单用户已取消，请知晓"), spoken())
    }

    @Test
    fun transferToAnotherRiderTellsTheRiderItWasTakenFrom() {
        online()
        // Assigning SF1003 to another phone takes it from this rider, which should bring both a
        // popup and a spoken alert.
        server.assignOrder("SF1003", "13800000001")
        Home.popup("您有订单被平台取消配送,已转其他骑手配送,请知晓")
        assertTrue(spoken().contains("您有一笔订单被平台转其他骑手配送,请知晓"))
    }

    @Test
    fun ordersNearTheirDeadlineAreSpokenEachMinute() {
        online()
        // One minute of looper time lets the minute-by-minute deadline check run once. Two seed
        // orders are near their deadlines.
        AppHarness.idleFor(60_000)
        AppHarness.waitUntil { spoken().size >= 2 }
        assertEquals(listOf("您有一笔订单10分钟即将超时,请及时处理", "您有一笔订单还有2分钟将超时,请立即处理"), spoken())
    }

    /** Rests (the socket closes), then takes orders again (it opens), from the home screen's work state. */
    private fun restAndTakeOrdersAgain(main: MainActivity) {
        // The title state tap opens the confirm popup. Because the title reads anything but 休息中
        // while taking orders, it offers 下线休息.
        main.findViewById<View>(R.id.home_order_title_state_rl).performClick()
        Home.click(Home.popup("下线休息"), "下线休息")
        // Resting closes the socket, so the probe push then reaches zero sockets.
        AppHarness.waitUntil { server.push("101", "{}") == 0 }
        main.findViewById<View>(R.id.home_order_title_state_rl).performClick()
        // Now that the title reads 休息中, the same tap offers 开始接单.
        Home.click(Home.popup("开始接单"), "开始接单")
        AppHarness.waitUntil { server.push("101", "{}") > 0 }
    }

    @Test
    fun restingClosesTheSocketAndTakingOrdersOpensIt() {
        val main = online()
        restAndTakeOrdersAgain(main)
        // The server records workState "2" after the rider takes orders again.
        assertEquals("2", server.rider(phone)!!.getString("workState"))
    }

    /** The service's reconnect watchdogs waiting on the main looper (message 3 of its handler). */
    private fun watchdogs(): Int {
        // Walks the main looper's pending messages through the private mMessages head and each
        // Message.next link.
        val next = android.os.Message::class.java.getDeclaredField("next").apply { isAccessible = true }
        var m = android.os.MessageQueue::class.java.getDeclaredField("mMessages").apply { isAccessible = true }
            .get(android.os.Looper.getMainLooper().queue) as android.os.Message?
        var n = 0
        while (m != null) {
            // Counts only messages with what 3 whose target is a class named NoLeakHandler.
            if (m.what == 3 && m.target?.javaClass?.name?.endsWith("NoLeakHandler") == true) n++
            m = next.get(m) as android.os.Message?
        }
        return n
    }

    @Test
    fun takingOrdersAgainKeepsOneWatchdogAndTheMinuteOvertimeCheck() {
        val main = online()
        restAndTakeOrdersAgain(main)
        // The home screen says "taking orders" again each time it opens.
        Home.app.sendBroadcast(Intent("com.torsavan_rider.offline").putExtra("data", 1))
        AppHarness.idleFor(100)
        assertEquals(1, watchdogs())
        AppHarness.idleFor(60_000)
        AppHarness.waitUntil { spoken().size >= 2 }
        // The minute deadline check survives the rest/resume cycle with the same two alerts.
        assertEquals(listOf("您有一笔订单10分钟即将超时,请及时处理", "您有一笔订单还有2分钟将超时,请立即处理"), spoken())
    }

    @Test
    fun voiceSwitchedOffSilencesAlerts() {
        online()
        val volume = Home.track(Robolectric.buildActivity(VolumeControlActivity::class.java).setup()).get()
        // Turning the switch off is expected to silence the assignment alert that follows.
        volume.findViewById<Switch>(R.id.volume_control_switch).isChecked = false
        server.assignOrder("SF1001", phone)
        Home.started(MainActivity::class.java)
        AppHarness.idleFor(100)
        assertEquals(emptyList<String>(), spoken())
    }

    @Test
    fun alertsGoUnspokenWhileTheHomeScreenIsClosedAndAreSpokenOnceItOpens() {
        val main = online()
        // The pool's and the relay setting's replies, then what they post: the refresh's end and the scan button's slide.
        Home.waitIdling { Home.poolTab(main) == "抢单中(2)" && main.findViewById<View>(R.id.home_order_scan_receive).isShown }
        AppHarness.idleFor(6000)
        home.pause().stop().destroy()
        // chineseToSpeech raises the music volume before it speaks: that shows an alert went by.
        val audio = Home.app.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val newOrder = "{\"type\":3,\"messageOrders\":[],\"baseNotice\":{}}"
        // The music volume is set to 1 as a marker. The speech path raises it, so a change shows
        // an alert passed by even when nothing is spoken.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 1, 0)
        server.push("101", newOrder)
        AppHarness.waitUntil { audio.getStreamVolume(AudioManager.STREAM_MUSIC) != 1 }
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 1, 0)
        // A minute later the deadline check also passes through that path while the home screen is
        // closed.
        AppHarness.idleFor(60_000)
        AppHarness.waitUntil { audio.getStreamVolume(AudioManager.STREAM_MUSIC) != 1 }
        Home.track(Robolectric.buildActivity(MainActivity::class.java).setup())
        server.push("101", newOrder)
        // Once the home screen is open again, only the new push is spoken; the earlier alerts are
        // not replayed.
        AppHarness.waitUntil { spoken() == listOf("新订单来啦") }
    }

    /** A push as the push service delivers it: the broadcast the app's receiver filters on. */
    private fun push(kind: String, extras: Intent.() -> Unit) {
        // Sent as a broadcast with the action and kind extra that the app's JPush receiver filters
        // on.
        Home.app.sendBroadcast(Intent(JPushMessageReceiver.ACTION_PUSH).putExtra(JPushMessageReceiver.EXTRA_KIND, kind).apply(extras))
        AppHarness.idleFor(100)
    }

    private fun notificationOpened(msgType: Int) = push(JPushMessageReceiver.KIND_OPENED) {
        // msgType has to sit inside an "extras" object within the notification extras.
        putExtra(JPushMessageReceiver.EXTRA_NOTIFICATION_EXTRAS, "{\"extras\":{\"msgType\":$msgType}}")
    }

    @Test
    fun notificationTapOpensTheHomeScreenOnTheListItNames() {
        server = AppHarness.startServer()
        AppHarness.grantPermissions()
        home = Home.open()
        val main = home.get()
        push(JPushMessageReceiver.KIND_CONNECTED) { putExtra(JPushMessageReceiver.EXTRA_CONNECTED, true) }
        // A connected push stores connect_status "1" in the app's settings.
        assertEquals("1", getParamDao().getValue("connect_status"))
        for (msgType in listOf(1, 3)) {
            notificationOpened(msgType)
            // For types 1 and 3, the tap starts MainActivity with push_state equal to msgType.
            assertEquals(msgType, Home.started(MainActivity::class.java).getIntExtra("push_state", 0))
        }
        main.findViewById<View>(R.id.main_running_rb).performClick()
        notificationOpened(2)
        deliver(Home.started(MainActivity::class.java))
        // Type 2, sent while the Errands tab is showing, switches back to the order fragment and
        // opens its second page.
        assertTrue(Home.orderFragment(main).isVisible)
        assertEquals(1, main.findViewById<ViewPager>(R.id.home_order_viewpager).currentItem)
    }

    @Test
    fun notificationTapWithoutItsExtrasOpensNothing() {
        server = AppHarness.startServer()
        AppHarness.grantPermissions()
        home = Home.open()
        // Drains the activities started so far, so the assertion below sees only what the two
        // pushes start.
        while (shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity != null) Unit
        push(JPushMessageReceiver.KIND_OPENED) { putExtra(JPushMessageReceiver.EXTRA_NOTIFICATION_EXTRAS, "") }
        // Neither empty extras nor a msgType outside "extras" may start anything.
        push(JPushMessageReceiver.KIND_OPENED) { putExtra(JPushMessageReceiver.EXTRA_NOTIFICATION_EXTRAS, "{\"msgType\":2}") }
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }

    @Test
    fun notificationTapLoggedOutOpensNothing() {
        // No server and no login, so the tap must start no activity.
        notificationOpened(2)
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }
}
