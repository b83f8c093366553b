/*
 * Lets a rider enter an amount and request a withdrawal, validating it against a rule, the account
 * balance and whether a bank card is bound. The rule is fetched once from initView, while the
 * balance and the bound card are fetched again on every resume, the card 500 ms after the balance.
 * The network callbacks fill riderAccountInfoBean, withdrawalRuleBean, bankCardBean and
 * isBindCard, and the text watcher and click listeners read them. Any of these may still be null
 * when the user types. A valid amount is passed on to WithdrawalAuthActivity under the "value"
 * extra.
 */
package com.torsavan.rider.ui.activity.mine.withdrawal

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import client.torsavan_overseas.base.been.ResponseBeen
import client.xiudian_overseas.base.net.callBackRequest
import client.xiudian_overseas.base.net.RetrofitManager
import client.xiudian_overseas.base.net.call_back.LoadingCallBack
import client.xiudian_overseas.base.ui.BaseActivity
import client.torsavan_overseas.base.util.ToastUtil

import com.alibaba.fastjson.JSON
import com.torsavan.rider.R
import com.torsavan.rider.api.RiderApi
import com.torsavan.rider.bean.BankCardBean
import com.torsavan.rider.bean.RiderAccountInfoBean
import com.torsavan.rider.bean.WithdrawalRuleBean
import com.torsavan.rider.tool.SharedPreferencesUtils

import kotlinx.android.synthetic.main.activity_withdrawal.*
import org.jetbrains.anko.startActivity

class WithdrawalActivity : BaseActivity() {

    /**
     * Balance from getHaveWithdrawal, refreshed on each resume; its canWithdraws string fills the
     * "all" shortcut and caps the amount on apply.
     */
    var riderAccountInfoBean: RiderAccountInfoBean? = null
    /**
     * Limits from getWithdrawalRule, loaded once per activity instance; maxWithdraws, minWithdraws
     * and serviceCharge are strings parsed to Double where compared.
     */
    var withdrawalRuleBean: WithdrawalRuleBean? = null

    /**
     * Reloading here means that returning from the auth or card screens shows the current balance
     * and card; the card request is posted on the main thread's looper to run 500 ms later.
     */
    override fun onResume() {
        super.onResume()
        getHaveWithdrawal()
        Handler().postDelayed(object : Runnable {
            override fun run() {
                getRideBankCard()
            }
        }, 500)
    }

    override fun initView() {
        getWithdrawalRule()
        withdrawal_value.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Runs after every edit, including those made by setText from this watcher, the clear
            // button and the "all" shortcut, so the clear button, apply button and notice always
            // follow the current text.
            override fun afterTextChanged(s: Editable?) {
                val length = s.toString().length
                if (length > 0) {
                    withdrawal_clear.visibility = View.VISIBLE
                } else {
                    withdrawal_clear.visibility = View.GONE
                }
                // A lone "." or "-" cannot be parsed as a number, so the button is disabled and
                // the parsing below is skipped.
                if (s.toString().equals(".") || s.toString().equals("-")) {
                    withdrawal_apply.isEnabled = false
                } else {
                    // at most two digits after the decimal point
                    if (s.toString().contains(".")
                        && s.toString().length - s.toString().lastIndexOf(".") >= 4
                    ) {
                        // Example: "12.345" has length 6 and its last "." at index 2, and 6 - 2 =
                        // 4 triggers the cut to "12.34". That setText re-enters this watcher with
                        // the shorter text, which then runs the remaining checks, so this pass
                        // returns early.
                        withdrawal_value.setText(s.toString().substring(
                            0,
                            s.toString().length - 1
                        ))
                        withdrawal_value.setSelection(s.toString().length - 1)
                        ToastUtil.Toast_ShortUtil(this@WithdrawalActivity, "最多输入两位小数")
                        return
                    }
                    // Enabled only for a positive amount with a bound card; if the card arrives
                    // later, getRideBankCard recomputes this, because the watcher reruns only on
                    // text changes.
                    withdrawal_apply.isEnabled = !(s == null || s.length <= 0 || !(s.toString()
                            .toDouble() > 0) || !isBindCard)
                    // Example: with maxWithdraws "500", typing "600" shows the red warning and
                    // returns, so the grey notice below is not restored until the amount drops
                    // back to 500 or less.
                    if (!(withdrawalRuleBean == null || s == null || s.length <= 0)) {
                        if (s.toString().toDouble() > (withdrawalRuleBean?.maxWithdraws?.toDouble()
                                ?: 0.0)
                        ) {
                            withdrawal_notify_tv.text = "输入金额超过最大可提现金额"
                            withdrawal_notify_tv.setTextColor(resources.getColor(R.color.text_color_f63d29))
                            return
                        }
                    }
                    // Restores the default notice, overwriting any red warning left by an earlier
                    // edit.
                    withdrawal_notify_tv.text =
                        "注：最低提现额度为${withdrawalRuleBean?.minWithdraws}元，提现手续费为${withdrawalRuleBean?.serviceCharge}元。"
                    withdrawal_notify_tv.setTextColor(resources.getColor(R.color.text_color_999999))
                }
            }
        })
        // The checks run in order: empty, rule maximum, rule minimum, then account balance. The
        // auth screen opens only if all pass. A rule that has not arrived limits nothing here (the
        // server applies it); a balance that has not arrived counts as 0.
        withdrawal_apply.setOnClickListener {
            if (withdrawal_value.text.isEmpty() || withdrawal_value.text.toString().equals(".")) {
                ToastUtil.Toast_ShortUtil(this, "请填写提现金额")
                return@setOnClickListener
            }
            // Example: with minWithdraws "100", entering "50" passes this check but stops at the
            // next one with the minimum-amount toast.
            if (withdrawal_value.text.toString().toDouble() > (withdrawalRuleBean?.maxWithdraws?.toDoubleOrNull() ?: Double.MAX_VALUE)) {
                ToastUtil.Toast_ShortUtil(this, "超出本次最大可提现金额")
                return@setOnClickListener
            }
            if (withdrawal_value.text.toString().toDouble() < (withdrawalRuleBean?.minWithdraws?.toDoubleOrNull() ?: 0.0)) {
                ToastUtil.Toast_ShortUtil(
                    this,
                    "最低提现额度不得低于${withdrawalRuleBean?.minWithdraws.toString()}元"
                )
                return@setOnClickListener
            }
            if (withdrawal_value.text.toString().toDouble() > (riderAccountInfoBean?.canWithdraws?.toDoubleOrNull() ?: 0.0)) {
                ToastUtil.Toast_ShortUtil(this, "申请提现金额不得高于可提现金额")
                return@setOnClickListener
            }
            startActivity<WithdrawalAuthActivity>("value" to withdrawal_value.text.toString())
            // Cleared after launching so the field is empty when this screen resumes; the watcher
            // then hides the clear button.
            withdrawal_value.setText("")
        }
        // Does nothing until the balance has loaded; setText fires the watcher, which enables the
        // button and applies the maximum check to the full balance.
        withdrawal_all_take.setOnClickListener {
            if (riderAccountInfoBean != null) {
                withdrawal_value.requestFocus()
                withdrawal_value.setText(riderAccountInfoBean?.canWithdraws)
                withdrawal_value.setSelection(withdrawal_value.text.length)
            }
        }
        // Opens the card screen empty, or with the loaded card under "data" so that it can be
        // shown or changed.
        withdrawal_bind_card_rl.setOnClickListener {
            if (bankCardBean == null) {
                startActivity<AddBankCardActivity>()
            } else {
                startActivity<AddBankCardActivity>("data" to bankCardBean)
            }
        }
        withdrawal_clear.setOnClickListener { withdrawal_value.setText("") }
    }

    /**
     * On failure only a toast is shown and withdrawalRuleBean stays null, so the apply checks fall
     * back to no maximum and a minimum of 0.
     */
    private fun getWithdrawalRule() {
        RetrofitManager.getInstance().setCreate(RiderApi::class.java)
            .getWithdrawalRule()
            .callBackRequest(this, object : LoadingCallBack() {
                override fun callBackSuccess(responseBeen: ResponseBeen) {
                    withdrawalRuleBean = JSON.parseObject(
                        responseBeen.data,
                        WithdrawalRuleBean::class.java
                    )
                    withdrawal_notify_tv.text =
                        "注：最低提现额度为${withdrawalRuleBean?.minWithdraws}元，提现手续费为${withdrawalRuleBean?.serviceCharge}元。"
                }

                override fun callBackFail(e: Throwable, msg: String) {
                    ToastUtil.Toast_ShortUtil(mContext, msg)
                }
            }, false)
    }

    /**
     * The riderId stored as an int in SharedPreferences is sent as a string parameter.
     */
    private fun getHaveWithdrawal() {
        val map = HashMap<String, String>()
        map["riderId"] = SharedPreferencesUtils.getInt("riderId").toString()
        RetrofitManager.getInstance().setCreate(RiderApi::class.java)
            .getRiderAccountInfo(map = map)
            .callBackRequest(this, object : LoadingCallBack() {
                override fun callBackSuccess(responseBeen: ResponseBeen) {
                    riderAccountInfoBean = JSON.parseObject(
                        responseBeen.data,
                        RiderAccountInfoBean::class.java
                    )
                    // Shows the raw canWithdraws string with a currency sign.
                    withdrawal_value_tv.text = "¥${riderAccountInfoBean?.canWithdraws}"
                }

                override fun callBackFail(e: Throwable, msg: String) {
                    ToastUtil.Toast_ShortUtil(this@WithdrawalActivity, msg)
                }
            })
    }

    /**
     * Set to true by the card callbacks and never set back to false here, so once a card is seen
     * it counts as bound for the rest of this instance.
     */
    var isBindCard = false
    private fun getRiderBankList() {
        RetrofitManager.getInstance().setCreate(RiderApi::class.java)
            .getRideBankCardList()
            .callBackRequest(this, object : LoadingCallBack() {
                override fun callBackSuccess(responseBeen: ResponseBeen) {
                    if (responseBeen.data == null)
                        return
                    val bankList =
                        JSON.parseArray(responseBeen.data.toString(), BankCardBean::class.java)
                    if (!bankList.isEmpty() && bankList.size > 0) {
                        isBindCard = true
                        withdrawal_bank_card_name.text = bankList[0]?.bankName
                        withdrawal_bank_card_number.text =
                            "(${bankList[0]?.accounts?.substring(
                                bankList[0]?.accounts!!.length - 4,
                                bankList[0]?.accounts!!.length
                            )})"
                    }
                }

                override fun callBackFail(e: Throwable, msg: String) {
                    ToastUtil.Toast_ShortUtil(this@WithdrawalActivity, msg)
                }
            })
    }

    /**
     * The card last loaded by getRideBankCard; a response without data leaves the previous value
     * in place.
     */
    var bankCardBean: BankCardBean? = null
    private fun getRideBankCard() {
        RetrofitManager.getInstance().setCreate(RiderApi::class.java)
            .getRideBankCard()
            .callBackRequest(this, object : LoadingCallBack() {
                override fun callBackSuccess(responseBeen: ResponseBeen) {
                    if (responseBeen.data == null) {
                        return
                    }
                    // Example: accounts "6222021234567890" has length 16, so substring(12, 16)
                    // shows "(7890)".
                    bankCardBean = JSON.parseObject(responseBeen.data, BankCardBean::class.java)
                    if (bankCardBean != null) {
                        isBindCard = true
                        withdrawal_bank_card_name.text = bankCardBean?.bankName
                        withdrawal_bank_card_number.text =
                            "(${bankCardBean!!.accounts!!.substring(
                                bankCardBean!!.accounts!!.length - 4,
                                bankCardBean!!.accounts!!.length
                            )})"
                        withdrawal_bank_card_number.visibility = View.VISIBLE
                        // Re-evaluates the button for text typed before the card arrived; an empty
                        // field leaves it disabled.
                        withdrawal_apply.isEnabled =
                            withdrawal_value.text.toString().isNotEmpty()
                                    && withdrawal_value.text.toString().toDouble() > 0 && isBindCard
                    }
                }

                override fun callBackFail(e: Throwable, msg: String) {
                    ToastUtil.Toast_ShortUtil(this@WithdrawalActivity, msg)
                }
            })
    }

    override fun initIntentData(intent: Intent) {

    }

    override fun initViewInstanceState(savedInstanceState: Bundle?) {

    }

    override fun initLayoutView(): Int = R.layout.activity_withdrawal
}
