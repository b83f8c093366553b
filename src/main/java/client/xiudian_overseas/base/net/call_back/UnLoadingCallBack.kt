/*
 * Parses a response body into a ResponseBeen and dispatches on its status field rather than a
 * code. "1" goes to callBackSuccess, "0" shows a re-login popup with no callback, and anything
 * else passes msg to showToastMsg and fails. Network failures go only to showToastMsg, which is
 * empty here, so callers get no callback for them.
 */
package client.xiudian_overseas.base.net.call_back

import android.util.Log
import client.torsavan_overseas.base.been.ResponseBeen
import client.xiudian_overseas.base.net.BaseObserver
import com.alibaba.fastjson.JSON
import java.io.IOException
import okhttp3.ResponseBody

abstract class UnLoadingCallBack : BaseObserver(), IViewCallBcak {


    abstract fun callBackSuccess(responseBeen: ResponseBeen)

    abstract fun callBackFail(e: Throwable, msg: String)


    @Throws(IOException::class)
    override fun onSuccess(body: ResponseBody) {
        val string = body.string()
        Log.e("callBacksuccess", " 返回参数 $string ")
        if (!string.isNullOrEmpty()) {
            val responseBeen = JSON.parseObject(string, ResponseBeen::class.java)
            // A null parse result matches no branch and nothing is called.
            when {
                responseBeen != null -> {
                    when {
                        responseBeen.status == "1" -> callBackSuccess(responseBeen)
                        responseBeen.status == "0" -> showTipContentPop(mContext, "请重新登录")
                        else -> {
                            if (!responseBeen.msg.isNullOrEmpty()) {
                                showToastMsg(responseBeen.msg!!)
                            }
                            callBackFail(NullPointerException(), responseBeen.msg ?: "")
                        }
                    }
                }

            }
        } else {
            callBackFail(NullPointerException(), "网络数据为空！")
        }
    }

    override fun onFailure(e: Throwable, isNetWorkError: Boolean) {
        Log.e("onFailure", " onFailure $e ")
        when {
            // This path never calls callBackFail, so a network error is silent unless a subclass
            // overrides showToastMsg.
            isNetWorkError -> showToastMsg(netErrorMsg)
            else -> callBackFail(e, e.message.toString())
        }

    }

    override fun showToastMsg(msg: String) {

    }

    override fun singleLogin(msg: String, single: Boolean) {

    }

    override fun failCodeHandle(code: String, msg: String) {
    }
}
