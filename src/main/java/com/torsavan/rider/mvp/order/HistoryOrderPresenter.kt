/*
 * Presenter for the history-order screen: each public method forwards its arguments to the
 * matching HistoryOrderModel call, and a private HistoryOrderHandler relays each reply, page or
 * toast to the attached HistoryOrderView. Replies that arrive when no view is attached are dropped
 * by the safe calls.
 */
package com.torsavan.rider.mvp.order

import android.content.Context
import client.torsavan_overseas.base.been.ResponseBeen
import client.xiudian_overseas.base.mvp.presenter.BasePresenter

class HistoryOrderPresenter : BasePresenter<HistoryOrderView>() {
    private val orderModel: HistoryOrderModel = createModel(HistoryOrderModel())
    fun getHistoryOrderListP(context: Context, date: String, orderProperty: String,page: String) {
        orderModel.getHistoryOrderList(context, date, orderProperty,page)
    }

    fun getTotalProfitP(context: Context){
        orderModel.getTotalProfit(context)
    }

    fun deliveryOrderDeliveredNumP(context: Context){
        orderModel.deliveryOrderDeliveredNum(context)
    }

    /**
     * Keeps the model method's name, unlike the P-suffixed methods above.
     */
    fun getRecord(context: Context,skOrderId: String){
        orderModel.getRecord(context,skOrderId)
    }

    private val handler: HistoryOrderHandler = object : HistoryOrderHandler {

        override fun showToast(msg: String) {
            view?.showToast(msg)
        }

        override fun getHistoryOrderListH(responseBeen: ResponseBeen,page: String) {
            view?.getHistoryOrderListV( responseBeen,page)
        }

        override fun getTotalProfitH(responseBeen: ResponseBeen) {
            view?.getTotalProfitV(responseBeen)
        }

        override fun deliveryOrderDeliveredNumH(responseBeen: ResponseBeen) {
            view?.deliveryOrderDeliveredNumV(responseBeen)
        }

        override fun getRecordH(responseBeen: ResponseBeen) {
            view?.getRecordV(responseBeen)
        }

    }

    /**
     * Placed after the handler property, so the handler is initialised before the model receives
     * it.
     */
    init {
        orderModel.modelHandler = handler
    }
}
