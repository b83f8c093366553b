/*
 * Runs the screen where a rider binds a new bank card or edits an existing one, gated by an SMS
 * code sent to the rider's stored phone number. initView fills the form from bankCardBean when it
 * is already set, and enables the commit button only while all five fields hold non-blank text.
 * Tapping commit first asks the presenter to verify the code. The presenter's authCodeV callback
 * then submits the card details, and commitV closes the screen. Requesting a code starts a
 * 120-second button countdown driven by CodeHandler, which shares timeSecond and mHandler with the
 * activity.
 */
package com.torsavan.rider.ui.activity.mine.withdrawal

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView

import client.xiudian_overseas.base.ext.getParamDao
import client.xiudian_overseas.base.ui.activity.BaseMvpActivity
import client.torsavan_overseas.base.util.CommonUtil
import client.torsavan_overseas.base.util.ToastUtil

import com.alibaba.fastjson.JSON
import com.torsavan.rider.R
import com.torsavan.rider.bean.BankCardBean
import com.torsavan.rider.bean.RiderInfoBean
import com.torsavan.rider.mvp.withdrawal.bindCard.BindCardPresenter
import com.torsavan.rider.mvp.withdrawal.bindCard.BindCardView
import kotlinx.android.synthetic.main.activity_add_bank_card.*

import java.lang.ref.WeakReference

class AddBankCardActivity : BaseMvpActivity<BindCardView,BindCardPresenter>(), BindCardView{

    // bankCardBean 可能为空
    var bankCardBean : BankCardBean?=null

    /**
     * Drives the resend countdown, with one message per second, and is created in initView.
     */
    private var mHandler: CodeHandler? = null

    //手动倒计时控制
    private var timeSecond: Int = 120

    override fun createPresenter(): BindCardPresenter {
        return  BindCardPresenter()
    }

    override fun initView() {

        // The no-argument Handler binds to the looper of the thread that creates it, here the UI
        // thread, so ticks can touch views directly.
        mHandler = CodeHandler(this)

        // Both the code request and the code check use riderPhone from this stored record, not the
        // bank-reserved mobile typed into the form.
        val riderInfoBean = JSON.parseObject(getParamDao().getValue("rider_info"), RiderInfoBean::class.java)

        //禁止输入特殊字符
        CommonUtil.setEditTextInhibitInputSpeChat(add_bank_card_mobile)
        CommonUtil.setEditTextInhibitInputSpeChat(add_bank_card_code)
        CommonUtil.setEditTextInhibitInputSpeChat(add_bank_card_number)
        CommonUtil.setEditTextInhibitInputSpeChat(add_bank_card_name)
        CommonUtil.setEditTextInhibitInputSpeChat(add_bank_card_id_number)

        if(bankCardBean != null){
            // bankCardBean 如果为空，则是新增银行卡，如果不为空，则是修改银行卡，此时要把银行卡信息回显
            bankCardBean!!.run {
                // 银行卡号
                add_bank_card_number.setText(accounts)
                // 姓名
                add_bank_card_name.setText(trueName)
                // 银行卡预留手机号
                add_bank_card_mobile.setText(bankPhone)
                // 身份证号
                add_bank_card_id_number.setText(riderIdCard)
                // In edit mode only the title changes; submission still goes through the same
                // verify-then-commit path.
                add_bank_card_title.modifyTitle("修改银行卡")
            }
        }

        // Each of the five fields gets the same watcher, so the button state is recomputed after
        // any edit to any field, including the prefilled text.
        add_bank_card_number.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                add_bank_card_commit.isEnabled = buttonIsEnable()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        add_bank_card_name.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                add_bank_card_commit.isEnabled = buttonIsEnable()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        add_bank_card_mobile.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                add_bank_card_commit.isEnabled = buttonIsEnable()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        add_bank_card_id_number.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                add_bank_card_commit.isEnabled = buttonIsEnable()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        add_bank_card_code.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                add_bank_card_commit.isEnabled = buttonIsEnable()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        // 获取验证码
        add_bank_card_get_code.setOnClickListener {
            getPresenter().getCodeP(this, riderInfoBean.riderPhone)
            // The button is disabled and the countdown started as soon as it is tapped, whether or
            // not the presenter's request later succeeds.
            add_bank_card_get_code.isEnabled = false
            mHandler?.sendEmptyMessage(1)
        }

        // 提交
        add_bank_card_commit.setOnClickListener {
            // This only verifies the code. The card is submitted in authCodeV, which the presenter
            // calls when verification succeeds.
            getPresenter().authCodeP(this, riderInfoBean.riderPhone, add_bank_card_code.text.toString().trim())
        }

    }

    override fun initIntentData(intent: Intent) {

        bankCardBean = intent.getParcelableExtra("data")

    }

    override fun initViewInstanceState(savedInstanceState: Bundle?) {
        super.initViewInstanceState(savedInstanceState)
    }

    /**
     * Whitespace-only input counts as empty because each field is trimmed first, so typing "  "
     * into the name keeps the button disabled.
     */
    fun buttonIsEnable(): Boolean{

        if(add_bank_card_number.text.trim().isNotEmpty() && add_bank_card_name.text.trim().isNotEmpty()&& add_bank_card_id_number.text.trim().isNotEmpty()
            && add_bank_card_mobile.text.trim().isNotEmpty()&& add_bank_card_code.text.trim().isNotEmpty() ){
            return true
        }
        return false

    }

    override fun getCodeV() {
        // 发送验证码成功
        ToastUtil.Toast_ShortUtil(this, "验证码已发送，请注意查收")
    }

    /**
     * Field values are read when the callback fires, not when commit was tapped, so edits made in
     * between are what gets submitted. The ID-card field is sent as cardNumber.
     */
    override fun authCodeV() {
        //成功后去提交信息
        val accounts = add_bank_card_number.text.toString().trim()
        val bankPhone = add_bank_card_mobile.text.toString().trim()
        val cardNumber = add_bank_card_id_number.text.toString().trim()
        val userName = add_bank_card_name.text.toString().trim()
        getPresenter().commitP(this, accounts, bankPhone, cardNumber, userName)
    }

    override fun commitV() {
        ToastUtil.Toast_ShortUtil(this, "绑定成功")
        // Closing the screen is the only navigation after a successful bind.
        finish()
    }

    override fun initLayoutView(): Int {
        return  R.layout.activity_add_bank_card
    }

    /**
     * The activity is held weakly so delayed messages still queued after the screen closes do not
     * keep it in memory. Once it is collected, the next tick returns early and the chain stops.
     */
    private class CodeHandler(activity: AddBankCardActivity) : Handler() {
        private val mActivityReference: WeakReference<AddBankCardActivity> = WeakReference(activity)
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (mActivityReference.get() == null) {
                return
            }
            // At zero the button is re-enabled and timeSecond is reset to 120 so the next request
            // starts a full countdown. Tracing from 120, labels run 120s down to 1s, one per
            // second, and the reset comes on about the 121st tick.
            if (mActivityReference.get()?.timeSecond == 0) {
                mActivityReference.get()?.findViewById<TextView>(R.id.add_bank_card_get_code)?.isEnabled = true
                mActivityReference.get()?.findViewById<TextView>(R.id.add_bank_card_get_code)?.setText("获取验证码")
                mActivityReference.get()?.timeSecond = 120
            } else {
                val num: Int? = mActivityReference.get()?.timeSecond
                mActivityReference.get()?.findViewById<TextView>(R.id.add_bank_card_get_code)?.setText("${num}s")
                // The value is decremented before the next tick is scheduled, so the following
                // message shows one second less. Scheduling goes through the activity's own
                // mHandler field.
                mActivityReference.get()?.timeSecond = mActivityReference.get()?.timeSecond!! -1
                mActivityReference.get()?.mHandler?.sendEmptyMessageDelayed(1, 1000)
            }

        }

    }

}
