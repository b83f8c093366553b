/*
 * HistoryOrderModel passes raw, unparsed ResponseBeen replies to HistoryOrderPresenter through
 * these callbacks; the list callback also returns the requested page.
 */
package com.torsavan.rider.mvp.order

import client.torsavan_overseas.base.been.ResponseBeen
import client.xiudian_overseas.base.mvp.handler.BaseHandler

interface HistoryOrderHandler : BaseHandler {
    fun getHistoryOrderListH(responseBeen: ResponseBeen,page: String)
    fun getTotalProfitH(responseBeen: ResponseBeen)
    fun deliveryOrderDeliveredNumH(responseBeen: ResponseBeen)
    fun getRecordH(responseBeen: ResponseBeen)
}
