/*
 * Robolectric tests of the Mine tab and the screens it opens: history orders, fines and insurance.
 * Each test runs against a local server that AppHarness starts from seed JSON, which the test may
 * edit first. The server must be up before Mine.login, because login calls RiderApi at once. The
 * Mine object holds the shared steps: login writes the session where the app reads it, main builds
 * the home screen and drops the intents it fired on its own, and started/controller/open turn the
 * app's next started intent into a built activity. Every check polls the main looper through
 * waitFor, so network replies and posted UI work can land before it is asserted.
 */
package com.torsavan.rider

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import client.xiudian_overseas.base.ext.getParamDao
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.torsavan.rider.api.RiderApi
import com.torsavan.rider.bean.RiderInfoBean
import com.torsavan.rider.bean.http.LoginBean
import com.torsavan.rider.tool.SharedPreferencesUtils
import com.torsavan.rider.ui.activity.mine.FineRecordActivity
import com.torsavan.rider.ui.activity.mine.HistoryOrderActivity
import com.torsavan.rider.ui.activity.mine.HistoryOrderDetailActivity
import com.torsavan.rider.ui.activity.mine.RiderInsuranceActivity
import com.torsavan.rider.ui.activity.order.OrderDetailActivity
import com.torsavan.rider.ui.adpter.FineRecordAdapter
import client.xiudian_overseas.base.net.RetrofitManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Calendar

/** Steps the Mine-area tests share: logging in as LoginActivity stores it, the home screen, taps, screens. */
internal object Mine {
    /**
     * Default phone for login and riderSeed; riderSeed's first throws NoSuchElementException if
     * the seed holds no rider with this riderPhone.
     */
    const val PHONE = "13800000000"

    /** Logs in through RiderApi and stores token, ids and rider info where LoginActivity stores them. */
    fun login(phone: String = PHONE, password: String = "123456") {
        // Calls go through blockingFirst on the test thread, so login has finished and every store
        // below is written before any activity is built.
        val api = RetrofitManager.getInstance().setCreate(RiderApi::class.java)
        // The envelope is parsed twice: first the whole body, then its "data" string as its own
        // object, which carries token and riderId.
        val data = JSON.parseObject(JSON.parseObject(api.login(LoginBean(password, phone, "0")).blockingFirst().string()).getString("data"))
        // The stored token carries the scheme, so a returned "abc" is stored as "Bearer abc".
        val token = "Bearer " + data.getString("token")
        // The same token goes to the param DAO and to SharedPreferences; the settings tests read
        // each of these stores under the key "Token".
        getParamDao().setValue("Token", token)
        SharedPreferencesUtils.putString("Token", token)
        // getIntValue yields 0 when riderId is missing, the same value the logout test expects
        // after the stores are cleared.
        SharedPreferencesUtils.putInt("riderId", data.getIntValue("riderId"))
        val info = JSON.parseObject(api.getRiderInfo().blockingFirst().string()).getString("data")
        // The info is round-tripped through RiderInfoBean, so "rider_info" holds the bean's own
        // serialization and not the raw server JSON.
        getParamDao().setValue("rider_info", JSON.toJSONString(JSON.parseObject(info, RiderInfoBean::class.java)))
    }

    /** Runs the main looper, its clock moving on (the app delays many steps), until [done] holds. */
    fun waitFor(done: () -> Boolean) {
        // At most 600 rounds of 20 ms of looper time: about 12 s on the simulated clock and at
        // least 6 s of wall time through the sleeps. The real sleep lets the network threads move
        // on between rounds.
        repeat(600) {
            AppHarness.idleFor(20)
            // The check runs only after an idle, so even a condition that already holds costs one
            // 20 ms step.
            if (done()) return
            Thread.sleep(10)
        }
        // An AssertionError makes JUnit report a timeout as a failed assertion, not as an error.
        throw AssertionError("timed out")
    }

    /** The home screen; what it starts on its own (the battery-saver settings) is let go. */
    fun main(): ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java).setup().also {
        // Each nextStartedActivity call pops one intent, so the loop empties the queue. Later
        // started() calls then see only intents fired by the test's own taps.
        while (shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity != null) Unit
    }

    /** The Mine tab of the home screen, once its account figures have arrived. */
    fun mineTab(main: Activity): View {
        // The wait on the withdrawable figure's "¥" prefix tells that the account reply has been
        // bound; the refresh layout is returned as the tab's root.
        tap(main.findViewById(R.id.main_mine_rb))
        Mine.waitFor { text(main, R.id.mine_can_withdrawal_value).startsWith("¥") }
        return main.findViewById(R.id.mine_fragment_refresh)
    }

    /** A tap, past the app's double-tap guard. */
    fun tap(view: View) {
        // 600 ms of clock before the click puts it past the guard window from any earlier tap, and
        // 10 ms after it runs the work the click posted.
        AppHarness.idleFor(600)
        view.performClick()
        AppHarness.idleFor(10)
    }

    fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    /** The screen the app asked for last, started with the app's intent. */
    fun <T : Activity> open(type: Class<T>): T = controller(type).get()

    /**
     * The intent is checked against [type] before the build, so a different screen fails here with
     * both class names. Building from that intent passes its extras on to the new activity.
     */
    fun <T : Activity> controller(type: Class<T>): ActivityController<T> {
        val intent = started()
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup()
    }

    /**
     * peek waits without consuming; the next call then takes exactly that intent, so repeated
     * calls return intents in the order they were started.
     */
    fun started(): Intent {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        Mine.waitFor { app.peekNextStartedActivity() != null }
        return app.nextStartedActivity
    }

    /**
     * A holder exists only for a laid-out row, so a position past the adapter's item count ends in
     * waitFor's timeout rather than an index error.
     */
    fun row(recy: RecyclerView, position: Int): View {
        Mine.waitFor { recy.findViewHolderForAdapterPosition(position) != null }
        return recy.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** A load-more of [screen]'s list while the server can't be reached (the net_error toast), then one once it can. */
    fun loadMoreFailingOnce(screen: Activity, refresh: com.scwang.smart.refresh.layout.SmartRefreshLayout) {
        val url = getParamDao().getValue("DEBUG_URL")
        getParamDao().setValue("DEBUG_URL", "http://127.0.0.1:1/")
        // autoLoadMore returns false when it cannot start a load, so it is retried until one
        // starts.
        waitFor { refresh.autoLoadMore() }
        waitFor { ShadowToast.getTextOfLatestToast() == screen.getString(R.string.net_error) }
        // The URL is restored before the second load-more, so that load asks again for the page
        // that failed.
        getParamDao().setValue("DEBUG_URL", url)
        waitFor { refresh.autoLoadMore() }
    }

    /**
     * The live object inside the seed is returned, so edits made through it change the data the
     * server starts with.
     */
    fun riderSeed(json: JSONObject, phone: String = PHONE): JSONObject =
        json.getJSONArray("riders").map { it as JSONObject }.first { it.getString("riderPhone") == phone }

    /**
     * Same lookup over "orders" by skOrderId; a missing id throws NoSuchElementException.
     */
    fun orderSeed(json: JSONObject, skOrderId: String): JSONObject =
        json.getJSONArray("orders").map { it as JSONObject }.first { it.getString("skOrderId") == skOrderId }

    /** This month moved by [months], as "yyyy-MM". */
    fun month(months: Int): String = SimpleDateFormat("yyyy-MM").format(Calendar.getInstance().apply { add(Calendar.MONTH, months) }.time)
}

@RunWith(RobolectricTestRunner::class)
class MineTest {

    @Test
    fun mineTabShowsProfileAccountAndCountsFromFinishedOrders() {
        val today = SimpleDateFormat("yyyy-MM-dd").format(java.util.Date())
        // SF0901 is moved to the first second of today. The asserts expect 2 in total but 1 this
        // month and 1 this week, so the seed's other finished order falls outside both.
        AppHarness.startServer(AppHarness.seed { Mine.orderSeed(it, "SF0901")["finishTime"] = "$today 00:00:01" })
        Mine.login()
        val main = Mine.main().get()
        Mine.mineTab(main)
        // The name is waited for separately, because mineTab only waits for the account figures.
        Mine.waitFor { Mine.text(main, R.id.mine_fragment_name) == "张三" }
        assertEquals("¥300.00", Mine.text(main, R.id.mine_can_withdrawal_value))
        assertEquals("¥120.00", Mine.text(main, R.id.mine_have_withdrawal_value))
        assertEquals("2", Mine.text(main, R.id.mine_all_send_value))
        assertEquals("1", Mine.text(main, R.id.mine_month_send_value))
        assertEquals("1", Mine.text(main, R.id.mine_week_send_value))
        Mine.tap(main.findViewById(R.id.mine_insurance_rl))
        // open asserts that the insurance row started RiderInsuranceActivity.
        Mine.open(RiderInsuranceActivity::class.java)
    }

    @Test
    fun aRiderWithNoAccountYetSeesTheMineTabWithoutAnError() {
        // The seed rider loses its "account" object, so the tab loads for a rider without one.
        AppHarness.startServer(AppHarness.seed { Mine.riderSeed(it).remove("account") })
        Mine.login()
        val main = Mine.main().get()
        Mine.tap(main.findViewById(R.id.main_mine_rb))
        // About 100 idle rounds give the tab's requests time to reply; a null latest toast means
        // no toast was shown at all.
        repeat(100) { AppHarness.idleFor(20); Thread.sleep(10) }
        assertEquals(null, ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun monthAndTypeFilterTheHistoryList() {
        AppHarness.startServer(AppHarness.seed {
            // Example: in May 2024, SF0901 finishes at "2024-05-01 12:00:00" and SF0801 at
            // "2024-04-01 12:00:00".
            Mine.orderSeed(it, "SF0901")["finishTime"] = Mine.month(0) + "-01 12:00:00"
            Mine.orderSeed(it, "SF0801")["finishTime"] = Mine.month(-1) + "-01 12:00:00"
        })
        Mine.login()
        val main = Mine.main().get()
        Mine.mineTab(main)
        Mine.tap(main.findViewById(R.id.mine_history_order_rl))
        val history = Mine.open(HistoryOrderActivity::class.java)
        val recy = history.findViewById<RecyclerView>(R.id.history_order_recy)
        val noData = history.findViewById<View>(R.id.history_order_no_data)
        // this month, delivered (relay) orders: none
        Mine.waitFor { noData.visibility == View.VISIBLE && Mine.text(history, R.id.history_order_profit) == "21.60" }
        assertEquals("2", Mine.text(history, R.id.history_order_send_value))
        Mine.tap(history.findViewById(R.id.history_order_rb_last_mouth))
        // Last month's relay list holds SF0801 only.
        Mine.waitFor { noData.visibility == View.GONE && recy.adapter!!.itemCount == 1 }
        assertTrue(AppHarness.texts(Mine.row(recy, 0)).contains("小李烧烤"))
        // a relay row opens the order detail as history
        Mine.tap(Mine.row(recy, 0))
        // The row's intent is taken unbuilt, so its extras can be read.
        val relay = Mine.started()
        assertEquals(OrderDetailActivity::class.java.name, relay.component!!.className)
        assertEquals("SF0801", relay.getStringExtra("id"))
        assertTrue(relay.getBooleanExtra("isHistory", false))
        // this month, completed orders
        Mine.tap(history.findViewById(R.id.history_order_rb_mouth))
        // The relay type stays selected across the month change, so this month shows no rows
        // again.
        Mine.waitFor { noData.visibility == View.VISIBLE }
        Mine.tap(history.findViewById(R.id.history_order_choose_order_type_ll))
        (ShadowDialog.getLatestDialog() as Dialog).findViewById<View>(R.id.over_complete).performClick()
        Mine.waitFor { noData.visibility == View.GONE && recy.adapter!!.itemCount == 1 }
        assertEquals("已完成订单", Mine.text(history, R.id.history_order_choose_order_type))
        assertTrue(AppHarness.texts(Mine.row(recy, 0)).contains("老王面馆"))
    }

    @Test
    fun historyPagesLoadTenAtATime() {
        AppHarness.startServer(AppHarness.seed {
            val orders = it.getJSONArray("orders")
            val relay = Mine.orderSeed(it, "SF0801")
            // Eleven copies of SF0801: i = 1 gives id "81", skOrderId "SF081" and finish time "-02
            // 12:01:00"; i = 11 gives "811", "SF0811" and "12:11:00".
            for (i in 1..11) orders.add((relay.clone() as JSONObject).fluentPut("id", "8$i").fluentPut("skOrderId", "SF08$i")
                .fluentPut("finishTime", Mine.month(0) + "-02 12:%02d:00".format(i)))
        })
        Mine.login()
        val main = Mine.main().get()
        Mine.mineTab(main)
        Mine.tap(main.findViewById(R.id.mine_history_order_rl))
        val history = Mine.open(HistoryOrderActivity::class.java)
        val recy = history.findViewById<RecyclerView>(R.id.history_order_recy)
        val refresh = history.findViewById<com.scwang.smart.refresh.layout.SmartRefreshLayout>(R.id.history_order_refresh)
        // The first page holds 10 of the 11 copies.
        Mine.waitFor { recy.adapter!!.itemCount == 10 }
        // load-more is on only after a full first page
        Mine.waitFor { refresh.autoLoadMore() }
        // The second page adds the eleventh copy.
        Mine.waitFor { recy.adapter!!.itemCount == 11 }
    }

    @Test
    fun pickedMonthListsThatMonthAndRowOpensItsDetail() {
        AppHarness.startServer()
        Mine.login()
        val main = Mine.main().get()
        Mine.mineTab(main)
        Mine.tap(main.findViewById(R.id.mine_history_order_rl))
        val history = Mine.open(HistoryOrderActivity::class.java)
        val recy = history.findViewById<RecyclerView>(R.id.history_order_recy)
        Mine.tap(history.findViewById(R.id.history_order_choose_order_type_ll))
        (ShadowDialog.getLatestDialog() as Dialog).findViewById<View>(R.id.over_complete).performClick()
        Mine.tap(history.findViewById(R.id.history_order_rb_custom))
        val picker = ShadowDialog.getLatestDialog() as android.app.DatePickerDialog
        // DatePicker months count from zero, so 4 is May and the button then reads "2024.05".
        picker.updateDate(2024, 4, 20)
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        Mine.waitFor { recy.adapter!!.itemCount == 1 }
        assertEquals("2024.05", Mine.text(history, R.id.history_order_rb_custom))
        Mine.tap(Mine.row(recy, 0))
        // Completed rows open HistoryOrderDetailActivity, while relay rows start
        // OrderDetailActivity with isHistory.
        val detail = Mine.open(HistoryOrderDetailActivity::class.java)
        Mine.waitFor { Mine.text(detail, R.id.history_order_detail_shop_name) == "老王面馆" }
        assertEquals("周九", Mine.text(detail, R.id.history_order_detail_user_name))
    }

    /** The fines screen, opened from the Mine tab after logging in, and its list's adapter. */
    private fun finesScreen(): Pair<FineRecordActivity, FineRecordAdapter> {
        // The caller must have started the server, because login calls it at once.
        Mine.login()
        val main = Mine.main().get()
        Mine.mineTab(main)
        Mine.tap(main.findViewById(R.id.mine_fine_rl))
        val fines = Mine.open(FineRecordActivity::class.java)
        return fines to fines.findViewById<RecyclerView>(R.id.fine_order_recy).adapter as FineRecordAdapter
    }

    @Test
    fun finesTotalIsTheSumOfTheListedFines() {
        AppHarness.startServer()
        val (fines, adapter) = finesScreen()
        // The rows and the total come in separately, so both are awaited.
        Mine.waitFor { adapter.data.size == 2 && Mine.text(fines, R.id.fine_record_money_value).isNotEmpty() }
        // Fines' realProfit carries a minus sign; dropping it and summing gives the shown total,
        // for example "-5.5" and "-3" make 8.5, shown as "8.50".
        val listed = adapter.data.sumOf { it.realProfit.replace("-", "").toDouble() }
        assertEquals(String.format("%.2f", listed), Mine.text(fines, R.id.fine_record_money_value))
        assertEquals("2", Mine.text(fines, R.id.fine_record_order_value))
    }

    @Test
    fun aFinesPageThatFailedToLoadIsAskedForAgain() {
        AppHarness.startServer(AppHarness.seed {
            val fines = Mine.riderSeed(it).getJSONArray("fines")
            // Ten clones of the first fine, SF911 to SF9110, are added to the two fines the rider
            // has in the default seed, making 12.
            for (i in 1..10) fines.add((fines.getJSONObject(0).clone() as JSONObject).fluentPut("skOrderId", "SF91$i"))
        })
        val (fines, adapter) = finesScreen()
        val refresh = fines.findViewById<com.scwang.smart.refresh.layout.SmartRefreshLayout>(R.id.fine_order_swipe_refresh)
        // The first page stops at 10.
        Mine.waitFor { adapter.data.size == 10 }
        // the server can't be reached for the second page, then can again
        Mine.loadMoreFailingOnce(fines, refresh)
        // The retried second page brings the last 2.
        Mine.waitFor { adapter.data.size == 12 }
    }
}
