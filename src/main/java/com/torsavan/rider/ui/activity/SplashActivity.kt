/*
 * Decides where the app goes at launch: after a permission check and an optional server version
 * check, it sends the user to the login screen or the main screen. When every permission is
 * already granted, getVersionStatus runs first and leads to loadUserInfo; otherwise the system
 * permission dialog is shown and its result leads to loadUserInfo. loadUserInfo starts the
 * WebSocket service and branches on the stored token: with no token it may show the terms dialog
 * and then opens login, and with a token it fetches rider info through loadDataStep. Navigation
 * state is kept in the parameter store ("isFist", "Hulue", "versionCode", "rider_info") and in the
 * "Token" preference.
 */
package com.torsavan.rider.ui.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Log

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import client.torsavan_overseas.base.been.ResponseBeen
import client.torsavan_overseas.base.been.TermVersionBean
import client.xiudian_overseas.base.ext.getParamDao
import client.xiudian_overseas.base.net.callBackRequest
import client.xiudian_overseas.base.net.RetrofitManager
import client.xiudian_overseas.base.net.call_back.LoadingCallBack
import client.xiudian_overseas.base.ui.BaseActivity
import client.torsavan_overseas.base.util.CommonUtil
import client.torsavan_overseas.base.util.ToastUtil

import com.alibaba.fastjson.JSON
import com.torsavan.provider.net.ProviderApi
import com.torsavan.provider.ui.DialogManagerUtils
import com.torsavan.rider.MainActivity
import com.torsavan.rider.R
import com.torsavan.rider.api.RiderApi
import com.torsavan.rider.bean.RiderInfoBean
import com.torsavan.rider.service.WebSocketService
import com.torsavan.rider.tool.SharedPreferencesUtils
import com.torsavan.rider.tool.Util
import com.torsavan.rider.ui.activity.login.LoginActivity

import io.reactivex.disposables.CompositeDisposable

import org.jetbrains.anko.startActivity

/**
 * The layout and the init hooks are supplied through BaseActivity, which calls initLayoutView and
 * initView.
 */
class SplashActivity : BaseActivity() {

    /**
     * Cleared in onStop; nothing in this class adds to it.
     */
    private val disposable = CompositeDisposable()

    override fun initIntentData(intent: Intent) {

    }

    override fun initLayoutView(): Int {
        return R.layout.activity_splash
    }

    override fun initViewInstanceState(savedInstanceState: Bundle?) {

    }

    override fun initView() {
        // When the launcher brings an already running task to the front, this extra splash
        // instance closes so the existing screen stays on top and the launch flow does not run
        // again.
        if (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0) {
            finish()
            return
        }
        // Both calls can run: when permissions are all granted the version check starts here and
        // requestPermissions does nothing; when any is missing only the request runs, and its
        // result handler continues the flow.
        if (checkPermission()) {
            getVersionStatus()
        }
        requestPermissions()
    }

    fun loadUserInfo() {
        // The service is started on both the token and the no-token paths, before any navigation.
        startService(Intent(this, WebSocketService::class.java))
        val token = SharedPreferencesUtils.getString("Token")
        if (token.isNullOrEmpty()) {
            // On first launch the user has to accept the service and privacy terms
            val value = getParamDao().getValue("isFist")
            // An empty value means the terms were never accepted; the flag is written as "1" only
            // in the accept callback, so declining finishes the activity and the dialog shows
            // again on the next launch.
            if (value.isNullOrEmpty()) {
                DialogManagerUtils.getInstance().showTipContentAndHintPop(
                    this, "服务协议和隐私政策",
                    "请您务必审慎阅读，充分理解\"服务协议\"和\"隐私协议\"各款项， 包括但不限于为了向您提供即时通讯、内容分享等服务，我们需要收集您的设备信息、操作日志等个人信息。您可以在\"设置\"中查看、变更、删除个人信息并管理您的授权。您可阅读<font color=#ed2860 ><a href=\"https://app.example/rider_user_privacy.html\">《服务协议》</a></font>和<font color=#ed2860 ><a href=\"https://app.example/rider_privacyText.html\">《隐私协议》</a></font></font>了解详细信息。如您同意， 请点击\"同意\"开始接收我们的服务",
                    {
                        nextActivity()
                        getParamDao().setValue("isFist", "1")
                    }, { finish() }, confirmStr = "同意", cancelStr = "不同意"
                )
            } else {
                nextActivity()
            }
        } else {
            // A stored token is not checked here; getRiderInfo decides whether it still leads to
            // the main screen.
            nextActivity(true)
        }
    }

    /**
     * hasToken true starts the rider-info step; false opens login after a 1000 ms delay and closes
     * the splash.
     */
    private fun nextActivity(hasToken: Boolean = false) {
        if (hasToken) {
            loadDataStep(0)
        } else {
            Handler().postDelayed({
                startActivity<LoginActivity>()
                finish()
            }, 1000)
        }
    }


    fun getRiderInfo() {
        // Loads the rider profile for the stored token and decides between the main screen and
        // login.
        RetrofitManager.getInstance().setCreate(RiderApi::class.java).getRiderInfo().callBackRequest(
            this, object : LoadingCallBack() {
                override fun callBackSuccess(responseBeen: ResponseBeen) {
                    if (responseBeen.data == null) {
                        nextActivity(false)
                        return
                    }
                    val riderInfoData = JSON.parseObject(responseBeen.data, RiderInfoBean::class.java)
                    // Only state "1" is accepted; any other state, or a body that parses to null,
                    // sends the user to login.
                    if (riderInfoData != null && riderInfoData.state == "1") {
                        // The profile is cached as JSON in the parameter store before the main
                        // screen opens.
                        getParamDao().setValue("rider_info", JSON.toJSONString(riderInfoData))
                        loadDataStep(1)
                    } else {
                        nextActivity(false)
                    }
                }

                override fun callBackFail(e: Throwable, msg: String) {
                    ToastUtil.Toast_ShortUtil(mContext, msg)
                    // Only a failure message containing this text leads to login; any other
                    // failure shows the toast and leaves the user on the splash screen.
                    if (msg.contains("过期")) {
                        nextActivity(false)
                    }
                }
            }
        )
    }

    /**
     * Step 0 fetches rider info, and step 1 opens the main screen after 1000 ms; any other index
     * does nothing.
     */
    fun loadDataStep(index: Int) {
        when (index) {
            0 -> getRiderInfo()
            1 -> {
                Handler().postDelayed({
                    startActivity<MainActivity>()
                    finish()
                }, 1000)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        disposable.clear()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Both branches call loadUserInfo, so the flow goes on whether or not the permissions were
        // granted.
        if (requestCode == REQUEST_PERMISSION_CODE && hasAllPermissionsGranted(grantResults)) {
            loadUserInfo()
        } else {
            loadUserInfo()
        }
    }


    /**
     * Returns false at the first permission not granted to this package and true only when all six
     * are granted.
     */
    private fun checkPermission(): Boolean {
        permissionArray.forEach {
            if (PackageManager.PERMISSION_GRANTED != packageManager.checkPermission(
                    it, packageName
                )
            ) {
                return false
            }
        }
        return true
    }

    private val permissionArray = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.CALL_PHONE
    )


    private val REQUEST_PERMISSION_CODE = 168

    private fun lacksPermissions(): Boolean {
        for (permission in permissionArray) {
            if (lacksPermission(permission)) {
                return true
            }
        }
        return false
    }

    private fun lacksPermission(permission: String): Boolean {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_DENIED
    }

    /**
     * The vararg parameter is not read; the full permissionArray is always requested, and only
     * when at least one permission is missing.
     */
    private fun requestPermissions(vararg permissions: String) {
        if (lacksPermissions()) {
            ActivityCompat.requestPermissions(this, permissionArray, REQUEST_PERMISSION_CODE)
        }
    }

    /**
     * An empty results array returns true, since no entry is PERMISSION_DENIED.
     */
    private fun hasAllPermissionsGranted(grantResults: IntArray): Boolean {
        for (grantResult in grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false
            }
        }
        return true
    }

    private fun getVersionStatus() {
        val map = HashMap<String, String>()
        // Requests the current version information for term code "1".
        map["termCode"] = "1"
        RetrofitManager.getInstance().setCreate(ProviderApi::class.java).getTermVersion(
            map = map
        ).callBackRequest(
            this, object : LoadingCallBack() {
                override fun callBackSuccess(responseBeen: ResponseBeen) {
                    Util.logUtil("callBackSuccess")
                    // A response without data skips the update check and goes straight to
                    // loadUserInfo.
                    if (responseBeen.data == null) {
                        loadUserInfo()
                        return
                    }
                    val termVersionBean =
                        JSON.parseObject(responseBeen.data, TermVersionBean::class.java)
                    Util.logUtil("versionCode=" + getParamDao().getValue("versionCode"))
                    Log.d("splash_log", "Hulue=" + getParamDao().getValue("Hulue"))
                    // "Hulue" == "1" means the user chose to ignore this version
                    if (termVersionBean.insideVersion == getParamDao().getValue("versionCode")
                        && getParamDao().getValue("Hulue") == "1"
                    ) {
                        loadUserInfo()
                    } else {
                        // Resets the ignore flag to "2", so a version that was ignored before
                        // prompts again once the server reports a different insideVersion.
                        getParamDao().setValue("Hulue", "2")
                        // A missing insideVersion counts as 0, so no update is offered; for
                        // example, with an app version code of 5 and an insideVersion of "7", the
                        // popup is shown.
                        if (CommonUtil.getAppVersionCode(this@SplashActivity) < (termVersionBean.insideVersion?.toInt()
                                ?: 0)
                        ) {
                            // With no download link the flow stops here: neither the popup nor
                            // loadUserInfo runs.
                            if (termVersionBean.url.isNullOrEmpty()) {
                                return
                            }
                            DialogManagerUtils.getInstance()
                                .showVersionPopup(this@SplashActivity, termVersionBean,
                                    {
                                        // The confirm action opens the link in an external viewer,
                                        // and the splash screen stays open.
                                        val intent = Intent()
                                        intent.action = Intent.ACTION_VIEW
                                        intent.data = Uri.parse(termVersionBean.url)
                                        startActivity(intent)
                                    },
                                    {
                                        // Dismissing the popup continues into the normal launch
                                        // flow.
                                        loadUserInfo()
                                    }
                                )
                        } else {
                            loadUserInfo()
                        }
                    }
                }

                // On failure only a toast is shown; loadUserInfo is not called on this path.
                override fun callBackFail(e: Throwable, msg: String) {
                    Util.logUtil("callBackFail")
                    ToastUtil.Toast_ShortUtil(this@SplashActivity, msg)
                }
            })
    }


}
