/*
 * Callbacks that the running-order detail screen implements to receive request results from the
 * presenter, one per model request; acceptOrderV answers the receive request.
 */
package com.torsavan.rider.mvp.order.running

import client.torsavan_overseas.base.been.ResponseBeen
import client.xiudian_overseas.base.mvp.view.IBaseView

import com.torsavan.rider.bean.OrderDetailBean
import com.torsavan.rider.bean.http.OrderImgBean

interface RunningOrderDetailView : IBaseView {
    fun getOrderDetailV(bean: OrderDetailBean)
    fun giveUpOrderV(responseBeen: ResponseBeen)
    fun sendOrderV(responseBeen: ResponseBeen)
    fun acceptOrderV()
    fun startSendOrderV(responseBeen: ResponseBeen)
    fun uploadOrderImgV(bean: OrderImgBean)
    /**
     * code is "1000" with a non-empty url on success, and both strings are empty otherwise.
     */
    fun uploadImgToOssV(url: String, code: String)
    fun arriveOrderV(responseBeen: ResponseBeen)
    fun getRiderGiveUpOrderCountV(count: String, orderID: String)
}
