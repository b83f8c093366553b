/*
 * Drives errand orders end to end under Robolectric, from the Errands tab (RunningFragment)
 * through to the errand detail screen. errandsTab() seeds the test server (optionally edited),
 * logs in through LoginActivity, and opens the tab. The tests then tap real rows and buttons and
 * poll until the server's order state and the adapters agree. Rows are found by skOrderId and
 * state in one of the fragment's adapters. The pool uses mAdapterGrabbing, pending orders use
 * mAdapterTaking, and orders in service use mAdapterSending. Each test builds its own server, and
 * @After shuts it down.
 */
package com.torsavan.rider

import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import client.torsavan_overseas.base.util.NoDoubleClickUtils
import com.alibaba.fastjson.JSONObject
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torsavan.rider.bean.OrderBean
import com.torsavan.rider.server.RiderServer
import com.torsavan.rider.tool.SharedPreferencesUtils
import com.torsavan.rider.ui.activity.login.LoginActivity
import com.torsavan.rider.ui.activity.order.RunningOrderDetailActivity
import com.torsavan.rider.ui.fragment.RunningFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Issue 8: errand orders in the Errands tab (RunningFragment) and the errand detail screen. */
@RunWith(RobolectricTestRunner::class)
class ErrandsTest {

    private var server: RiderServer? = null

    @Before
    fun clicks() {
        // Clears the app's double-click guard, which would otherwise swallow a test's first click
        // if the previous test had clicked recently.
        NoDoubleClickUtils.lastClickTime = 0
    }

    @After
    fun stop() {
        server?.shutdown()
    }

    /**
     * Each try advances 50 ms of looper time and sleeps 10 ms of real time for request threads.
     * After 300 tries it fails.
     */
    private fun until(done: () -> Boolean) {
        repeat(300) {
            AppHarness.idleFor(50)
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    private fun tap(view: View) {
        // Lets 600 ms of looper time pass before each tap so taps stay apart. performClick
        // returning true shows a click listener was set and ran.
        AppHarness.idleFor(600)
        assertTrue(view.performClick())
    }

    private fun state(sk: String) = server!!.order(sk)!!.getString("state")

    /** Logs in through LoginActivity as the seed's first rider (with a location fix stored as the
     *  location service stores it) and opens the Errands tab of the home screen. */
    private fun errandsTab(edit: (JSONObject) -> Unit = {}): RunningFragment {
        server = AppHarness.startServer(AppHarness.seed(edit))
        AppHarness.grantPermissions()
        // A location is stored where the app's location code reads it, so screens that need one
        // have it.
        SharedPreferencesUtils.putString("latitude", "23.119000")
        SharedPreferencesUtils.putString("longitude", "113.324000")
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.et_login_tel).setText("13800000000")
        login.findViewById<EditText>(R.id.et_login_password).setText("123456")
        login.findViewById<Button>(R.id.login_bt).performClick()
        // Login starts the next screen only after the server answers, so the test waits for the
        // started intent.
        until { shadowOf(login).peekNextStartedActivity() != null }
        // MainActivity is built from the exact intent LoginActivity started.
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
        AppHarness.idleFor(600)
        main.findViewById<RadioButton>(R.id.main_running_rb).performClick()
        until { main.supportFragmentManager.fragments.any { it is RunningFragment && it.isVisible } }
        return main.supportFragmentManager.fragments.filterIsInstance<RunningFragment>().first()
    }

    /** The row of [sk] in [adapter] once it shows [state], and a view of it. */
    private fun row(adapter: BaseQuickAdapter<OrderBean, BaseViewHolder>?, sk: String, state: String, id: Int): View {
        // Holds the found view across the polling lambda.
        var view: View? = null
        try {
            until {
                val i = adapter!!.data.indexOfFirst { it.skOrderId == sk && it.state == state }
                // Scrolling to the row makes the RecyclerView lay it out and bind it.
                // getViewByPosition returns null for rows that are not attached.
                if (i >= 0) adapter.recyclerView.scrollToPosition(i)
                view = if (i < 0) null else adapter.getViewByPosition(i, id)
                view != null
            }
        } catch (e: AssertionError) {
            val rv = adapter!!.recyclerView
            throw AssertionError("no row: " + adapter.data.map { it.skOrderId + ":" + it.state } + " rv " + rv.width + "x" + rv.height +
                " children " + rv.childCount + " attached " + rv.isAttachedToWindow + " shown " + rv.isShown + " layoutReq " + rv.isLayoutRequested)
        }
        // until only returns once view is non-null, so the !! holds.
        return view!!
    }

    /**
     * Tab labels carry the count, e.g. 服务中(1).
     */
    private fun tab(fragment: RunningFragment, i: Int) =
        fragment.requireView().findViewById<com.google.android.material.tabs.TabLayout>(R.id.home_running_tablayout).getTabAt(i)!!.text.toString()

    private fun popup(text: String) =
        until { AppHarness.latestPopup()?.isShowing == true && AppHarness.texts(AppHarness.latestPopup()!!.contentView).contains(text) }

    private fun enterCode(code: String) {
        // Waits for the popup that holds the code field. Its confirm button is tapped through
        // tap(), so the click must register.
        until { AppHarness.latestPopup()?.isShowing == true && AppHarness.latestPopup()!!.contentView.findViewById<View>(R.id.code_et) != null }
        val popup = AppHarness.latestPopup()!!.contentView
        popup.findViewById<EditText>(R.id.code_et).setText(code)
        tap(popup.findViewById(R.id.confirm))
    }

    /** Opens the detail screen the way a row tap does (startActivityForResult with the order id). */
    private fun detail(fragment: RunningFragment, adapter: BaseQuickAdapter<OrderBean, BaseViewHolder>?, sk: String, state: String): RunningOrderDetailActivity {
        // The time-remaining view sits inside the row; the loop climbs to the RecyclerView's
        // direct child, which takes the row tap.
        val item = row(adapter, sk, state, R.id.running_order_item_time_remaining).parent as View
        var root = item
        while (root.parent !is androidx.recyclerview.widget.RecyclerView) root = root.parent as View
        tap(root)
        // The detail intent that the row tap started for a result.
        val intent = shadowOf(fragment.requireActivity()).nextStartedActivityForResult.intent
        val screen = Robolectric.buildActivity(RunningOrderDetailActivity::class.java, intent).setup().get()
        // The detail screen loads the order over the network, so the test waits until its bean
        // holds this order.
        until { screen.orderDetailBean?.skOrderId == sk }
        return screen
    }

    @Test
    fun aReusedPoolRowShowsTheEarningsTimeAndKeepWarmOfItsOwnOrder() {
        val fragment = errandsTab { seed ->
            val orders = seed.getJSONArray("orders")
            val take = orders.map { it as JSONObject }.first { it.getString("skOrderId") == "RE2001" }
            // RE2001 asks for a keep-warm box, so its row shows the keep-heat view.
            take.getJSONObject("orderDetailModel").getJSONObject("helpTake")["needIncubator"] = "1"
            val legwork = (take.clone() as JSONObject).fluentPut("id", "24").fluentPut("skOrderId", "RE2004").fluentPut("orderNo", "2004")
                .fluentPut("orderSubType", "4").fluentPut("orderDetailModel", JSONObject().fluentPut("legwork", JSONObject().fluentPut("goodsInfo", "文件")))
            // RE2004 is a legwork copy with no helpTake model and no riderEarningsScale, so every
            // field RE2001 fills is empty for it.
            legwork.remove("riderEarningsScale")
            orders.add(legwork)
        }
        val adapter = fragment.mAdapterGrabbing!!
        val heat = row(adapter, "RE2001", "1", R.id.running_order_item_keep_heat)
        assertEquals(View.VISIBLE, heat.visibility)
        // the list binds RE2001's row to RE2004, as it does when it reuses rows
        val holder = adapter.recyclerView.findContainingViewHolder(heat) as BaseViewHolder
        // Binds RE2001's holder at RE2004's position, the way row reuse would.
        adapter.onBindViewHolder(holder, adapter.data.indexOfFirst { it.skOrderId == "RE2004" })
        assertEquals(View.GONE, heat.visibility)
        assertEquals("", holder.getView<TextView>(R.id.running_order_item_hope_send_time).text.toString())
        // Each field is expected to be reset for RE2004: keep-heat GONE, hope-send time empty,
        // earnings "0.00". None may keep RE2001's values.
        assertEquals("0.00", holder.getView<TextView>(R.id.running_order_item_earn_value).text.toString())
    }

    @Test
    fun grabArriveStartAndCompleteWithThePickupCodeFromTheList() {
        val fragment = errandsTab()
        // Grab moves the order to state 2, arrive to 3, start to 4, and the pickup code to 5. The
        // row is looked up again in each new state's adapter.
        tap(row(fragment.mAdapterGrabbing, "RE2001", "1", R.id.running_order_item_receive_order))
        until { state("RE2001") == "2" }
        tap(row(fragment.mAdapterTaking, "RE2001", "2", R.id.running_order_item_call))
        popup("拨打用户电话：13700000021")
        tap(row(fragment.mAdapterTaking, "RE2001", "2", R.id.running_order_item_arrive))
        until { state("RE2001") == "3" }
        tap(row(fragment.mAdapterTaking, "RE2001", "3", R.id.running_order_item_start))
        until { state("RE2001") == "4" }
        until { tab(fragment, 2) == "服务中(1)" }
        tap(row(fragment.mAdapterSending, "RE2001", "4", R.id.running_order_item_contact_send))
        popup("拨打用户电话：13700000021")
        tap(row(fragment.mAdapterSending, "RE2001", "4", R.id.running_order_item_submit_receipt))
        // 4321 is the code the seed gives RE2001.
        enterCode("4321")
        until { state("RE2001") == "5" }
        // After completion the order stays assigned to rider 101.
        assertEquals("101", server!!.order("RE2001")!!.getString("riderId"))
    }

    @Test
    fun theDetailScreenRefusesAWrongPickupCode() {
        val fragment = errandsTab { seed ->
            seed.getJSONArray("orders").map { it as JSONObject }.first { it.getString("skOrderId") == "RE2001" }
                .fluentPut("state", "4").fluentPut("riderId", "101")
        }
        // Page 2 shows mAdapterSending, the list detail() searches.
        fragment.requireView().findViewById<androidx.viewpager.widget.ViewPager>(R.id.home_running_viewpager).currentItem = 2
        val screen = detail(fragment, fragment.mAdapterSending, "RE2001", "4")
        tap(screen.findViewById(R.id.running_order_detail_complete))
        enterCode("1111")
        AppHarness.idleFor(1000)
        assertEquals("取货码错误,请重新输入", ShadowToast.getTextOfLatestToast())
        // A wrong code only shows the toast; the order stays in state 4.
        assertEquals("4", state("RE2001"))
        tap(screen.findViewById(R.id.running_order_detail_complete))
        enterCode("4321")
        until { state("RE2001") == "5" }
    }

    @Test
    fun aQueueOrderShowsTheHelpLayoutAndIsGrabbedFromTheDetailScreen() {
        val fragment = errandsTab()
        val screen = detail(fragment, fragment.mAdapterGrabbing, "RE2002", "1")
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.running_order_detail_help_rl).visibility)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.running_order_detail_running_rl).visibility)
        // A queue errand shows the help layout in place of the running one, labelled # 帮排队 with
        // its content text.
        assertEquals("# 帮排队", screen.findViewById<TextView>(R.id.running_order_detail_time_remaining).text.toString())
        assertEquals("排队买两杯奶茶", screen.findViewById<TextView>(R.id.running_order_detail_help_content).text.toString())
        // the shop and the rider on the map, joined by a line
        assertEquals(2, screen.mAMap!!.mapScreenMarkers.size)
        tap(screen.findViewById(R.id.running_order_detail_grabbing_orders))
        until { state("RE2002") == "2" && screen.orderDetailBean?.state == "2" }
        // After grabbing, the screen offers 我已到服务地址.
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.running_order_detail_have_arrive_ll).visibility)
        assertEquals("我已到服务地址", screen.findViewById<TextView>(R.id.running_order_detail_have_arrive).text.toString())
    }

    @Test
    fun startingWithoutTheRequiredPhotoAsksForItAndTheUploadedPhotoLetsItStart() {
        // Clears FileProvider's static cache, which may still hold roots from an earlier test's
        // temporary folders.
        AppHarness.forgetFileProviderRoots()
        val fragment = errandsTab { seed ->
            seed.getJSONArray("orders").map { it as JSONObject }.first { it.getString("skOrderId") == "RE2003" }
                .fluentPut("needTakePhoto", true)
        }
        fragment.requireView().findViewById<androidx.viewpager.widget.ViewPager>(R.id.home_running_viewpager).currentItem = 1
        val screen = detail(fragment, fragment.mAdapterTaking, "RE2003", "2")
        tap(screen.findViewById(R.id.running_order_detail_have_arrive))
        until { state("RE2003") == "3" && screen.orderDetailBean?.state == "3" }
        tap(screen.findViewById(R.id.running_order_detail_start_send))
        popup("未完善照片")
        // Without the photo, start only shows 未完善照片 and leaves the order in state 3.
        assertEquals("3", state("RE2003"))
        val prompt = AppHarness.latestPopup()!!.contentView
        tap(prompt.findViewById(R.id.tvConfirm))
        // the camera app writes the photo where the intent points and returns RESULT_OK
        val camera = shadowOf(screen).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        // The output Uri the app handed to the camera intent.
        val uri = camera.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // Writes a 64×48 JPEG under externalCacheDir/rider/ named after the Uri's last segment,
        // where the test expects the Uri to point.
        java.io.File(screen.externalCacheDir, "rider/" + uri.lastPathSegment).outputStream().use {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        // RESULT_OK with no data, as a camera app returns after writing to EXTRA_OUTPUT. The
        // upload should then set takeImgUrl.
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null)
        until { !server!!.order("RE2003")!!.getString("takeImgUrl").isNullOrEmpty() }
        tap(screen.findViewById(R.id.running_order_detail_start_send))
        // With the photo uploaded, the second start tap moves the order to state 4.
        until { state("RE2003") == "4" }
    }

    @Test
    fun givingUpFromTheListPutsTheOrderBackInThePool() {
        val fragment = errandsTab()
        fragment.requireView().findViewById<androidx.viewpager.widget.ViewPager>(R.id.home_running_viewpager).currentItem = 1
        tap(row(fragment.mAdapterTaking, "RE2003", "2", R.id.running_order_item_give_up))
        popup("确认要放弃订单吗?")
        tap(AppHarness.latestPopup()!!.contentView.findViewById(R.id.btConfirm))
        until { state("RE2003") == "1" }
        // Giving up clears riderId and returns the order to state 1. row() then waits for it to
        // reappear in the pool.
        assertNull(server!!.order("RE2003")!!.getString("riderId"))
        row(fragment.mAdapterGrabbing, "RE2003", "1", R.id.running_order_item_receive_order)
    }

    @Test
    fun givingUpIsRefusedWhileTheBalanceIsInArrears() {
        val fragment = errandsTab { seed ->
            seed.getJSONArray("riders").getJSONObject(0).getJSONObject("account")["canWithdraws"] = "-5.00"
        }
        fragment.requireView().findViewById<androidx.viewpager.widget.ViewPager>(R.id.home_running_viewpager).currentItem = 1
        tap(row(fragment.mAdapterTaking, "RE2003", "2", R.id.running_order_item_give_up))
        popup("确认要放弃订单吗?")
        tap(AppHarness.latestPopup()!!.contentView.findViewById(R.id.btConfirm))
        popup("您的账户余额已欠费,无法再放弃该订单!")
        // The refusal popup appears and the order stays in state 2.
        assertEquals("2", state("RE2003"))
    }

    @Test
    fun aNewErrandReloadsThePoolFromItsFirstPageWhileThePendingTabHasPagedOn() {
        val fragment = errandsTab { seed ->
            val orders = seed.getJSONArray("orders")
            val pending = orders.getJSONObject(8)
            // Ten copies of seed order 8, with ids 81 to 810 and skOrderIds RP1 to RP10. That
            // leaves eleven pending orders, so the pending tab needs two pages of ten.
            for (i in 1..10) orders.add((pending.clone() as JSONObject).fluentPut("id", "8$i").fluentPut("skOrderId", "RP$i"))
        }
        fragment.requireView().findViewById<androidx.viewpager.widget.ViewPager>(R.id.home_running_viewpager).currentItem = 1
        until { fragment.mAdapterTaking!!.data.size == 10 }
        // Lets the first load's refresh header finish before load-more starts.
        AppHarness.idleFor(2000)
        fragment.requireView().findViewById<com.scwang.smart.refresh.layout.SmartRefreshLayout>(R.id.home_running_refresh).autoLoadMore()
        // The second page adds the eleventh pending order.
        until { fragment.mAdapterTaking!!.data.size == 11 }
        server!!.addOrder((server!!.order("RE2001")!!.clone() as JSONObject).fluentPut("id", "30").fluentPut("skOrderId", "RE2009").toJSONString())
        // what WebSocketService posts when the socket announces a new errand
        org.greenrobot.eventbus.EventBus.getDefault().post(com.torsavan.rider.bean.eventbus.WebSocketRunningOrderListBean("4"))
        // The pool must be reloaded from its first page and list all three open errands, even
        // though the pending tab has paged on.
        until { fragment.mAdapterGrabbing!!.data.map { it.skOrderId }.sorted() == listOf("RE2001", "RE2002", "RE2009") }
    }
}
