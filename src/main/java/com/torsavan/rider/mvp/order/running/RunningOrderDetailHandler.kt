/*
 * Declares the model-to-presenter callbacks for a running order's detail screen and extends
 * BaseHandler. Unlike the handler overridden in OrderDetailPresenter, it has no relay-send or
 * send-record callbacks.
 */
package com.torsavan.rider.mvp.order.running

import client.torsavan_overseas.base.been.ResponseBeen
import client.xiudian_overseas.base.mvp.handler.BaseHandler

import com.torsavan.rider.bean.OrderDetailBean
import com.torsavan.rider.bean.http.OrderImgBean

interface RunningOrderDetailHandler : BaseHandler{
    fun getOrderDetailH(bean: OrderDetailBean)
    fun giveUpOrderH(responseBeen: ResponseBeen)
    fun arriveOrderH(responseBeen: ResponseBeen)
    fun acceptOrderH()
    fun sendOrderH(responseBeen: ResponseBeen)
    fun startSendOrderH(responseBeen: ResponseBeen)
    fun uploadOrderImgH(bean:OrderImgBean)
    fun uploadImgToOssH(url:String,code:String)
    /**
     * Unlike the presenter's version, this callback has no type parameter, so implementers get
     * only the count and the order id.
     */
    fun getRiderGiveUpOrderCountH(count:String,orderID:String)
}
