/*
 * Shows the outcome of a withdrawal request. initIntentData copies the state, amount and optional
 * bank card from the launching Intent and fills the account label. initView reads state and value,
 * so it needs them set first, and wires the confirm button back to MainActivity.
 */
package com.torsavan.rider.ui.activity.mine.withdrawal

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import client.xiudian_overseas.base.ext.paramDao
import client.xiudian_overseas.base.ui.BaseActivity
import com.alibaba.fastjson.JSON
import com.torsavan.rider.MainActivity
import com.torsavan.rider.R
import com.torsavan.rider.bean.BankCardBean
import com.torsavan.rider.bean.RiderInfoBean
import org.jetbrains.anko.startActivity

class WithdrawalStateActivity : BaseActivity() {

    //1提现申请已提交成功
    var state:String = "1"
    /**
     * Amount as passed in the Intent, shown as is after "¥", so "50.00" displays "¥50.00".
     */
    var value:String=""

    override fun initLayoutView(): Int {
        return R.layout.activity_withdrawal_state
    }

    override fun initViewInstanceState(savedInstanceState: Bundle?) {
    }

    override fun initView() {
        // Only "1" replaces the icon and texts; any other state keeps the layout's defaults.
        if (state=="1"){
            findViewById<ImageView>(R.id.withdrawal_state_iv).setImageResource(R.mipmap.success_icon)
            findViewById<TextView>(R.id.withdrawal_state_tv).text = "提现申请已提交成功"
            findViewById<TextView>(R.id.withdrawal_state_tips_tv).text = "注：您的提现申请已经提交成功，提现金额将在一个工作日内为您审核，审核通过后自动到达您的账户。"
            findViewById<TextView>(R.id.withdrawal_state_notice).visibility=View.INVISIBLE
        }
        val riderInfoBean = JSON.parseObject(paramDao.getValue("rider_info"), RiderInfoBean::class.java)
        findViewById<TextView>(R.id.withdrawal_state_value).text = "¥$value"
        findViewById<Button>(R.id.withdrawal_state_sure).setOnClickListener {
            startActivity<MainActivity>()
            // finish drops this screen, so going back from MainActivity does not return here.
            finish()
        }
    }


    override fun initIntentData(intent: Intent) {
        state= intent.getStringExtra("state").toString()
        value = intent.getStringExtra("value").toString()
        val data : BankCardBean ?=intent.getParcelableExtra("data")
        data?.let {
            // Shows the bank name with the account's last four characters, so accounts
            // "6222001234" gives "(1234)".
            findViewById<TextView>(R.id.withdrawal_state_accout).text = "${it.bankName} (${it.accounts.substring(it.accounts.length-4,it.accounts.length)})"
        }
    }
}
