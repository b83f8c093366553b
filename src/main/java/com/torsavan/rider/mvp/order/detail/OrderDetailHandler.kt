/*
 * Declares the callbacks through which OrderDetailModel returns request results. Each order
 * request has its own method: most receive the raw ResponseBeen, acceptOrderH receives nothing,
 * and the detail, image-upload and give-up-count callbacks receive values the model has already
 * parsed.
 */
package com.torsavan.rider.mvp.order.detail

import client.torsavan_overseas.base.been.ResponseBeen
import client.xiudian_overseas.base.mvp.handler.BaseHandler
import com.torsavan.rider.bean.OrderDetailBean
import com.torsavan.rider.bean.http.OrderImgBean

interface OrderDetailHandler : BaseHandler {
    fun getOrderDetailH(bean: OrderDetailBean)

    fun getOrderSendRecordH(responseBeen: ResponseBeen)

    fun giveUpOrderH(responseBeen: ResponseBeen)

    fun arriveOrderH(responseBeen: ResponseBeen)

    fun sendOrderH(responseBeen: ResponseBeen)

    fun sendRelayOrderH(responseBeen: ResponseBeen)

    fun acceptOrderH()

    fun startSendOrderH(responseBeen: ResponseBeen)

    fun uploadOrderImgH(bean: OrderImgBean)

    fun uploadImgToOssH(url:String,code:String)

    fun getRiderGiveUpOrderCountH(count: String, orderID: String, type: Int)
}
