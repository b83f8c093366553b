/*
 * Exercises the Orders tab of the main screen against a local server seeded by TakeawayScreens:
 * the pool of open takeaway orders, grabbing one, and the pending and delivering lists. home()
 * logs in and returns the main activity together with the object holding the three adapters behind
 * the pool, pending and delivering pages, while each tab title carries its list's count in
 * brackets. Checks cover both the rows and toasts on screen and the order as the server stores it.
 * grabAs reaches the server directly as a second rider so the app meets an order already taken.
 */
package com.torsavan.rider.order

import android.view.View
import android.widget.EditText
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.torsavan.rider.AppHarness
import com.torsavan.rider.R
import com.torsavan.rider.order.TakeawayScreens.home
import com.torsavan.rider.order.TakeawayScreens.rowView
import com.torsavan.rider.order.TakeawayScreens.tap
import com.torsavan.rider.order.TakeawayScreens.tapForPopup
import com.torsavan.rider.order.TakeawayScreens.waitForRow
import com.torsavan.rider.order.TakeawayScreens.waitForToast
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torsavan.rider.bean.OrderBean
import com.alibaba.fastjson.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Issue 5: the Orders tab — the pool of open takeaway orders, grabbing, my pending and delivering lists. */
@RunWith(RobolectricTestRunner::class)
class TakeawayOrdersTest {

    /**
     * Reads each tab's title in order, such as the pool title with its count in brackets.
     */
    private fun tabs(main: android.app.Activity): List<String> {
        val tabs = main.findViewById<TabLayout>(R.id.home_order_tablayout)
        return (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }
    }

    @Test
    fun grabMovesAnOrderFromThePoolIntoPendingAndTheCountsFollow() {
        val server = AppHarness.startServer(TakeawayScreens.seed())
        val (main, orders) = home()
        waitForRow(orders.mAdapterGrabbing, "SF1001")
        // The seed holds two open orders and one pending for this rider, so grabbing SF1001 must
        // move one count from the first tab to the second.
        AppHarness.waitUntil { tabs(main)[0] == "抢单中(2)" && tabs(main)[1] == "待取货(1)" }

        tap(rowView(orders.mAdapterGrabbing, "SF1001", R.id.order_item_grabbing_orders))

        waitForToast("接单成功")
        // The order now belongs to the rider the app logged in as, and the pager moves to the
        // pending page.
        assertEquals("101", server.order("SF1001")!!.getString("riderId"))
        AppHarness.waitUntil { main.findViewById<ViewPager>(R.id.home_order_viewpager).currentItem == 1 }
        waitForRow(orders.mAdapterTaking, "SF1001")
        waitForRow(orders.mAdapterGrabbing, "SF1001", present = false)
        AppHarness.waitUntil { tabs(main)[0] == "抢单中(1)" && tabs(main)[1] == "待取货(2)" }
    }

    @Test
    fun aSecondGrabOfTheSameOrderIsRefusedWithTheServersMessage() {
        val server = AppHarness.startServer(TakeawayScreens.seed())
        val (_, orders) = home()
        waitForRow(orders.mAdapterGrabbing, "SF1002")
        // The other rider takes SF1002 first, so the app's tap must show the server's refusal and
        // leave riderId at 102.
        grabAs(server.order("SF1002")!!, "13800000001", "654321")

        tap(rowView(orders.mAdapterGrabbing, "SF1002", R.id.order_item_grabbing_orders))

        waitForToast("该订单已被抢走")
        assertEquals("102", server.order("SF1002")!!.getString("riderId"))
    }

    @Test
    fun theDeliveringTabListsMyOrdersBeingDeliveredAndTheirAddressCanChange() {
        val server = AppHarness.startServer(TakeawayScreens.seed())
        val (main, orders) = home()
        waitForRow(orders.mAdapterGrabbing, "SF1001")
        main.findViewById<ViewPager>(R.id.home_order_viewpager).currentItem = 2
        waitForRow(orders.mAdapterSending, "SF1004")
        assertEquals(listOf("SF1004"), orders.mAdapterSending!!.data.map { it.skOrderId })
        assertEquals("配送中(1)", tabs(main)[2])
        assertEquals(View.VISIBLE, rowView(orders.mAdapterSending, "SF1004", R.id.order_item_sure_arrive).visibility)
        val call = tapForPopup(rowView(orders.mAdapterSending, "SF1004", R.id.order_item_accept_address_tel))
        assertTrue(AppHarness.texts(call).contains("拨打用户电话：13700000004"))
        AppHarness.latestPopup()!!.dismiss()

        val change = tapForPopup(rowView(orders.mAdapterSending, "SF1004", R.id.order_item_send_address_replace))
        change.findViewById<EditText>(R.id.popup_address_et).setText("3号楼门口")
        tap(change.findViewById(R.id.popup_address_confirm))
        waitForToast("当前配送已完成")
        val stored = com.torsavan.rider.tool.SharedPreferencesUtils.getString("address")
        // The stored delivery address is the address kept in SharedPreferences with the typed text
        // appended.
        assertEquals(stored + "3号楼门口", server.order("SF1004")!!.getString("hostDeliveryAddress"))
    }

    @Test
    fun aConfirmedCallDialsTheNumberItsDialogShowedThoughTheListChangedMeanwhile() {
        AppHarness.startServer(TakeawayScreens.seed())
        val (main, orders) = home()
        // Opens a row's call dialog, empties the list while it is open, then confirms; the dialed
        // tel: URI must still carry the number the dialog showed.
        fun callThenEmpty(tab: Int, rows: BaseQuickAdapter<OrderBean, BaseViewHolder>?, sk: String, id: Int, tel: String) {
            main.findViewById<ViewPager>(R.id.home_order_viewpager).currentItem = tab
            waitForRow(rows, sk)
            val call = tapForPopup(rowView(rows, sk, id))
            assertTrue(AppHarness.texts(call).contains("拨打用户电话：$tel"))
            rows!!.setNewInstance(mutableListOf()) // a refresh empties the list while the dialog is open
            tap(call.findViewById(R.id.btConfirm))
            assertEquals("tel:$tel", shadowOf(main).nextStartedActivity.data.toString())
        }
        callThenEmpty(1, orders.mAdapterTaking, "SF1003", R.id.order_item_contact_user_bt, "13700000003")
        callThenEmpty(2, orders.mAdapterSending, "SF1004", R.id.order_item_accept_address_tel, "13700000004")
    }

    @Test
    fun thePoolPagesTenAtATime() {
        AppHarness.startServer(TakeawayScreens.seed { seed ->
            val orders = seed.getJSONArray("orders")
            val open = orders.getJSONObject(0)
            // Ten copies of the first seeded order with new ids make 12 open orders; the first
            // load shows 10 while the tab counts all 12, and loading more must add the last 2 with
            // no duplicates.
            for (i in 1..10) orders.add((open.clone() as JSONObject).fluentPut("id", "9$i").fluentPut("skOrderId", "SP$i").fluentPut("transCode", "TP$i"))
        })
        val (main, orders) = home()
        // Each check first lets the looper run 100 ms so that replies are processed.
        AppHarness.waitUntil { AppHarness.idleFor(100); orders.mAdapterGrabbing!!.data.size == 10 }
        assertEquals("抢单中(12)", tabs(main)[0])
        AppHarness.idleFor(2000)

        main.findViewById<com.scwang.smart.refresh.layout.SmartRefreshLayout>(R.id.home_order_refresh).autoLoadMore()

        AppHarness.waitUntil { AppHarness.idleFor(100); orders.mAdapterGrabbing!!.data.size == 12 }
        assertEquals(12, orders.mAdapterGrabbing!!.data.map { it.skOrderId }.toSet().size)
    }

    @Test
    fun aRestingRiderSeesNoPool() {
        // With workState 1 for the rider, a refresh shows the resting toast, an empty pool and the
        // no-data view.
        AppHarness.startServer(TakeawayScreens.seed { it.getJSONArray("riders").getJSONObject(0)["workState"] = "1" })
        val (main, orders) = home()
        AppHarness.idleFor(1000)
        main.findViewById<com.scwang.smart.refresh.layout.SmartRefreshLayout>(R.id.home_order_refresh).autoRefresh()

        waitForToast("当前休息中,不展示待抢单列表")
        assertTrue(orders.mAdapterGrabbing!!.data.isEmpty())
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.home_order_no_data).visibility)
    }

    @Test
    fun aReusedPoolRowShowsTheEstimateOfItsOwnOrder() {
        // The order at index 1 loses riderEarningsScale, so its estimate is shown as 0.00.
        AppHarness.startServer(TakeawayScreens.seed { it.getJSONArray("orders").getJSONObject(1).remove("riderEarningsScale") })
        val (_, orders) = home()
        waitForRow(orders.mAdapterGrabbing, "SF1002")
        val earn = rowView(orders.mAdapterGrabbing, "SF1001", R.id.order_item_earn_value) as android.widget.TextView
        assertEquals("6.40", earn.text.toString())
        // the list binds SF1001's row to SF1002, as it does when it reuses rows
        val adapter = orders.mAdapterGrabbing!!
        // Rebinding SF1001's holder to SF1002's position must replace 6.40 with 0.00 rather than
        // keep the earlier order's value.
        adapter.onBindViewHolder(adapter.recyclerView.findContainingViewHolder(earn) as com.chad.library.adapter.base.viewholder.BaseViewHolder,
            adapter.data.indexOfFirst { it.skOrderId == "SF1002" })
        assertEquals("0.00", earn.text.toString())
    }

    /** Another rider's app grabs the order first (straight to the backend stand-in). */
    private fun grabAs(order: JSONObject, phone: String, password: String) {
        // Uses the same base address as the app, logs in with the phone and password, then posts
        // the grab with the returned token after "Bearer ".
        val base = client.xiudian_overseas.base.ext.getParamDao().getValue("DEBUG_URL")
        val http = OkHttpClient()
        val json = MediaType.parse("application/json")
        fun post(path: String, body: String, token: String = "") = http.newCall(Request.Builder().url(base + path)
            .header("Authorization", token).post(RequestBody.create(json, body)).build()).execute().body()!!.string()
        val login = JSON.parseObject(post("j/distribution/rider/tRider/login", """{"phone":"$phone","password":"$password"}"""))
        val token = "Bearer " + login.getJSONObject("data").getString("token")
        val answer = JSON.parseObject(post("j/distribution/rider/tOrderRider/receive/order", """{"skOrderId":"${order.getString("skOrderId")}"}""", token))
        // The test stops here unless the server answers the grab with code 1000.
        assertEquals("1000", answer.getString("code"))
    }
}
