/*
 * Parses a response body into a ResponseBeen and dispatches on its code string. Success codes go
 * to callBackSuccess. Session codes 1002 and -41005 clear user data, broadcast an offline intent
 * and open the login route. 1001 is success or failure depending on subCode, and any other code
 * toasts and fails. Both onSuccess and onFailure end in one of the two abstract callbacks, except
 * for the session-reset paths and a null parse result, which leave the caller without any
 * callback.
 */
package client.xiudian_overseas.base.net.call_back

import android.content.Intent
import android.util.Log
import client.xiudian_overseas.base.R
import client.torsavan_overseas.base.app.ActivityManager
import client.torsavan_overseas.base.been.MsgBeen
import client.torsavan_overseas.base.been.ResponseBeen
import client.xiudian_overseas.base.ext.resStr
import client.xiudian_overseas.base.net.BaseObserver
import client.torsavan_overseas.base.util.ActivityDateManager
import client.torsavan_overseas.base.util.ToastUtil
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONException
import java.io.IOException
import okhttp3.ResponseBody

abstract class LoadingCallBack : BaseObserver(), IViewCallBcak {


    /**
     * code 为 1000 等成功状态时，调用此方法
     */
    abstract fun callBackSuccess(responseBeen: ResponseBeen)

    /**
     * 请求失败或 code 为失败状态时，调用此方法
     */
    abstract fun callBackFail(e: Throwable, msg: String = "null")


    fun onTokenExpired() {
    }

    /**
     * The body is consumed by string(), so it can be read once only. IOException and fastjson
     * parse errors are not caught here.
     */
    @Throws(IOException::class)
    override fun onSuccess(body: ResponseBody) {

        val string = body.string()
        Log.d("devuser", " 返回参数 $string")
        if (!string.isNullOrEmpty()) {
            val responseBeen = JSON.parseObject(string, ResponseBeen::class.java)
            // A null parse result skips every branch and calls neither callback.
            if (null != responseBeen) {
                Log.d("devuser", "responseBeen.code=" + responseBeen.code)

                when (responseBeen.code) {
                    "1000" -> callBackSuccess(responseBeen)
                    "1003" -> callBackSuccess(responseBeen)
                    "1004" -> callBackSuccess(responseBeen)
                    "1005" -> callBackSuccess(responseBeen)
                    "1006" -> callBackSuccess(responseBeen)
                    "1007" -> callBackSuccess(responseBeen)
                    "1008" -> callBackSuccess(responseBeen)
                    "1009" -> callBackSuccess(responseBeen)
                    "1010" -> callBackSuccess(responseBeen)
                    "1011" -> callBackSuccess(responseBeen)
                    "1012" -> callBackSuccess(responseBeen)
                    "1013" -> callBackSuccess(responseBeen)
                    "1014" -> callBackSuccess(responseBeen)
                    "1015" -> callBackSuccess(responseBeen)
                    "1016" -> callBackSuccess(responseBeen)
                    "1017" -> callBackSuccess(responseBeen)
                    "1018" -> callBackSuccess(responseBeen)
                    "1002" -> {
                        //清除用户数据，发送下线广播并返回登录页
                        ActivityDateManager.cleanUserDate()
                        // The broadcast carries the action string and an int extra "data" = 3. Any
                        // receiver must match both. Unlike -41005, this path neither toasts nor
                        // clears the activity stack.
                        val intent = Intent()
                        intent.action = "com.torsavan_rider.offline";
                        intent.putExtra("data", 3);
                        mContext.sendBroadcast(intent);

                        ARouter.getInstance()
                            .build("/login/loginActivity")
                            .navigation()

                    }
                    "1001" -> {
                        // Only the exact subCodes 1005, 1006, 2005, 2006 and 3005 turn a 1001 into
                        // success. For example, subCode "2005" calls callBackSuccess, while "2007"
                        // or a null subCode fails. Unlike the else branch, this failure is not
                        // passed to showToastMsg.
                        if (!responseBeen.subCode.isNullOrEmpty() &&
                            (responseBeen.subCode == "1005" || responseBeen.subCode == "1006"||responseBeen.subCode == "2005" || responseBeen.subCode == "2006"
                                    || responseBeen.subCode == "3005")) {
                            //特殊情况按成功返回，页面自己处理
                            callBackSuccess(responseBeen)
                        } else {
                            callBackFail(NullPointerException(), responseBeen.msg ?: "")
                        }
                    }
                    "-41005" -> {
                        // The check is a substring match on the current activity's toString(). On
                        // a splash screen the caller only gets callBackFail and no logout happens
                        // there.
                        if(ActivityManager.getInstance().currentActivity().toString().contains("SplashActivity")){
                            Log.d("devuser","contains")
                            callBackFail(NullPointerException(), responseBeen.msg ?: "")
                        }else{
                            // Order here: user data is cleared, the message is shown with
                            // ToastUtil directly rather than the empty showToastMsg, the offline
                            // broadcast goes out, the stack is cleaned and the login route is
                            // opened last. No callback reaches the caller.
                            ActivityDateManager.cleanUserDate()
                            ToastUtil.Toast_ShortUtil(mContext, responseBeen.msg ?: "")
                            val intent = Intent()
                            intent.action = "com.torsavan_rider.offline";
                            intent.putExtra("data", 3);
                            mContext.sendBroadcast(intent);
                            ActivityManager.getInstance().cleanStackActivity()
                            ARouter.getInstance()
                                .build("/login/loginActivity")
                                .navigation()
                        }
                    }
                    else -> {
                        // The message goes to showToastMsg, which is empty in this class, so it
                        // appears only if a subclass overrides it.
                        if (!responseBeen.msg.isNullOrEmpty()) {
                            showToastMsg(
                                responseBeen.msg!!
                            )
                        }
                        callBackFail(NullPointerException(), responseBeen.msg ?: "")
                    }
                }
            }
        } else {
            // Only an empty body reaches here, since body.string() never returns null.
            callBackFail(NullPointerException(), "网络数据为空！")
        }
    }

    override fun onFailure(e: Throwable, isNetWorkError: Boolean) {
        Log.e("devuser", " onFailure=" + e.toString())
        if (isNetWorkError) {
            // Network errors are reported through callBackFail with the net_error string resource,
            // not a toast. Other errors pass e.message, which becomes "null" when absent.
            callBackFail(e, mContext.resStr(R.string.net_error))
        } else {
            callBackFail(e, e.message.toString())
        }
    }

    override fun onRequestStart() {
    }

    override fun showToastMsg(msg: String) {

    }

    override fun singleLogin(msg: String, single: Boolean) {

    }

    // msg 可能是 JSON 字符串，此时取其中的 msg 字段
    protected fun msgJSON(msg: String?): String {
        // Same rule as in BooleanLoadingCallBack. Text containing "msg" or "title" is parsed as
        // JSON and its msg field returned, otherwise (or when it is no JSON) the text is returned
        // and null gives "".
        if (!msg.isNullOrEmpty()&&(msg.contains("msg")||msg.contains("title"))) {
            return try { JSON.parseObject(msg, MsgBeen::class.java).msg?:"" } catch (e: JSONException) { msg }
        }
        return msg?:""

    }

    override fun failCodeHandle(code: String, msg: String) {

    }

}
