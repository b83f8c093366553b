/*
 * Issues four RiderApi requests for the rider's history screen and hands each successful
 * ResponseBeen to modelHandler unparsed, leaving parsing to the receiver. Every call goes through
 * callBackRequest with a LoadingCallBack; the profit and delivered-count calls pass false as the
 * last argument and the record call passes true, while the list call leaves it out. Failures show
 * the message as a toast only when a handler is attached.
 */
package com.torsavan.rider.mvp.order

import android.content.Context
import client.torsavan_overseas.base.been.ResponseBeen
import client.xiudian_overseas.base.net.RetrofitManager
import client.xiudian_overseas.base.net.call_back.LoadingCallBack
import client.xiudian_overseas.base.net.callBackRequest
import com.torsavan.rider.api.RiderApi
import com.torsavan.rider.mvp.BaseMainModel

class HistoryOrderModel : BaseMainModel<HistoryOrderHandler>() {
    /**
     * description 获取历史订单列表
     */
    fun getHistoryOrderList(context: Context, date: String, orderProperty: String,page: String) {
        // Query map for one page: monthDate, orderProperty and pageCurrent come from the caller,
        // while pageSize is fixed at "10" for every request.
        val map = hashMapOf<String, String>()
        map["monthDate"] = date
        map["orderProperty"] = orderProperty
        map["pageCurrent"] = page
        map["pageSize"] = "10"
        callBackRequest(
            RetrofitManager.instance.setCreate(RiderApi::class.java)
                .historyOrder(map = map),
            context, object : LoadingCallBack() {
                override fun callBackSuccess(responseBeen: ResponseBeen) {
                    // The requested page string travels back to the handler alongside the
                    // response.
                    modelHandler.getHistoryOrderListH(responseBeen,page)
                }

                override fun callBackFail(e: Throwable, msg: String) {
                    if (modelHandler != null) modelHandler.showToast(msg)
                }
            }
        )
    }

    /**
     * description 配送员历史累计收益
     */
    fun getTotalProfit(context: Context){
        callBackRequest(
            RetrofitManager.instance.setCreate(RiderApi::class.java).getTotalProf(),
            context,
            object :LoadingCallBack(){
                override fun callBackSuccess(responseBeen: ResponseBeen) {
                    modelHandler.getTotalProfitH(responseBeen)
                }

                override fun callBackFail(e: Throwable, msg: String) {
                    if (modelHandler != null) modelHandler.showToast(msg)
                }

            },false
        )
    }

    /**
     * description 已接单当日已完成总单数
     */
    fun deliveryOrderDeliveredNum(context: Context){
        callBackRequest(
            RetrofitManager.instance.setCreate(RiderApi::class.java).deliveryOrderDeliveredNum(),
            context,
            object :LoadingCallBack(){
                override fun callBackSuccess(responseBeen: ResponseBeen) {
                    modelHandler.deliveryOrderDeliveredNumH(responseBeen)
                }

                override fun callBackFail(e: Throwable, msg: String) {
                    if (modelHandler != null) modelHandler.showToast(msg)
                }

            },false
        )
    }

    /**
     * Fetches the send record of one order, sending its id as the skOrderId map entry.
     */
    fun getRecord(context: Context,skOrderId: String){
        val map = hashMapOf<String, String>()
        map["skOrderId"] = skOrderId
        callBackRequest(
            RetrofitManager.instance.setCreate(RiderApi::class.java)
                .getOrderSendRecord(map = map),
            context,
            object :LoadingCallBack(){
                // The reply goes to getRecordH as it is, with no null or state check, unlike
                // MineModel.getRiderInfoM.
                override fun callBackSuccess(responseBeen: ResponseBeen) {
                    modelHandler.getRecordH(responseBeen)
                }

                override fun callBackFail(e: Throwable, msg: String) {
                    if (modelHandler != null) modelHandler.showToast(msg)
                }

            },true
        )
    }

}
