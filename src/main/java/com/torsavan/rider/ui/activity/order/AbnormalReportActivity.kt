/*
 * Lets the rider pick one of five abnormal-order reasons for the order id passed in the intent,
 * then report it to the server. A reason can be picked by tapping a radio button (onClick) or the
 * row around it (initRlClick). Both paths store a reason code "1" to "5" in type, uncheck the
 * previous button held in checkBox, and show the free-text field only for the "others" reason. The
 * submit button stays enabled for reasons 1 to 4, and for reason 5 only while the text field is
 * non-empty. On submit, the handler checks which button is checked and sends the remark, type and
 * orderId through reportAbnormalOrder.
 */
package com.torsavan.rider.ui.activity.order

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RelativeLayout

import client.torsavan_overseas.base.been.ResponseBeen
import client.xiudian_overseas.base.net.RetrofitManager
import client.xiudian_overseas.base.net.callBackRequest
import client.xiudian_overseas.base.net.call_back.LoadingCallBack
import client.xiudian_overseas.base.ui.BaseActivity
import client.torsavan_overseas.base.util.ToastUtil

import com.torsavan.rider.R
import com.torsavan.rider.api.RiderApi
import com.torsavan.rider.bean.http.AbnormalReportBean

/**
 * 异常上报
 */
class AbnormalReportActivity : BaseActivity(), View.OnClickListener {
    override fun initViewInstanceState(savedInstanceState: Bundle?) {

    }

    override fun initView() {
        findViewById<RadioButton>(R.id.abnormal_report_cant_contact_shop).setOnClickListener(this)
        findViewById<RadioButton>(R.id.abnormal_report_cant_contact_user).setOnClickListener(this)
        findViewById<RadioButton>(R.id.abnormal_report_my_problem).setOnClickListener(this)
        findViewById<RadioButton>(R.id.abnormal_report_not_meal).setOnClickListener(this)
        findViewById<RadioButton>(R.id.abnormal_report_others).setOnClickListener(this)
        findViewById<Button>(R.id.abnormal_report_commit).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // checkBox stays null until some reason has been chosen, so this blocks submitting
                // with nothing selected.
                if (checkBox == null) {
                    ToastUtil.Toast_ShortUtil(this@AbnormalReportActivity, "请选择异常情况")
                    return
                }
                var exceptionRemark = ""
                // Branches test the buttons in layout order, so the first checked one wins. The
                // first branch keeps type as the selection handlers set it, and anything not among
                // the first four falls to the others case, the only one that reads the remark
                // text.
                when {
                    findViewById<RadioButton>(R.id.abnormal_report_cant_contact_shop).isChecked -> {
                    }
                    findViewById<RadioButton>(R.id.abnormal_report_cant_contact_user).isChecked -> {
                        type = "2"
                    }
                    findViewById<RadioButton>(R.id.abnormal_report_my_problem).isChecked -> {
                        type = "3"
                    }
                    findViewById<RadioButton>(R.id.abnormal_report_not_meal).isChecked -> {
                        type = "4"
                    }

                    else -> {
                        type = "5"
                        exceptionRemark = findViewById<EditText>(R.id.abnormal_report_others_et).text.toString()
                    }
                }
                // Reason 5 needs a non-empty remark; for example, choosing others with a blank
                // field shows the toast and sends nothing.
                if (type == "5" && exceptionRemark.isEmpty()) {
                    ToastUtil.Toast_ShortUtil(this@AbnormalReportActivity, "请填写原因")
                    return
                }

                reportAbnormalOrder(
                    exceptionRemark,
                    type
                )
            }

        })
        // Ties the submit button to the text only while reason 5 is selected; typing while another
        // reason is chosen changes nothing.
        findViewById<EditText>(R.id.abnormal_report_others_et).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                if (type == "5") {
                    findViewById<Button>(R.id.abnormal_report_commit).isEnabled = editable.toString().length > 0
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        initRlClick()
    }

    /**
     * Gives the row around each radio button the same selection behaviour as onClick. Each row
     * sets type, checks its own button, unchecks the previous one and replaces checkBox.
     */
    private fun initRlClick() {
        findViewById<RelativeLayout>(R.id.abnormal_report_cant_contact_shop_rl).setOnClickListener(object :
                View.OnClickListener {
            override fun onClick(view: View?) {
                type = "1"
                findViewById<Button>(R.id.abnormal_report_commit).isEnabled = true
                findViewById<RadioButton>(R.id.abnormal_report_cant_contact_shop).isChecked = true
                // Unchecks the earlier selection only when it is a different button; with checkBox
                // null, the safe call does nothing.
                if (checkBox == null || checkBox?.id != findViewById<RadioButton>(R.id.abnormal_report_cant_contact_shop).id) {
                    checkBox?.isChecked = false
                }
                checkBox = findViewById(R.id.abnormal_report_cant_contact_shop)
                findViewById<EditText>(R.id.abnormal_report_others_et).visibility = View.GONE
            }
        })
        findViewById<RelativeLayout>(R.id.abnormal_report_cant_contact_user_rl).setOnClickListener(object :
                View.OnClickListener {
            override fun onClick(view: View?) {
                type = "2"
                findViewById<Button>(R.id.abnormal_report_commit).isEnabled = true
                findViewById<RadioButton>(R.id.abnormal_report_cant_contact_user).isChecked = true
                if (checkBox == null || checkBox?.id != findViewById<RadioButton>(R.id.abnormal_report_cant_contact_user).id) {
                    checkBox?.isChecked = false
                }
                checkBox = findViewById(R.id.abnormal_report_cant_contact_user)
                findViewById<EditText>(R.id.abnormal_report_others_et).visibility = View.GONE
            }
        })
        findViewById<RelativeLayout>(R.id.abnormal_report_my_problem_rl).setOnClickListener(object :
                View.OnClickListener {
            override fun onClick(view: View?) {
                type = "3"
                findViewById<Button>(R.id.abnormal_report_commit).isEnabled = true
                findViewById<RadioButton>(R.id.abnormal_report_my_problem).isChecked = true
                if (checkBox == null || checkBox?.id != findViewById<RadioButton>(R.id.abnormal_report_my_problem).id) {
                    checkBox?.isChecked = false
                }
                checkBox = findViewById(R.id.abnormal_report_my_problem)
                findViewById<EditText>(R.id.abnormal_report_others_et).visibility = View.GONE
            }
        })
        findViewById<RelativeLayout>(R.id.abnormal_report_not_meal_rl).setOnClickListener(object :
                View.OnClickListener {
            override fun onClick(view: View?) {
                type = "4"
                findViewById<Button>(R.id.abnormal_report_commit).isEnabled = true
                findViewById<RadioButton>(R.id.abnormal_report_not_meal).isChecked = true
                if (checkBox == null || checkBox?.id != findViewById<RadioButton>(R.id.abnormal_report_not_meal).id) {
                    checkBox?.isChecked = false
                }
                checkBox = findViewById(R.id.abnormal_report_not_meal)
                findViewById<EditText>(R.id.abnormal_report_others_et).visibility = View.GONE
            }
        })
        findViewById<RelativeLayout>(R.id.abnormal_report_others_rl).setOnClickListener(object :
                View.OnClickListener {
            override fun onClick(view: View?) {
                type = "5"
                findViewById<RadioButton>(R.id.abnormal_report_others).isChecked = true
                if (checkBox == null || checkBox?.id != findViewById<RadioButton>(R.id.abnormal_report_others).id) {
                    checkBox?.isChecked = false
                }
                checkBox = findViewById(R.id.abnormal_report_others)
                findViewById<EditText>(R.id.abnormal_report_others_et).visibility = View.VISIBLE
                // For others, the button starts enabled only if text is already in the field, for
                // example text typed during an earlier pick of this reason.
                findViewById<Button>(R.id.abnormal_report_commit).isEnabled =
                    findViewById<EditText>(R.id.abnormal_report_others_et).text.length > 0
            }
        })
    }

    /**
     * The radio button currently selected; null until the first selection, then used to uncheck it
     * when another is picked.
     */
    private var checkBox: RadioButton? = null

    /**
     * Reason code "1" to "5" set by the selection handlers; empty until a reason is chosen.
     */
    private var type = ""
    override fun initIntentData(intent: Intent) {
        // A missing "data" extra leaves orderId empty rather than null.
        orderId = intent.getStringExtra("data") ?: ""
    }

    override fun initLayoutView(): Int = R.layout.activity_abnormal_report


    private var orderId = ""
    /**
     * Posts the report through RetrofitManager with a LoadingCallBack. On success it only shows a
     * toast and the screen stays open; on failure it shows the message passed to callBackFail.
     */
    fun reportAbnormalOrder(exceptionRemark: String, type: String) {
        val bean = AbnormalReportBean(exceptionRemark, type, orderId)
        callBackRequest(
            RetrofitManager.instance.setCreate(RiderApi::class.java)
                .reportAbnormalOrder(bean = bean)
            , this,
            object : LoadingCallBack() {
                override fun callBackSuccess(been: ResponseBeen) {
                    ToastUtil.Toast_ShortUtil(this@AbnormalReportActivity, "上报成功")
                }

                override fun callBackFail(e: Throwable, msg: String) {
                    ToastUtil.Toast_ShortUtil(mContext, msg)
                }

            },
            true
        )
    }

    /**
     * Handles taps on the five radio buttons themselves. Submit is enabled first, then turned back
     * off for others when the remark is empty; for example, picking others with a blank field
     * leaves it disabled.
     */
    override fun onClick(view: View?) {
        findViewById<Button>(R.id.abnormal_report_commit).isEnabled = true
        when (view?.id) {
            R.id.abnormal_report_cant_contact_shop -> {
                type = "1"
            }
            R.id.abnormal_report_cant_contact_user -> {
                type = "2"
            }
            R.id.abnormal_report_my_problem -> {
                type = "3"
            }
            R.id.abnormal_report_not_meal -> {
                type = "4"
            }
            R.id.abnormal_report_others -> {
                type = "5"
                if (findViewById<EditText>(R.id.abnormal_report_others_et).text.isEmpty()) {
                    findViewById<Button>(R.id.abnormal_report_commit).isEnabled = false
                }
            }
        }
        if (checkBox != null && checkBox?.getId() != view?.getId()) {
            checkBox?.isChecked = false; //上次选中的 RadioButton 不是本次的 button，则设置为 false
        }
        // Throws if view is null or not a RadioButton.
        checkBox = view as RadioButton
        // Only the others reason shows the remark field; every other choice hides it.
        if (checkBox?.id == R.id.abnormal_report_others) {
            findViewById<EditText>(R.id.abnormal_report_others_et).visibility = View.VISIBLE
        } else {
            findViewById<EditText>(R.id.abnormal_report_others_et).visibility = View.GONE
        }
    }

}
