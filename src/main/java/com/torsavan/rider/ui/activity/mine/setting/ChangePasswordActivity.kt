/*
 * Collects an old password, a new one and a confirmation, and submits them through the rider API.
 * Three text watchers enable the submit button only when all three trimmed fields are non-empty.
 * The confirmation field alone gets an eye toggle and a clear button, which appear once it has
 * text. Submitting checks that the new password and the confirmation match, then closes the screen
 * on success or shows the error message.
 */
package com.torsavan.rider.ui.activity.mine.setting

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import client.torsavan_overseas.base.been.ResponseBeen
import client.xiudian_overseas.base.net.RetrofitManager
import client.xiudian_overseas.base.net.call_back.LoadingCallBack
import client.xiudian_overseas.base.net.callBackRequest
import client.xiudian_overseas.base.ui.BaseActivity
import client.torsavan_overseas.base.util.ToastUtil
import com.torsavan.rider.R
import com.torsavan.rider.api.RiderApi
import com.torsavan.rider.bean.http.ChangePasswordBean
import com.torsavan.rider.tool.SharedPreferencesUtils
import com.torsavan.rider.tool.Util
import kotlinx.android.synthetic.main.activity_change_password.*

class ChangePasswordActivity : BaseActivity() {

    // Each watcher re-reads the other two fields straight from the views, so no flag records which
    // fields are filled.
    override fun initView() {
        change_password_again_et.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // A blank confirmation hides both icons and disables submit; a non-blank one shows
            // them but enables submit only if the other two fields are filled.
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().trim().isNotEmpty()) {
                    change_passowrd_close_eye.visibility = View.VISIBLE
                    change_passowrd_delete.visibility = View.VISIBLE
                    // For example, with old "a" and new "b", typing here enables submit; with old
                    // still blank, the button keeps its current state.
                    if (change_password_new_et.text.toString().trim().isNotEmpty() && change_password_old_et.text.toString().trim().isNotEmpty()) {
                        change_password_commit_bt.isEnabled = true
                    }
                } else {
                    change_passowrd_close_eye.visibility = View.GONE
                    change_passowrd_delete.visibility = View.GONE
                    change_password_commit_bt.isEnabled = false
                }
            }
        })

        change_password_new_et.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Same rule as above but without icons; the old-password watcher below mirrors it.
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().trim().isNotEmpty()) {
                    if (change_password_old_et.text.toString().trim().isNotEmpty() && change_password_again_et.text.toString().trim().isNotEmpty()) {
                        change_password_commit_bt.isEnabled = true
                    }
                } else {
                    change_password_commit_bt.isEnabled = false
                }
            }
        })

        change_password_old_et.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (s.toString().trim().isNotEmpty()) {
                    if (change_password_new_et.text.toString().trim().isNotEmpty() && change_password_again_et.text.toString().trim().isNotEmpty()) {
                        change_password_commit_bt.isEnabled = true
                    }
                } else {
                    change_password_commit_bt.isEnabled = false
                }
            }
        })
        change_passowrd_close_eye.setOnClickListener {
            // Only an exact VISIBLE_PASSWORD type counts as shown; any other value, including the
            // layout's initial one, takes the else branch, so the first tap reveals the text.
            if (change_password_again_et.inputType == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD/*查看密码*/) {
                // The two flags use distinct bits, so adding them equals combining them.
                change_password_again_et.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD + InputType.TYPE_CLASS_TEXT//隐藏密码控制
                change_passowrd_close_eye.setImageResource(R.mipmap.close_eye_icon)
            } else {
                change_password_again_et.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD//查看密码
                change_passowrd_close_eye.setImageResource(R.mipmap.open_eye_icon)
            }
            // Puts the cursor back at the end of the text after the type change.
            change_password_again_et.setSelection(change_password_again_et.text.length)
        }
        change_passowrd_delete.setOnClickListener {
            // This fires the confirmation watcher, which hides both icons and disables submit.
            change_password_again_et.setText("")
        }
        change_password_commit_bt.setOnClickListener {
            changePassoword()
        }


    }

    fun changePassoword() {
        // Trimmed values are compared, so "abc " matches "abc"; the old password is not checked
        // here.
        if (change_password_again_et.text.toString().trim() != change_password_new_et.text.toString().trim()) {
            ToastUtil.Toast_ShortUtil(this, "密码不一致")
            return
        }

        // Passes the trimmed new, old and confirmation values in that order, plus the stored rider
        // id as a string.
        val changeBean = ChangePasswordBean(change_password_new_et.text.toString().trim(), change_password_old_et.text.toString().trim(),
                change_password_again_et.text.toString().trim(), SharedPreferencesUtils.getInt("riderId").toString())

        // the first request parameter keeps its default value
        callBackRequest(RetrofitManager.getInstance().setCreate(RiderApi::class.java).changePassword(changePasswordBean = changeBean), this, object : LoadingCallBack() {
            // Success shows a toast and closes this activity.
            override fun callBackSuccess(responseBeen: ResponseBeen) {
                ToastUtil.Toast_ShortUtil(mContext, "修改成功")
                finish()
            }

            // On failure the screen stays open with its fields intact; the message is logged and
            // shown.
            override fun callBackFail(e: Throwable, msg: String) {
                Util.logUtil("callBackFail=$msg")
                ToastUtil.Toast_ShortUtil(mContext, msg)
            }
        }, true)
    }

    override fun initIntentData(intent: Intent) {

    }

    override fun initViewInstanceState(savedInstanceState: Bundle?) {

    }

    override fun initLayoutView(): Int = R.layout.activity_change_password
}
