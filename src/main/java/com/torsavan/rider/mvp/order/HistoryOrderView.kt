/*
 * Screen callbacks receiving raw history-list, total-profit, delivered-count and send-record
 * replies from HistoryOrderPresenter; the list also gets its page.
 */
package com.torsavan.rider.mvp.order

import client.torsavan_overseas.base.been.ResponseBeen
import client.xiudian_overseas.base.mvp.view.IBaseView

interface HistoryOrderView : IBaseView {
    fun getHistoryOrderListV(responseBeen: ResponseBeen,page: String)
    fun getTotalProfitV(responseBeen: ResponseBeen)
    fun deliveryOrderDeliveredNumV(responseBeen: ResponseBeen)
    fun getRecordV(responseBeen: ResponseBeen)
}
