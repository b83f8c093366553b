/*
 * Signs a rider in by posting the trimmed phone number and password, then makes a second request
 * for the rider's profile before opening the main screen. A successful login saves the token and
 * several numeric IDs first, in both getParamDao and SharedPreferences. Only then does
 * getRiderInfo run, so the profile request always follows a saved token. The rider reaches
 * MainActivity only when the profile's state equals "1". The back key is replaced by an
 * exit-confirmation dialog, and debug builds hide a URL settings screen behind repeated taps on
 * the app name.
 */
package com.torsavan.rider.ui.activity.login

import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.KeyEvent

import client.torsavan_overseas.base.been.ResponseBeen
import client.xiudian_overseas.base.ext.butNewCanOnClick
import client.xiudian_overseas.base.ext.getParamDao
import client.xiudian_overseas.base.net.callBackRequest
import client.xiudian_overseas.base.net.RetrofitManager
import client.xiudian_overseas.base.net.call_back.LoadingCallBack
import client.xiudian_overseas.base.ui.BaseActivity
import client.torsavan_overseas.base.util.CommonUtil
import client.torsavan_overseas.base.util.ToastUtil
import client.torsavan_overseas.base.app.ActivityManager

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.torsavan.provider.ui.DialogManagerUtils
import com.torsavan.rider.MainActivity
import com.torsavan.rider.R
import com.torsavan.rider.UrlSetActivity
import com.torsavan.rider.api.RiderApi
import com.torsavan.rider.bean.RiderInfoBean
import com.torsavan.rider.bean.http.LoginBean
import com.torsavan.rider.tool.SharedPreferencesUtils
import com.torsavan.rider.tool.Util

import kotlinx.android.synthetic.main.activity_login.*

import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.startActivity

@Suppress("DEPRECATION")
class LoginActivity : BaseActivity(){
    /**
     * Counts taps on the app name. The screen opens on the sixth tap, when the count reaches 6 and
     * passes 5, and the count then resets to 0.
     */
    var urlIndex = 0

    override fun initLayoutView(): Int {
        return R.layout.activity_login
    }

    override fun initIntentData(intent: Intent) {

    }

    override fun initViewInstanceState(savedInstanceState: Bundle?) {

    }

    override fun initView() {
        CommonUtil.setEditTextInhibitInputSpeChat(et_login_tel)
        CommonUtil.setEditTextInhibitInputSpeChat(et_login_password)
        // The phone field accepts at most 11 characters and the password field at most 20.
        CommonUtil.setEditTextLengthLimit(et_login_tel, 11)
        CommonUtil.setEditTextLengthLimit(et_login_password, 20)

        login_bt.onClick {
            Login()
        }
        et_login_password_iv.setOnClickListener {
            // Only an inputType exactly equal to the visible-password variation counts as shown.
            // Any other starting value, such as the one set in the layout, makes the first tap
            // reveal the password.
            if (et_login_password.inputType == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                et_login_password.inputType =
                    InputType.TYPE_TEXT_VARIATION_PASSWORD + InputType.TYPE_CLASS_TEXT
                et_login_password_iv.setImageResource(R.mipmap.close_eye_icon)
            } else {
                et_login_password.inputType =
                    InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                et_login_password_iv.setImageResource(R.mipmap.open_eye_icon)
            }
            // Changing inputType can move the cursor, so it is put back at the end of the current
            // text.
            et_login_password.setSelection(et_login_password.text.length)
        }
        et_login_tel.butNewCanOnClick(et_login_password,login_bt)
        et_login_password.butNewCanOnClick(et_login_tel,login_bt)

        // In debug builds, tapping the app name repeatedly opens the URL settings screen
        tv_login_app_name.setOnClickListener {
            if (CommonUtil.isDebugMode(this)) {
                urlIndex++
                if (urlIndex > 5) {
                    urlIndex = 0
                    startActivity<UrlSetActivity>()
                }
            }
        }
    }

    /**
     * Parses the response data into RiderInfoBean and saves the whole bean as JSON under
     * "rider_info". It finishes this activity, so going back from MainActivity does not return to
     * login. A null bean or any state other than "1" shows a disabled-account toast and keeps the
     * rider here.
     */
    fun getRiderInfo() {
        val call = RetrofitManager.getInstance().setCreate(RiderApi::class.java)
            .getRiderInfo()
        call.callBackRequest(this, object: LoadingCallBack(){
            override fun callBackSuccess(responseBeen: ResponseBeen) {
                val riderInfoBean = JSON.parseObject(responseBeen.data, RiderInfoBean::class.java)
                if (riderInfoBean != null && riderInfoBean.state.equals("1")) {
                    getParamDao().setValue("rider_info", JSON.toJSONString(riderInfoBean))
                    startActivity<MainActivity>()
                    finish()
                } else {
                    ToastUtil.Toast_ShortUtil(this@LoginActivity, "您的账号已被禁用,若有疑问请联系管理员")
                }
            }

            override fun callBackFail(e: Throwable, msg: String) {
                ToastUtil.Toast_ShortUtil(mContext, msg)
            }

        })
    }

    /**
     * Builds the request from trimmed field text. A login failure logs the message and shows it as
     * a toast.
     */
    fun Login() {
        val password = et_login_password.text.toString().trim()
        val tel = et_login_tel.text.toString().trim()
        val loginBean = LoginBean(password, tel, "0")

        val call = RetrofitManager.getInstance().setCreate(RiderApi::class.java)
            .login(loginBean)
        call.callBackRequest(this, object: LoadingCallBack(){
            override fun callBackSuccess(responseBeen: ResponseBeen) {
                // A null or empty data string shows a retry toast and saves nothing. A present
                // string is parsed again for each field. fastjson's getIntValue yields 0 for a
                // missing key, so absent IDs are stored as 0.
                if (responseBeen.data != null && !responseBeen.data!!.isEmpty()) {
                    // The token is stored with the Bearer scheme prefix already attached. Both
                    // stores receive it under the key "Token".
                    val token = "Bearer " + JSONObject.parseObject(responseBeen.data).getString("token")
                    val riderId = JSONObject.parseObject(responseBeen.data).getIntValue("riderId")
                    val agentId = JSONObject.parseObject(responseBeen.data).getIntValue("agentId")
                    val professionType = JSONObject.parseObject(responseBeen.data).getIntValue("professionType")
                    val accessTeamId = JSONObject.parseObject(responseBeen.data).getIntValue("accessTeamId")
                    getParamDao().setValue("Token", token)
                    SharedPreferencesUtils.putString("Token", token)
                    SharedPreferencesUtils.putInt("riderId", riderId)
                    SharedPreferencesUtils.putInt("agentId", agentId)
                    SharedPreferencesUtils.putInt("accessTeamId", accessTeamId)
                    SharedPreferencesUtils.putInt("professionType", professionType)
                    getRiderInfo()
                } else {
                    ToastUtil.Toast_ShortUtil(mContext, "登录失败,请重试")
                }
            }

            override fun callBackFail(e: Throwable, msg: String) {
                Util.logUtil("callBackFail=$msg")
                ToastUtil.Toast_ShortUtil(mContext, msg)
            }

        }, true)
    }

    /**
     * Returning true consumes the back press so the activity is not closed. Confirming the dialog
     * exits the whole app through ActivityManager, and the second callback is empty, so cancelling
     * just dismisses it.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            DialogManagerUtils.getInstance().showQuestionResultPop(this, "是否退出当前程序",
                { ActivityManager.getInstance().exitApp() }, {
                })
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }
}
