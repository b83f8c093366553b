/*
 * Callbacks the order detail presenter invokes on its screen, one for each model result. Each is
 * reached only while a view is attached, and most of them receive the raw ResponseBeen for the
 * screen to read.
 */
package com.torsavan.rider.mvp.order.detail

import client.torsavan_overseas.base.been.ResponseBeen
import client.xiudian_overseas.base.mvp.view.IBaseView

import com.torsavan.rider.bean.OrderDetailBean
import com.torsavan.rider.bean.http.OrderImgBean

interface OrderDetailView:IBaseView{
    /**
     * 获取订单详情
     * */
    fun getOrderDetailV(bean: OrderDetailBean)

    fun giveUpOrderV(responseBeen: ResponseBeen)

    fun arriveOrderV(responseBeen: ResponseBeen)

    fun startSendOrderV(responseBeen:ResponseBeen)

    fun sendOrderV(responseBeen:ResponseBeen)

    fun sendRelayOrderV(responseBeen:ResponseBeen)

    fun acceptOrderV()

    fun uploadOrderImgV(bean: OrderImgBean)

    fun uploadImgToOssV(url:String,code:String)

    fun getRiderGiveUpOrderCountV(count:String,orderID:String, type:Int)

    fun getOrderSendRecordV(responseBeen:ResponseBeen)
}
