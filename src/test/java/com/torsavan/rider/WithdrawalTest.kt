/*
 * Walks a logged-in rider through the Mine tab's money screens against a local server: withdrawal
 * with an SMS code, card binding, the withdrawal records and the profit list. The helpers build on
 * one another: withdrawalScreen waits until balance, rule text and card have loaded, codeScreen
 * submits an amount and waits until the server holds a code, and type enters a code digit by
 * digit. Tests then check both the screens and the server's rider record, whose
 * account.canWithdraws and withdrawals show what was stored. Mine supplies login, navigation and
 * waiting.
 */
package com.torsavan.rider

import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.torsavan.rider.server.RiderServer
import com.torsavan.rider.ui.activity.mine.MineProfitActivity
import com.torsavan.rider.ui.activity.mine.WithdrawalRecordActivity
import com.torsavan.rider.ui.activity.mine.withdrawal.AddBankCardActivity
import com.torsavan.rider.ui.activity.mine.withdrawal.WithdrawalActivity
import com.torsavan.rider.ui.activity.mine.withdrawal.WithdrawalAuthActivity
import com.torsavan.rider.ui.activity.mine.withdrawal.WithdrawalStateActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class WithdrawalTest {

    /**
     * The six single-digit code boxes in order; type puts the i-th digit into box i, so codes must
     * have at most six digits.
     */
    private val codeBoxes = listOf(R.id.withdrawal_auth_code_1, R.id.withdrawal_auth_code_2, R.id.withdrawal_auth_code_3,
        R.id.withdrawal_auth_code_4, R.id.withdrawal_auth_code_5, R.id.withdrawal_auth_code_6)

    /** The withdrawal screen, reached from the Mine tab, once balance and card have loaded. */
    private fun withdrawalScreen(main: MainActivity, balance: String): WithdrawalActivity {
        Mine.mineTab(main)
        Mine.tap(main.findViewById(R.id.mine_withdrawal_ll))
        val screen = Mine.open(WithdrawalActivity::class.java)
        // Waiting on the "10元" text as well as the balance means the withdrawal rule has arrived;
        // the card number is awaited separately after 600 ms more of looper time.
        Mine.waitFor { Mine.text(screen, R.id.withdrawal_value_tv) == balance && Mine.text(screen, R.id.withdrawal_notify_tv).contains("10元") }
        AppHarness.idleFor(600)
        Mine.waitFor { Mine.text(screen, R.id.withdrawal_bank_card_number).isNotEmpty() }
        return screen
    }

    /** The code screen for [amount], after the stand-in has sent its code. */
    private fun codeScreen(server: RiderServer, screen: WithdrawalActivity, amount: String): WithdrawalAuthActivity {
        screen.findViewById<EditText>(R.id.withdrawal_value).setText(amount)
        Mine.tap(screen.findViewById(R.id.withdrawal_apply))
        val auth = Mine.open(WithdrawalAuthActivity::class.java)
        // The code is read back from the server, so the test types exactly what the server will
        // check.
        Mine.waitFor { server.smsCode(Mine.PHONE, "withdraw") != null }
        AppHarness.idleFor(500)
        return auth
    }

    private fun type(auth: WithdrawalAuthActivity, code: String) {
        // Each digit goes into its own box; the 500 ms idle lets the screen act on the completed
        // code.
        code.forEachIndexed { i, c -> auth.findViewById<EditText>(codeBoxes[i]).setText(c.toString()) }
        AppHarness.idleFor(500)
    }

    @Test
    fun withdrawalWithTheRightCodeLowersBalanceAndIsRecorded() {
        val server = AppHarness.startServer()
        Mine.login()
        val main = Mine.main().get()
        // Balance 300.00 and amount 100 leave 200.00 on the server; the new record row shows
        // 100.00元 next to 99.00元.
        val auth = codeScreen(server, withdrawalScreen(main, "¥300.00"), "100")
        type(auth, server.smsCode(Mine.PHONE, "withdraw")!!)
        val state = Mine.open(WithdrawalStateActivity::class.java)
        assertEquals("提现申请已提交成功", Mine.text(state, R.id.withdrawal_state_tv))
        assertEquals("200.00", server.rider(Mine.PHONE)!!.getJSONObject("account").getString("canWithdraws"))
        Mine.tap(state.findViewById(R.id.withdrawal_state_sure))
        // Confirming on the state screen starts MainActivity, and the records are then opened from
        // the same main screen.
        assertEquals(MainActivity::class.java.name, Mine.started().component!!.className)
        Mine.tap(main.findViewById(R.id.mine_withdrawal_rl))
        val records = Mine.open(WithdrawalRecordActivity::class.java)
        val row = Mine.row(records.findViewById(R.id.withdrawal_record_recy), 0)
        assertTrue(AppHarness.texts(row).containsAll(listOf("待审核", "100.00元", "99.00元")))
    }

    @Test
    fun wrongCodeIsRefused() {
        val server = AppHarness.startServer()
        Mine.login()
        val main = Mine.main().get()
        val auth = codeScreen(server, withdrawalScreen(main, "¥300.00"), "100")
        val right = server.smsCode(Mine.PHONE, "withdraw")!!
        // A code that always differs from the right one yet stays six digits: 123456 becomes
        // 123457, and 999999 wraps to 000001.
        type(auth, (right.toInt() % 999999 + 1).toString().padStart(6, '0'))
        // A refused code must leave both the app and the server untouched.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity())
        assertEquals("300.00", server.rider(Mine.PHONE)!!.getJSONObject("account").getString("canWithdraws"))
        assertNull(server.rider(Mine.PHONE)!!.getJSONArray("withdrawals"))
    }

    @Test
    fun codeCanBeSentAgainAfter120Seconds() {
        val server = AppHarness.startServer()
        Mine.login()
        val auth = codeScreen(server, withdrawalScreen(Mine.main().get(), "¥300.00"), "100")
        val resend = auth.findViewById<View>(R.id.withdrawal_auth_get_code)
        assertFalse(resend.isEnabled)
        // 118 s of looper time is still inside the resend wait, so the button stays disabled; the
        // next wait crosses the 120 s mark.
        AppHarness.idleFor(118_000)
        assertFalse(resend.isEnabled)
        Mine.waitFor { resend.isEnabled }
        val first = server.smsCode(Mine.PHONE, "withdraw")
        Mine.tap(resend)
        // Resending replaces the server's code; the new one must still go through and cut the
        // balance from 300.00 to 200.00.
        Mine.waitFor { server.smsCode(Mine.PHONE, "withdraw") != first }
        type(auth, server.smsCode(Mine.PHONE, "withdraw")!!)
        Mine.open(WithdrawalStateActivity::class.java)
        assertEquals("200.00", server.rider(Mine.PHONE)!!.getJSONObject("account").getString("canWithdraws"))
    }

    @Test
    fun theBoundCardOpensFilledInForChanging() {
        AppHarness.startServer()
        Mine.login()
        val screen = withdrawalScreen(Mine.main().get(), "¥300.00")
        Mine.tap(screen.findViewById(R.id.withdrawal_bind_card_rl))
        val change = Mine.open(AddBankCardActivity::class.java)
        // The card bound in the default seed is read back into the form, whose title switches to
        // the change wording.
        assertEquals("6222020000000000001", Mine.text(change, R.id.add_bank_card_number))
        assertTrue(AppHarness.texts(change.findViewById(R.id.add_bank_card_title)).contains("修改银行卡"))
    }

    @Test
    fun screenRefusesAmountsOutsideTheRulesAndTheBalance() {
        AppHarness.startServer()
        Mine.login()
        val screen = withdrawalScreen(Mine.main().get(), "¥300.00")
        val value = screen.findViewById<EditText>(R.id.withdrawal_value)
        // Each amount trips one rule against a 300.00 balance: 400 exceeds the balance, 5 is under
        // the 10 minimum, and 6000 exceeds the per-withdrawal maximum. Since 6000 is also above
        // the balance yet gets the maximum message, that check is made before the balance one.
        for ((amount, refusal) in listOf("400" to "申请提现金额不得高于可提现金额", "5" to "最低提现额度不得低于10元",
                "6000" to "超出本次最大可提现金额")) {
            value.setText(amount)
            Mine.tap(screen.findViewById(R.id.withdrawal_apply))
            assertEquals(refusal, ShadowToast.getTextOfLatestToast())
        }
        // No refused amount may open the code screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity())
        // The field keeps at most two decimals as typed: 12.345 is cut to 12.34.
        value.setText("12.345")
        assertEquals("12.34", value.text.toString())
    }

    @Test
    fun bindingACardWithTheSmsCodeStoresItAndEnablesWithdrawal() {
        val server = AppHarness.startServer()
        val phone = "13800000001"
        // This rider has 50.00 and no card, so apply stays disabled until a card is bound.
        Mine.login(phone, "654321")
        val main = Mine.main().get()
        Mine.mineTab(main)
        Mine.tap(main.findViewById(R.id.mine_withdrawal_ll))
        // The controller is kept so the screen can be paused and resumed once the card is added,
        // which is when it loads the card again.
        val controller = Mine.controller(WithdrawalActivity::class.java)
        val screen = controller.get()
        Mine.waitFor { Mine.text(screen, R.id.withdrawal_value_tv) == "¥50.00" }
        screen.findViewById<EditText>(R.id.withdrawal_value).setText("20")
        assertFalse(screen.findViewById<View>(R.id.withdrawal_apply).isEnabled)
        Mine.tap(screen.findViewById(R.id.withdrawal_bind_card_rl))
        val add = Mine.open(AddBankCardActivity::class.java)
        add.findViewById<EditText>(R.id.add_bank_card_number).setText("6222020000000000002")
        add.findViewById<EditText>(R.id.add_bank_card_name).setText("赵六")
        add.findViewById<EditText>(R.id.add_bank_card_mobile).setText(phone)
        add.findViewById<EditText>(R.id.add_bank_card_id_number).setText("110101199202021234")
        Mine.tap(add.findViewById(R.id.add_bank_card_get_code))
        Mine.waitFor { server.smsCode(phone, "bank") != null }
        val right = server.smsCode(phone, "bank")!!
        // The same shift as in wrongCodeIsRefused gives a six-digit code that never matches, so
        // the commit must be refused: the form stays open and no bankCard is stored.
        add.findViewById<EditText>(R.id.add_bank_card_code).setText((right.toInt() % 999999 + 1).toString().padStart(6, '0'))
        Mine.tap(add.findViewById(R.id.add_bank_card_commit))
        AppHarness.idleFor(500)
        assertFalse(add.isFinishing)
        assertNull(server.rider(phone)!!.getJSONObject("bankCard"))
        add.findViewById<EditText>(R.id.add_bank_card_code).setText(right)
        Mine.tap(add.findViewById(R.id.add_bank_card_commit))
        Mine.waitFor { add.isFinishing }
        assertEquals("6222020000000000002", server.rider(phone)!!.getJSONObject("bankCard").getString("accounts"))
        // Resuming reloads the bound card; the screen shows its last four digits as (0002) and
        // enables apply.
        controller.pause().resume()
        AppHarness.idleFor(600)
        Mine.waitFor { Mine.text(screen, R.id.withdrawal_bank_card_number) == "(0002)" }
        assertTrue(screen.findViewById<View>(R.id.withdrawal_apply).isEnabled)
    }

    @Test
    fun myProfitListsTheProfitOfOrdersFinishedToday() {
        // The finish time uses today's date so the order counts as finished today; its row shows
        // the status, profit 9.60 and that time.
        val today = SimpleDateFormat("yyyy-MM-dd").format(Date())
        AppHarness.startServer(AppHarness.seed { Mine.orderSeed(it, "SF0901")["finishTime"] = "$today 09:30:00" })
        Mine.login()
        val main = Mine.main().get()
        Mine.mineTab(main)
        Mine.tap(main.findViewById(R.id.mine_profit_rl))
        val profit = Mine.open(MineProfitActivity::class.java)
        val recy = profit.findViewById<RecyclerView>(R.id.mine_profit_recy)
        val row = Mine.row(recy, 0)
        assertEquals(1, recy.adapter!!.itemCount)
        assertTrue(AppHarness.texts(row).containsAll(listOf("已完成", "9.60", "$today 09:30:00")))
    }

    @Test
    fun deleteInAnEmptyCodeBoxClearsThePreviousBoxAndMovesThere() {
        val server = AppHarness.startServer()
        Mine.login()
        val auth = codeScreen(server, withdrawalScreen(Mine.main().get(), "¥300.00"), "100")
        // Five digits fill boxes 0 to 4 and leave focus on the empty sixth box.
        type(auth, "12345")
        val boxes = codeBoxes.map { auth.findViewById<EditText>(it) }
        assertTrue(boxes[5].isFocused)
        // Delete in an empty box clears the box before it and moves focus there; the second delete
        // does the same from box 4 to box 3, leaving 1, 2 and 3.
        boxes[5].dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
        assertTrue(boxes[4].isFocused)
        assertEquals("", boxes[4].text.toString())
        boxes[4].dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
        assertTrue(boxes[3].isFocused)
        assertEquals(listOf("1", "2", "3", "", "", ""), boxes.map { it.text.toString() })
    }

    @Test
    fun withNoRuleFromTheServerAnAmountWithinTheBalanceGoesOn() {
        // With withdrawRule removed from the seed, only the 300.00 balance limits the amount, so
        // 100 opens the code screen.
        AppHarness.startServer(AppHarness.seed { it.remove("withdrawRule") })
        Mine.login()
        val main = Mine.main().get()
        Mine.mineTab(main)
        Mine.tap(main.findViewById(R.id.mine_withdrawal_ll))
        val screen = Mine.open(WithdrawalActivity::class.java)
        Mine.waitFor { Mine.text(screen, R.id.withdrawal_value_tv) == "¥300.00" && Mine.text(screen, R.id.withdrawal_bank_card_number).isNotEmpty() }
        screen.findViewById<EditText>(R.id.withdrawal_value).setText("100")
        Mine.tap(screen.findViewById(R.id.withdrawal_apply))
        Mine.open(WithdrawalAuthActivity::class.java)
    }

    @Test
    fun recordsShowTheReceivedAmountToTheCent() {
        AppHarness.startServer(AppHarness.seed {
            // The state value also fills the record number and creation day, so the two records,
            // in states 2 and 6, differ in every field.
            fun record(amount: String, fee: String, state: String) = JSONObject(true).fluentPut("applyWithdraws", amount).fluentPut("serviceCharge", fee)
                .fluentPut("state", state).fluentPut("applyWithdrawsNumber", "W$state").fluentPut("createTime", "2024-05-0$state 10:00:00")
            Mine.riderSeed(it)["withdrawals"] = JSONArray(listOf<Any>(record("100.10", "1.20", "2"), record("50.00", "1", "6")))
        })
        Mine.login()
        val main = Mine.main().get()
        Mine.mineTab(main)
        Mine.tap(main.findViewById(R.id.mine_withdrawal_rl))
        val records = Mine.open(WithdrawalRecordActivity::class.java)
        val recy = records.findViewById<RecyclerView>(R.id.withdrawal_record_recy)
        // The received amount is the amount minus the fee to the cent: 100.10 − 1.20 = 98.90.
        assertTrue(AppHarness.texts(Mine.row(recy, 0)).containsAll(listOf("已通过", "100.10元", "98.90元")))
        // a state this app does not know is listed with its amounts and no label
        assertTrue(AppHarness.texts(Mine.row(recy, 1)).containsAll(listOf("50.00元", "1元")))
    }

    @Test
    fun myProfitShowsTheServiceTimeOfAQueueOrderInMinutes() {
        val today = SimpleDateFormat("yyyy-MM-dd").format(Date())
        AppHarness.startServer(AppHarness.seed {
            // A queue order of rider 101 in state 5, finished today with 90 actual minutes; its
            // profit row shows the service time as 90 followed by minutes.
            Mine.orderSeed(it, "RE2002").fluentPut("riderId", "101").fluentPut("state", "5").fluentPut("finishTime", "$today 15:00:00").fluentPut("actualSpendMinutes", "90")
        })
        Mine.login()
        val main = Mine.main().get()
        Mine.mineTab(main)
        Mine.tap(main.findViewById(R.id.mine_profit_rl))
        val profit = Mine.open(MineProfitActivity::class.java)
        val row = Mine.row(profit.findViewById(R.id.mine_profit_recy), 0)
        assertTrue(AppHarness.texts(row).containsAll(listOf("服务时长：", "90分钟")))
    }
}
