/*
 * Verifies a withdrawal by SMS code and then submits the withdrawal request. On start, initView
 * reads the rider profile from the param store, shows the name, phone and avatar, asks the
 * presenter to send a code, starts the resend countdown and asks for the rider's bank card. Six
 * one-character boxes move focus forward as digits are typed and back on delete. When all six are
 * filled, applyCode sends the joined code for checking. On success, verifyCodeV builds the
 * withdrawal from the amount and the bank card that getRiderBankCardV stored, and applyWithdrawalV
 * opens the result screen.
 */
package com.torsavan.rider.ui.activity.mine.withdrawal

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView

import client.xiudian_overseas.base.ext.getParamDao
import client.xiudian_overseas.base.ui.activity.BaseMvpActivity
import client.torsavan_overseas.base.util.ToastUtil

import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.makeramen.roundedimageview.RoundedImageView
import com.torsavan.rider.R
import com.torsavan.rider.bean.BankCardBean
import com.torsavan.rider.bean.RiderInfoBean
import com.torsavan.rider.bean.http.ApplyWithdrawalBean
import com.torsavan.rider.mvp.withdrawal.WithdrawalAuthPresenter
import com.torsavan.rider.mvp.withdrawal.WithdrawalAuthView
import com.torsavan.rider.tool.SharedPreferencesUtils

import java.lang.ref.WeakReference

import org.jetbrains.anko.startActivity

/**
 *  @description：提现验证短信
 */
class WithdrawalAuthActivity : BaseMvpActivity<WithdrawalAuthView, WithdrawalAuthPresenter>(),
    View.OnKeyListener, WithdrawalAuthView {

    /**
     * Drives the resend countdown one tick per message; created in initView and emptied in
     * onDestroy.
     */
    private var mHandler: CodeHandler? = null
    /**
     * Seconds left before the code can be requested again; CodeHandler shows it, counts it down
     * and puts it back to 120 when it reaches 0.
     */
    private var timeSecond = 120
    /**
     * Withdrawal amount as text, taken from the intent and passed both to ApplyWithdrawalBean and
     * to the result screen.
     */
    private var value: String = "0.00"
    /**
     * Stays null until the presenter delivers the card through getRiderBankCardV; verifyCodeV
     * refuses to submit without it.
     */
    var bankCardBean: BankCardBean? = null

    override fun initIntentData(intent: Intent) {
        // If the "value" extra is absent, the null result's toString gives the text "null", which
        // replaces the "0.00" default.
        value = intent.getStringExtra("value").toString()
    }

    override fun createPresenter(): WithdrawalAuthPresenter {
        return WithdrawalAuthPresenter()
    }

    override fun initViewInstanceState(savedInstanceState: Bundle?) {
        super.initViewInstanceState(savedInstanceState)
    }

    override fun initLayoutView(): Int {
        return R.layout.activity_withdrawal_auth
    }

    /**
     * Holds the activity only through a WeakReference, so a delayed tick still queued does not
     * keep a destroyed screen in memory.
     */
    private class CodeHandler(//解决内存泄露问题
        activity: WithdrawalAuthActivity
    ) : Handler() {
        private val mActivityReference: WeakReference<WithdrawalAuthActivity>

        init {
            mActivityReference = WeakReference(activity)
        }

        /**
         * One countdown tick. From 120 the first tick shows "120s…" and stores 119, then ticks
         * repeat each second down to "1s…". The tick that finds 0, about 120 s after the first,
         * clears the label, re-enables the button, resets to 120 and posts nothing more, which
         * ends the chain.
         */
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Once the activity has been collected, the tick stops without reposting, so the loop
            // dies with the screen.
            if (mActivityReference.get() == null) {
                return
            }
            if (mActivityReference.get()?.timeSecond == 0) {
                mActivityReference.get()?.findViewById<TextView>(R.id.withdrawal_auth_get_code_tv)?.text =
                    ""
                mActivityReference.get()?.findViewById<TextView>(R.id.withdrawal_auth_get_code)?.isEnabled =
                    true
                mActivityReference.get()?.timeSecond = 120
                return
            }
            val msgTime = mActivityReference.get()?.timeSecond
            mActivityReference.get()?.findViewById<TextView>(R.id.withdrawal_auth_get_code_tv)?.text =
                "${msgTime}s后重新获取验证码"

            // Decrements after updating the label, so the label shows the value before this tick's
            // decrement.
            mActivityReference.get()?.timeSecond = mActivityReference.get()?.timeSecond!! - 1
            // Reposts through the activity's own handler field; what-code 1 is only a marker,
            // since handleMessage never reads msg.
            mActivityReference.get()?.mHandler?.sendEmptyMessageDelayed(1, 1000)
        }
    }

    /**
     * Wires the code boxes, fills the profile header, then starts the code request, the countdown
     * and the bank card fetch.
     */
    override fun initView() {
        mHandler = CodeHandler(this)
        // Boxes 1 to 5 share this pattern: once a box holds one character, focus jumps to the next
        // box and, if every box is filled, verification starts at once.
        findViewById<EditText>(R.id.withdrawal_auth_code_1).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {


            }

            override fun afterTextChanged(s: Editable?) {
                if (s != null && s.length == 1) {
                    findViewById<EditText>(R.id.withdrawal_auth_code_2).requestFocus()
                    if (isAllPut()) {
                        applyCode()
                    }
                }
            }
        })
        findViewById<EditText>(R.id.withdrawal_auth_code_2).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {


            }

            override fun afterTextChanged(s: Editable?) {
                if (s != null && s.length == 1) {
                    findViewById<EditText>(R.id.withdrawal_auth_code_3).requestFocus()
                    if (isAllPut()) {
                        applyCode()
                    }
                }
            }
        })
        findViewById<EditText>(R.id.withdrawal_auth_code_3).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {


            }

            override fun afterTextChanged(s: Editable?) {
                if (s != null && s.length == 1) {
                    findViewById<EditText>(R.id.withdrawal_auth_code_4).requestFocus()
                    if (isAllPut()) {
                        applyCode()
                    }
                }
            }
        })
        findViewById<EditText>(R.id.withdrawal_auth_code_4).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {


            }

            override fun afterTextChanged(s: Editable?) {
                if (s != null && s.length == 1) {
                    findViewById<EditText>(R.id.withdrawal_auth_code_5).requestFocus()
                    if (isAllPut()) {
                        applyCode()
                    }
                }
            }
        })
        findViewById<EditText>(R.id.withdrawal_auth_code_5).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {


            }

            override fun afterTextChanged(s: Editable?) {
                if (s != null && s.length == 1) {
                    findViewById<EditText>(R.id.withdrawal_auth_code_6).requestFocus()
                    if (isAllPut()) {
                        applyCode()
                    }
                }
            }
        })
        findViewById<EditText>(R.id.withdrawal_auth_code_6).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {


            }

            override fun afterTextChanged(s: Editable?) {
                // The last box has no next box to focus, so it only checks whether all six are
                // filled.
                if (s != null && s.length == 1) {
                    if (isAllPut()) {
                        applyCode()
                    }
                }
            }
        })


        // The rider profile is JSON stored under "rider_info"; its phone number is also the target
        // of every code request and the verification below.
        val riderInfoBean = JSON.parseObject(
            getParamDao().getValue(
                "rider_info"
            ), RiderInfoBean::class.java
        )
        findViewById<TextView>(R.id.withdrawal_auth_nick).text = riderInfoBean.riderName
        findViewById<TextView>(R.id.withdrawal_auth_mobile).text = riderInfoBean.riderPhone

        //有头像
        if (riderInfoBean.imgUrl.isNotEmpty()) {
            // The avatar is loaded only for a non-empty URL; otherwise the layout's own image
            // stays.
            Glide.with(this).load(riderInfoBean.imgUrl)
                .into(findViewById<RoundedImageView>(R.id.withdrawal_auth_icon))
        }

        // Box 1 gets no key listener because there is no earlier box to fall back to on delete.
        findViewById<EditText>(R.id.withdrawal_auth_code_2).setOnKeyListener(this)
        findViewById<EditText>(R.id.withdrawal_auth_code_3).setOnKeyListener(this)
        findViewById<EditText>(R.id.withdrawal_auth_code_4).setOnKeyListener(this)
        findViewById<EditText>(R.id.withdrawal_auth_code_5).setOnKeyListener(this)
        findViewById<EditText>(R.id.withdrawal_auth_code_6).setOnKeyListener(this)
        // Entry starts at the first box so typed digits fill the boxes in order.
        findViewById<EditText>(R.id.withdrawal_auth_code_1).requestFocus()


        // The first code is requested as soon as the screen opens, and the button is disabled
        // before the first tick so it cannot be pressed again until the countdown re-enables it at
        // 0.
        getPresenter().getAuthCodeP(this, "rider", "", riderInfoBean.riderPhone, SharedPreferencesUtils.getInt("riderId").toString())
        findViewById<TextView>(R.id.withdrawal_auth_get_code).isEnabled = false
        // An immediate message starts the countdown, and each tick reposts the next one.
        mHandler?.sendEmptyMessage(1)
        // Resend repeats the same request and restarts the countdown; the click can only happen
        // after the handler has re-enabled the button.
        findViewById<TextView>(R.id.withdrawal_auth_get_code).setOnClickListener {
            getPresenter().getAuthCodeP(this, "rider", "", riderInfoBean.riderPhone, SharedPreferencesUtils.getInt("riderId").toString())
            findViewById<TextView>(R.id.withdrawal_auth_get_code).isEnabled = false
            mHandler?.sendEmptyMessage(1)
        }

        // The bank card is fetched alongside the code request; verifyCodeV depends on it having
        // arrived first.
        getPresenter().getRiderCardP(this)
    }

    /**
     * True only when each of the six boxes holds some text; it checks presence only, not that the
     * characters are digits.
     */
    private fun isAllPut(): Boolean {
        return findViewById<EditText>(R.id.withdrawal_auth_code_1).text.isNotEmpty() &&
                findViewById<EditText>(R.id.withdrawal_auth_code_2).text.isNotEmpty() &&
                findViewById<EditText>(R.id.withdrawal_auth_code_3).text.isNotEmpty() &&
                findViewById<EditText>(R.id.withdrawal_auth_code_4).text.isNotEmpty() &&
                findViewById<EditText>(R.id.withdrawal_auth_code_5).text.isNotEmpty() &&
                findViewById<EditText>(R.id.withdrawal_auth_code_6).text.isNotEmpty()
    }

    /**
     * Reads the rider profile again instead of reusing initView's local. Joins the boxes in order,
     * e.g. 4,8,1,5,0,2 gives "481502". The result comes back through verifyCodeV.
     */
    private fun applyCode() {
        val riderInfoBean = JSON.parseObject(
            getParamDao().getValue(
                "rider_info"
            ), RiderInfoBean::class.java
        )
        val code1 = findViewById<EditText>(R.id.withdrawal_auth_code_1).text.toString()
        val code2 = findViewById<EditText>(R.id.withdrawal_auth_code_2).text.toString()
        val code3 = findViewById<EditText>(R.id.withdrawal_auth_code_3).text.toString()
        val code4 = findViewById<EditText>(R.id.withdrawal_auth_code_4).text.toString()
        val code5 = findViewById<EditText>(R.id.withdrawal_auth_code_5).text.toString()
        val code6 = findViewById<EditText>(R.id.withdrawal_auth_code_6).text.toString()
        val authCode = code1 + code2 + code3 + code4 + code5 + code6
        getPresenter().verifyCodeP(this, "rider", authCode, riderInfoBean.riderPhone, SharedPreferencesUtils.getInt("riderId").toString())
    }

    /**
     * Stores the card for verifyCodeV and for the result screen.
     */
    override fun getRiderBankCardV(bean: BankCardBean) {
        this.bankCardBean = bean
    }

    /**
     * Passes the returned state, the amount and the card to the result screen, then finishes so
     * Back does not return to the code entry.
     */
    override fun applyWithdrawalV(state: String) {
        this.startActivity<WithdrawalStateActivity>("value" to value, "state" to state, "data" to this.bankCardBean)
        this.finish()
    }

    /**
     * Nothing to do here, because the countdown already started when the request was made.
     */
    override fun getAuthCodeV() {

    }

    /**
     * Runs after the code has been accepted. It submits the amount with the card's accounts,
     * bankPhone and trueName in that constructor order.
     */
    override fun verifyCodeV() {
        if (this.bankCardBean != null) {
            val applyWithdrawalBean = ApplyWithdrawalBean(
                value,
                this.bankCardBean!!.accounts,
                this.bankCardBean!!.bankPhone,
                this.bankCardBean!!.trueName
            )
            this.getPresenter().applyWithdrawalP(this, applyWithdrawalBean)

        } else {
            // Reached when the card has not arrived yet; the code was accepted, but no card fetch
            // is retried here.
            ToastUtil.Toast_ShortUtil(this, "获取银行卡信息失败")
        }

    }

    /**
     * Delete on an empty box moves focus to the previous box and clears it, so one delete in empty
     * box 3 erases box 2's digit. On a box that still has text nothing is done here, and returning
     * false lets the normal delete remove its character.
     */
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        // 只监听按键按下事件
        if (keyCode == KeyEvent.KEYCODE_DEL && event != null && event.action == KeyEvent.ACTION_DOWN) {
            // 根据不同的EditText，作相应的处理
            when (v?.id) {
                R.id.withdrawal_auth_code_2 -> {
                    // 当前输入框为空时按删除键，聚焦并清空前一个输入框
                    val str: String = (v as EditText).text.toString()
                    if (str.isEmpty()) {
                        findViewById<EditText>(R.id.withdrawal_auth_code_1).requestFocus()
                        // Clearing fires that box's afterTextChanged with length 0, so it neither
                        // jumps focus forward nor triggers verification.
                        findViewById<EditText>(R.id.withdrawal_auth_code_1).setText("")
                    }
                }
                R.id.withdrawal_auth_code_3 -> {
                    val str: String = (v as EditText).text.toString()
                    if (str.isEmpty()) {
                        findViewById<EditText>(R.id.withdrawal_auth_code_2).requestFocus()
                        findViewById<EditText>(R.id.withdrawal_auth_code_2).setText("")
                    }
                }
                R.id.withdrawal_auth_code_4 -> {
                    val str: String = (v as EditText).text.toString()
                    if (str.isEmpty()) {
                        findViewById<EditText>(R.id.withdrawal_auth_code_3).requestFocus()
                        findViewById<EditText>(R.id.withdrawal_auth_code_3).setText("")
                    }
                }
                R.id.withdrawal_auth_code_5 -> {
                    val str: String = (v as EditText).text.toString()
                    if (str.isEmpty()) {
                        findViewById<EditText>(R.id.withdrawal_auth_code_4).requestFocus()
                        findViewById<EditText>(R.id.withdrawal_auth_code_4).setText("")
                    }
                }
                R.id.withdrawal_auth_code_6 -> {
                    val str: String = (v as EditText).text.toString()
                    if (str.isEmpty()) {
                        findViewById<EditText>(R.id.withdrawal_auth_code_5).requestFocus()
                        findViewById<EditText>(R.id.withdrawal_auth_code_5).setText("")
                    }
                }
            }
        }
        // Returning false leaves the key event unconsumed, so the EditText still handles it.
        return false
    }


    override fun onDestroy() {
        super.onDestroy()
        // The null token removes every queued tick, so no countdown message runs after the screen
        // is destroyed.
        mHandler?.removeCallbacksAndMessages(null)

    }
}
