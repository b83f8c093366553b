/*
 * Fetches the rider's account info and profile through RiderApi, parses each reply's data with
 * fastjson and forwards the bean to modelHandler, which MinePresenter sets when it is built. Both
 * requests go through callBackRequest with a LoadingCallBack, and a failure only shows its message
 * as a toast when a handler is attached.
 */
package com.torsavan.rider.mvp.mine

import android.content.Context
import client.torsavan_overseas.base.been.ResponseBeen
import client.xiudian_overseas.base.net.RetrofitManager
import client.xiudian_overseas.base.net.call_back.LoadingCallBack
import client.xiudian_overseas.base.net.callBackRequest
import com.alibaba.fastjson.JSON
import com.torsavan.rider.api.RiderApi
import com.torsavan.rider.bean.RiderAccountInfoBean
import com.torsavan.rider.bean.RiderInfoBean
import com.torsavan.rider.mvp.BaseMainModel

class MineModel : BaseMainModel<MineHandler>() {

    /**
     * Wraps the id in a single-entry map passed to getRiderAccountInfo under the key riderId.
     */
    fun getRiderAccountInfoM(context: Context, id: String) {
        val map = hashMapOf<String, String>()
        map["riderId"] = id
        callBackRequest(
            RetrofitManager.instance.setCreate(RiderApi::class.java).getRiderAccountInfo(map = map),
            context,
            object : LoadingCallBack() {
                override fun callBackSuccess(responseBeen: ResponseBeen) {
                    // fastjson maps the data string onto RiderAccountInfoBean, and the result is
                    // passed straight to the handler. A reply with no data parses to null and ends
                    // the call silently, as in getRiderInfoM.
                    val bean = JSON.parseObject(
                        responseBeen.data,
                        RiderAccountInfoBean::class.java
                    ) ?: return
                    modelHandler.getRiderAccountInfoH(bean)
                }

                override fun callBackFail(e: Throwable, msg: String) {
                    // A toast is shown only when a handler has been attached.
                    if (modelHandler != null) modelHandler.showToast(msg)
                }
            }
        )

    }

    fun getRiderInfoM(context: Context) {
        callBackRequest(
            RetrofitManager.instance.setCreate(RiderApi::class.java).getRiderInfo(),
            context,
            object : LoadingCallBack() {
                override fun callBackSuccess(responseBeen: ResponseBeen) {
                    // A missing data field ends the call before parsing, so the handler is not
                    // called.
                    if (responseBeen.data == null) return
                    val bean = JSON.parseObject(
                        responseBeen.data,
                        RiderInfoBean::class.java
                    )
                    if (bean != null) {
                        // Only a profile whose state is the string "1" reaches the handler; any
                        // other state, or a null parse result, is dropped without a toast.
                        if (bean.state == "1") {
                            modelHandler.getRiderInfoH(bean)
                        }
                    }
                }

                override fun callBackFail(e: Throwable, msg: String) {
                    if (modelHandler != null) modelHandler.showToast(msg)
                }
            }
        )
    }
}
