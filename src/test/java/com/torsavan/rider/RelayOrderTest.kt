/*
 * Robolectric tests of relay orders, in which a delivering order passes from rider 101 to rider
 * 102. The receiver can scan a QR code, type the ticket code, or have rider 101 scan the
 * receiver's own code. Each test starts the server with announcements cleared, logs in through
 * LoginActivity's form, and moves between screens by taking each screen's started intent. Scans
 * are simulated by handing bitmaps built with ZXing to CaptureFragment.handleFrame. Outcomes are
 * read from the server's order record (riderId, riderDeliverCount, orderRiderState, records), from
 * popups and from toasts. A second login inside one test replaces the stored session, so the flow
 * goes on as the other rider.
 */
package com.torsavan.rider

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeWriter
import com.torsavan.rider.server.RiderServer
import com.torsavan.rider.tool.SharedPreferencesUtils
import com.torsavan.rider.ui.activity.login.LoginActivity
import com.torsavan.rider.ui.activity.order.OrderDetailActivity
import com.torsavan.rider.ui.activity.scan.ScanReceiveOrderActivity
import com.torsavan.rider.ui.activity.scan.ScanResultActivity
import com.torsavan.rider.ui.activity.scan.TicketReceiveOrderActivity
import com.uuzuche.lib_zxing.activity.CaptureFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Issue 7: relay orders (receive by scan or by code, hand over, my code, send history). */
@RunWith(RobolectricTestRunner::class)
class RelayOrderTest {

    /**
     * Set by each test through start() and shut down after it.
     */
    private lateinit var server: RiderServer

    @After
    fun tearDown() = server.shutdown()

    /** Logs in through LoginActivity and returns the home screen it opens, the relay config loaded. */
    private fun login(phone: String, password: String): FragmentActivity {
        // setup() runs the login screen through resume, so its views exist before the fields are
        // filled.
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.et_login_tel).setText(phone)
        login.findViewById<EditText>(R.id.et_login_password).setText(password)
        login.findViewById<Button>(R.id.login_bt).performClick()
        val main = open(login, MainActivity::class.java)
        // Waiting on the scan entry view as well means the returned screen can be tapped at once.
        AppHarness.waitUntil { SharedPreferencesUtils.getBoolean("openRelayOrder") && main.findViewById<View>(R.id.home_order_scan_receive) != null }
        return main
    }

    /** The next screen [from] starts of this [type], started with the intent the app built. */
    private fun <T : Activity> open(from: Activity, type: Class<T>): T {
        // Started intents of [from] that are not of [type] are popped and dropped while the loop
        // waits for the wanted one.
        var intent: Intent? = null
        AppHarness.waitUntil {
            intent = shadowOf(from).nextStartedActivity
            intent?.component?.className == type.name
        }
        // waitUntil returns only once a matching intent was seen, so intent is set here.
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** A tap after the app's double-tap guard has passed. */
    private fun tap(view: View) {
        // Unlike Mine.tap, nothing is idled after the click; callers wait on the result with
        // waitUntil.
        AppHarness.idleFor(600)
        view.performClick()
    }

    /** The popup on top shows this text (the home screen's own prompts may be open below it). */
    private fun showing(text: String) = AppHarness.latestPopup()?.let { it.isShowing && AppHarness.texts(it.contentView).contains(text) } == true

    /** The backend stand-in with no unread announcement, whose popup would cover the relay popups. */
    private fun start(edit: (com.alibaba.fastjson.JSONObject) -> Unit = {}) =
        AppHarness.startServer(AppHarness.seed { it["announcements"] = com.alibaba.fastjson.JSONArray(); edit(it) })

    /**
     * Returns the content of the popup on top once it shows [text].
     */
    private fun popup(text: String): View {
        AppHarness.waitUntil { showing(text) }
        return AppHarness.latestPopup()!!.contentView
    }

    /**
     * Depth-first search for the first TextView, in child order, whose text equals [text]. Buttons
     * are TextViews, so a button is found by its label; the result is null when nothing matches.
     */
    private fun withText(root: View, text: String): View? {
        if (root is TextView && root.text.toString() == text) return root
        if (root !is android.view.ViewGroup) return null
        return (0 until root.childCount).mapNotNull { withText(root.getChildAt(it), text) }.firstOrNull()
    }

    /**
     * Pixels are row-major: index it maps to x = it % 300 and y = it / 300, so index 301 is (1,
     * 1). Set modules become black and the rest white.
     */
    private fun qr(text: String): Bitmap {
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300)
        val pixels = IntArray(300 * 300) { if (matrix.get(it % 300, it / 300)) Color.BLACK else Color.WHITE }
        return Bitmap.createBitmap(pixels, 300, 300, Bitmap.Config.ARGB_8888)
    }

    /**
     * The whole bitmap is read into ARGB ints for ZXing's luminance source; MultiFormatReader
     * throws if no code is found.
     */
    private fun decode(bitmap: Bitmap): String {
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        return MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))).text
    }

    /**
     * The last CaptureFragment the manager lists is used when there are several.
     */
    private fun camera(activity: FragmentActivity): CaptureFragment {
        AppHarness.waitUntil { activity.supportFragmentManager.fragments.any { it is CaptureFragment } }
        return activity.supportFragmentManager.fragments.filterIsInstance<CaptureFragment>().last()
    }

    /** The detail screen of an order offered for relay, loaded, with its "接单" button. */
    private fun relayDetail(from: Activity): OrderDetailActivity {
        val detail = open(from, OrderDetailActivity::class.java)
        // The detail is ready once the grab button is shown and reads "接单".
        AppHarness.waitUntil { detail.findViewById<Button>(R.id.order_detail_grabbing_orders).let { it.isShown && it.text.toString() == "接单" } }
        return detail
    }

    /** Rider 101's delivering order SF1004 (transCode T1004), as its detail screen opens it. */
    private fun myDeliveringOrder(): OrderDetailActivity {
        // The detail is built directly from an intent with id SF1004, not reached by taps, so
        // rider 101 must already be logged in.
        val intent = Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity::class.java).putExtra("id", "SF1004")
        val detail = Robolectric.buildActivity(OrderDetailActivity::class.java, intent).setup().get()
        AppHarness.waitUntil { detail.findViewById<View>(R.id.order_detail_relay_code).isShown }
        return detail
    }

    @Test
    fun relayReceivedByCodeMovesOrderAndShowsInSendHistory() {
        server = start()
        AppHarness.grantPermissions()
        // The second seeded rider, who becomes rider 102 on the order.
        val main = login("13800000001", "654321")
        tap(main.findViewById(R.id.home_order_scan_receive))
        val scan = open(main, ScanReceiveOrderActivity::class.java)
        tap(scan.findViewById(R.id.scan_receive_order_ticket))
        val ticket = open(scan, TicketReceiveOrderActivity::class.java)
        ticket.findViewById<EditText>(R.id.ticket_receive_order_code).setText("T1004")
        tap(ticket.findViewById(R.id.ticket_receive_order_confirm))
        val detail = relayDetail(ticket)
        tap(detail.findViewById(R.id.order_detail_grabbing_orders))
        // Taking the order moves it to rider 102, and the server counts a second delivery leg.
        AppHarness.waitUntil { server.order("SF1004")!!.getString("riderId") == "102" }
        assertEquals(2, server.order("SF1004")!!.getIntValue("riderDeliverCount"))

        // The receiving rider's name then shows on the detail, and tapping that row opens a popup
        // with the name and a masked phone.
        AppHarness.waitUntil { detail.findViewById<TextView>(R.id.order_detail_relay_rider_name).text.toString() == "张三" }
        tap(detail.findViewById(R.id.order_detail_relay_rider_info_rl))
        AppHarness.waitUntil { showing("张三 138****0000") }
    }

    @Test
    fun myCodeScannedByTheNextRiderHandsTheOrderOver() {
        server = start()
        AppHarness.grantPermissions()
        login("13800000000", "123456")
        tap(myDeliveringOrder().findViewById(R.id.order_detail_relay_code))
        val code = popup("票号：T1004")
        // The popup's ImageView holds a bitmap whose decoded content is the ticket code.
        val picture = (code.findViewById<ImageView>(R.id.pop_qr_iv).drawable as BitmapDrawable).bitmap
        assertEquals("T1004", decode(picture))

        val main = login("13800000001", "654321")
        tap(main.findViewById(R.id.home_order_scan_receive))
        val scan = open(main, ScanReceiveOrderActivity::class.java)
        // The same bitmap is fed as a camera frame, as if rider 102 scanned rider 101's screen.
        camera(scan).handleFrame(picture)
        tap(relayDetail(scan).findViewById(R.id.order_detail_grabbing_orders))
        AppHarness.waitUntil { server.order("SF1004")!!.getString("riderId") == "102" }
        // the received order is in my list to pick up
        AppHarness.waitUntil { main.findViewById<ViewPager>(R.id.home_order_viewpager).currentItem == 1 }
    }

    @Test
    fun relayCompleteDeliversTheOrder() {
        server = start()
        AppHarness.grantPermissions()
        login("13800000000", "123456")
        tap(myDeliveringOrder().findViewById(R.id.order_detail_relay_complete))
        // The order's state field on the server changes once relay-complete is tapped.
        AppHarness.waitUntil { server.order("SF1004")!!.getString("orderRiderState") == "5" }
        AppHarness.waitUntil { showing("送达成功") }
    }

    @Test
    fun endingRelayEarlyScansTheNextRidersCode() {
        server = start()
        AppHarness.grantPermissions()
        login("13800000000", "123456")
        val detail = myDeliveringOrder()
        tap(detail.findViewById(R.id.order_detail_relay_over_now))
        // The confirm button is found by its label inside the popup.
        tap(withText(popup("立即结束"), "立即结束")!!)
        val camera = camera(detail)
        // A code that names no rider gives a toast and leaves the order with rider 101.
        camera.handleFrame(qr("NOBODY"))
        AppHarness.waitUntil { ShadowToast.getTextOfLatestToast() == "无效的骑手二维码" }
        assertEquals("101", server.order("SF1004")!!.getString("riderId"))

        // The flow is started again from the button; the failed scan changed nothing on the
        // server.
        tap(detail.findViewById(R.id.order_detail_relay_over_now))
        tap(withText(popup("立即结束"), "立即结束")!!)
        camera(detail).handleFrame(qr("R102"))
        AppHarness.waitUntil { server.order("SF1004")!!.getString("riderId") == "102" }
        // The first hand-over record carries a rider name.
        assertEquals("张三", server.order("SF1004")!!.getJSONArray("records").getJSONObject(0).getString("riderName"))
    }

    @Test
    fun scannedPayloadsAndFailedLookups() {
        server = start()
        AppHarness.grantPermissions()
        val main = login("13800000001", "654321")
        tap(main.findViewById(R.id.home_order_scan_receive))
        var scan = open(main, ScanReceiveOrderActivity::class.java)
        // a printed ticket's payload: only its trans_code is looked up
        camera(scan).handleFrame(qr("{\"order_no\":\"1004\",\"trans_code\":\"T1004\"}"))
        val detail = relayDetail(scan)
        // The detail's id extra is the trans_code, not the order_no.
        assertEquals("T1004", detail.intent.getStringExtra("id"))

        // an unknown code: the result page's button goes back to the scanner
        tap(main.findViewById(R.id.home_order_scan_receive))
        scan = open(main, ScanReceiveOrderActivity::class.java)
        // T9999 is in no seed, so the lookup fails and the result page opens.
        camera(scan).handleFrame(qr("T9999"))
        var result = open(scan, ScanResultActivity::class.java)
        assertEquals("请重新扫描", result.findViewById<TextView>(R.id.scan_result_content).text.toString())
        tap(result.findViewById(R.id.scan_result_confirm))
        // The confirm button starts a fresh scanner.
        scan = open(result, ScanReceiveOrderActivity::class.java)

        // an unknown ticket number: the result page's button goes back to typing it
        tap(scan.findViewById(R.id.scan_receive_order_ticket))
        val ticket = open(scan, TicketReceiveOrderActivity::class.java)
        ticket.findViewById<EditText>(R.id.ticket_receive_order_code).setText("T9999")
        tap(ticket.findViewById(R.id.ticket_receive_order_confirm))
        result = open(ticket, ScanResultActivity::class.java)
        // When the result page was reached from the ticket screen, its button carries a different
        // label and leads back to typing.
        assertEquals("重新输入", result.findViewById<TextView>(R.id.scan_result_confirm).text.toString())
        tap(result.findViewById(R.id.scan_result_confirm))
        open(result, TicketReceiveOrderActivity::class.java)
    }

    @Test
    fun relayBeyondTheMaximumIsRefused() {
        // SF1004 starts at 3 legs; a successful relay in the first test raises the count to 2.
        server = start { seed ->
            seed.getJSONArray("orders").map { it as com.alibaba.fastjson.JSONObject }
                .first { it.getString("skOrderId") == "SF1004" }["riderDeliverCount"] = 3
        }
        AppHarness.grantPermissions()
        val main = login("13800000001", "654321")
        tap(main.findViewById(R.id.home_order_scan_receive))
        val scan = open(main, ScanReceiveOrderActivity::class.java)
        camera(scan).handleFrame(qr("T1004"))
        tap(relayDetail(scan).findViewById(R.id.order_detail_grabbing_orders))
        AppHarness.waitUntil { ShadowToast.getTextOfLatestToast() == "该订单已达最大接力次数" }
        assertEquals("101", server.order("SF1004")!!.getString("riderId"))
        // isNullOrEmpty passes whether "records" is absent or empty.
        assertTrue(server.order("SF1004")!!.getJSONArray("records").isNullOrEmpty())
    }
}
