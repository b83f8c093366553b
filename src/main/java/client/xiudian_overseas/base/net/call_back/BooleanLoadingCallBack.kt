/*
 * Turns an HTTP response body into a ResponseBooleanBeen and routes it by its code string to the
 * subclass's callBackSuccess or callBackFail. onSuccess reads the body, parses it with fastjson
 * and switches on code. 1000 and 1003 through 1018 count as success. 1002 clears stored user data
 * and opens the login route without calling back. Every other code, 1001 included, passes its msg
 * to showToastMsg and then fails. onFailure handles transport-level errors, and msgJSON lets
 * subclasses pull a msg field out of JSON-shaped text.
 */
package client.xiudian_overseas.base.net.call_back

import android.util.Log
import client.xiudian_overseas.base.R
import client.torsavan_overseas.base.been.MsgBeen
import client.torsavan_overseas.base.been.ResponseBooleanBeen
import client.xiudian_overseas.base.ext.resStr
import client.xiudian_overseas.base.net.BaseObserver
import client.torsavan_overseas.base.util.ActivityDateManager
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONException
import java.io.IOException
import okhttp3.ResponseBody

abstract class BooleanLoadingCallBack : BaseObserver(), IViewCallBcak {

    abstract fun callBackSuccess(responseBooleanBeen: ResponseBooleanBeen)

    /**
     * The default msg is the text "null", but every call in this class passes an explicit message.
     */
    abstract fun callBackFail(e: Throwable, msg: String = "null")


    /**
     * body.string() reads and consumes the whole body, so it can be read only once. Nothing here
     * catches an IOException from reading or a fastjson exception on malformed text, so both
     * propagate to the caller.
     */
    @Throws(IOException::class)
    override fun onSuccess(body: ResponseBody) {
        val string = body.string()
        Log.e("callBacksuccess", " 返回参数 $string")
        if (!string.isNullOrEmpty()) {
            val responseBooleanBeen = JSON.parseObject(string, ResponseBooleanBeen::class.java)
            // If fastjson yields null, neither callback runs and the request ends without any
            // result reaching the subclass.
            if (null != responseBooleanBeen) {
                // Codes are compared as exact strings, so a null or differently formatted code
                // such as " 1000" falls to the else branch.
                when (responseBooleanBeen.code) {
                    "1000" -> callBackSuccess(responseBooleanBeen)
                    "1002" -> {
                        ActivityDateManager.cleanUserDate()
                        ARouter.getInstance()
                            .build("/login/loginActivity")
                            .navigation()
                    }
                    "1001" -> {
                        // 1001 behaves exactly like the else branch. msg goes to showToastMsg only
                        // when it is non-empty, then callBackFail gets it, or "" when msg is null.
                        if (!responseBooleanBeen.msg.isNullOrEmpty()) {
                            showToastMsg(responseBooleanBeen.msg!!)
                        }
                        callBackFail(NullPointerException(), responseBooleanBeen.msg ?: "")
                    }
                    "1003" -> callBackSuccess(responseBooleanBeen)
                    "1004" -> callBackSuccess(responseBooleanBeen)
                    "1005" -> callBackSuccess(responseBooleanBeen)
                    "1006" -> callBackSuccess(responseBooleanBeen)
                    "1007" -> callBackSuccess(responseBooleanBeen)
                    "1008" -> callBackSuccess(responseBooleanBeen)
                    "1009" -> callBackSuccess(responseBooleanBeen)
                    "1010" -> callBackSuccess(responseBooleanBeen)
                    "1011" -> callBackSuccess(responseBooleanBeen)
                    "1012" -> callBackSuccess(responseBooleanBeen)
                    "1013" -> callBackSuccess(responseBooleanBeen)
                    "1014" -> callBackSuccess(responseBooleanBeen)
                    "1015" -> callBackSuccess(responseBooleanBeen)
                    "1016" -> callBackSuccess(responseBooleanBeen)
                    "1017" -> callBackSuccess(responseBooleanBeen)
                    "1018" -> callBackSuccess(responseBooleanBeen)
                    else -> {
                        if (!responseBooleanBeen.msg.isNullOrEmpty()) {
                            showToastMsg(responseBooleanBeen.msg!!)
                        }
                        callBackFail(NullPointerException(), responseBooleanBeen.msg ?: "")
                    }
                }
            }
        } else {
            // Only an empty body reaches here, because body.string() returns a non-null String.
            callBackFail(NullPointerException(), "网络数据为空！")
        }
    }

    /**
     * Only network errors get a toast. Other failures reach callBackFail with the exception
     * message, which becomes "null" when the message is absent.
     */
    override fun onFailure(e: Throwable, isNetWorkError: Boolean) {
        Log.e("onFailure", " onFailure $e ")
        if (isNetWorkError) {
            showToastMsg(mContext.resStr(R.string.net_error))
        } else {
            callBackFail(e, e.message.toString())
        }
    }

    override fun onRequestStart() {
    }

    /**
     * showToastMsg, singleLogin and failCodeHandle are empty here, so the toast calls above show
     * nothing unless a subclass overrides showToastMsg.
     */
    override fun showToastMsg(msg: String) {

    }

    override fun singleLogin(msg: String, single: Boolean) {

    }

    override fun failCodeHandle(code: String, msg: String) {
    }

    // msg 可能是 JSON 字符串，此时取其中的 msg 字段
    protected fun msgJSON(msg: String?): String {
        // Example: {"msg":"ok"} returns "ok", a JSON object with title but no msg returns "", and
        // "hello" has neither keyword so it is returned unchanged.
        if (!msg.isNullOrEmpty()&&(msg.contains("msg")||msg.contains("title"))) {
            return try { JSON.parseObject(msg, MsgBeen::class.java).msg?:"" } catch (e: JSONException) { msg }
        }
        return msg?:""

    }

}
