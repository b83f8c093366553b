/*
 * Connects the order screen to OrderModel: the public request methods pass the caller's Context
 * and arguments to a matching model call. The model reports back through a single OrderHandler
 * object that relays each result to the attached OrderView. A request returns nothing; its outcome
 * arrives later on the view's V-suffixed callback. The handler is registered on the model at
 * construction, before any request can run, and replies are relayed with safe calls.
 */
package com.torsavan.rider.mvp.order

import android.content.Context

import client.torsavan_overseas.base.been.ResponseBeen
import client.xiudian_overseas.base.mvp.presenter.BasePresenter

import com.torsavan.rider.bean.AnnouncementBean
import com.torsavan.rider.bean.OrderBean
import com.torsavan.rider.bean.OrderCountBean
import com.torsavan.rider.bean.RiderInfoBean
import com.torsavan.rider.bean.http.AnnouncementReadBean
import com.torsavan.rider.bean.http.OrderOperationBean

class OrderPresenter : BasePresenter<OrderView>() {

    /**
     * Built through the base class's createModel and declared before the handler and init block,
     * because Kotlin runs property initializers and init blocks in declaration order.
     */
    private val orderModel = createModel(OrderModel())

    /**
     * Each override here only forwards its arguments unchanged to the OrderView method with the
     * same stem, H replaced by V.
     */
    private var handler = object : OrderHandler {
        override fun getOrderListH(state: String, page: String, orderList: MutableList<OrderBean>, total: String) {
            // view is nullable; the safe call skips delivery when no view is attached instead of
            // throwing.
            view?.getOrderListV(state, page, orderList, total)
        }

        override fun getCompetingOrderListH(page: String, orderList: MutableList<OrderBean>, total: String) {
            view?.getCompetingOrderListV(page, orderList, total)
        }

        override fun getRiderGiveUpOrderCountH(count: String, orderID: String, type: Int) {
            view?.getRiderGiveUpOrderCountV(count, orderID, type)
        }

        override fun giveUpOrderH(responseBeen: ResponseBeen) {
            view?.giveUpOrderV(responseBeen)
        }

        override fun getRiderInfoH(bean: RiderInfoBean) {
            view?.getRiderInfoV(bean)
        }

        override fun arriveOrderH(responseBeen: ResponseBeen, orderID: String) {
            view?.arriveOrderV(responseBeen, orderID)
        }

        // Unlike the arrive, send, relay and start-send replies, this one carries no order ID, so
        // the view gets only the response object.
        override fun acceptOrderH(responseBeen: ResponseBeen) {
            view?.acceptOrderV(responseBeen)
        }

        override fun sendOrderH(responseBeen: ResponseBeen, orderID: String) {
            view?.sendOrderV(responseBeen, orderID)
        }

        override fun sendRelayOrderH(responseBeen: ResponseBeen, orderID: String) {
            view?.sendRelayOrderV(responseBeen, orderID)
        }

        override fun startSendOrderH(responseBeen: ResponseBeen, orderID: String) {
            view?.startSendOrderV(responseBeen, orderID)
        }

        override fun offlineH() {
            view?.offlineV()
        }

        override fun getUnReadH(bean: AnnouncementBean?) {
            view?.getUnReadV(bean)
        }

        override fun readAnnouncementH() {
            view?.readAnnouncementV()
        }

        override fun updateOrderStatusH() {
            view?.updateOrderStatusV()
        }

        override fun getRiderOrderCountH(bean: OrderCountBean) {
            view?.getRiderOrderCountV(bean)
        }

        override fun getOrderSendRecordH(responseBeen: ResponseBeen) {
            view?.getOrderSendRecordV(responseBeen)
        }

        // Routes model-side messages to the view's toast from IBaseView.
        override fun showToast(msg: String) {
            view?.showToast(msg)
        }

    }

    /**
     * Runs after the orderModel and handler initializers above; moved above the handler property,
     * it would hand the model a handler that is not assigned yet.
     */
    init {
        orderModel.setModelHandler(handler)
    }
    /**
     * The reply comes back through getOrderSendRecordH to getOrderSendRecordV as a raw
     * ResponseBeen.
     */
    fun getOrderRecord(context: Context,id:String){
        orderModel.getOrderSendRecordM(context,id)
    }
    //领取订单列表
    fun getOrderListP(context: Context,state: String, pageCurrent: String, pageSize:String) {
        // Paging values travel as strings; the reply echoes state and page to getOrderListV
        // alongside the list and total.
        orderModel.getOrderListM(context,state, pageCurrent, pageSize)
    }

    fun grabbingOrders(){

    }

    //抢单池
    fun getCompetingOrderListP(context: Context, pageCurrent: String, pageSize: String) {
        orderModel.getCompetingOrderListM(context, pageCurrent, pageSize)
    }

    /**
     * type is not interpreted here; it is echoed back with the count and orderID in
     * getRiderGiveUpOrderCountV.
     */
    fun getRiderGiveUpOrderCountP(context: Context, orderID: String, type: Int) {
        orderModel.getRiderGiveUpOrderCountM(context, orderID, type)
    }

    fun getRiderOrderCountP(context: Context) {
        orderModel.getRiderOrderCountM(context)
    }
    //放弃订单
    fun giveUpOrderP(context: Context, bean: OrderOperationBean) {
        orderModel.giveUpOrderM(context, bean)
    }
    //发单
    fun sendOrderP(context: Context, bean: OrderOperationBean) {
        orderModel.sendOrderM(context, bean)
    }
//发中转单
    fun sendRelayOrderP(context: Context, bean: OrderOperationBean) {
        orderModel.sendRelayOrderM(context, bean)
    }
    //接单
    fun receiveOrderP(context: Context, bean: OrderOperationBean) {
        // The matching reply callback on the handler is acceptOrderH, which carries only the
        // response.
        orderModel.receiveOrderM(context, bean)
    }
//到达目的地
    fun arriveOrderP(context: Context, bean: OrderOperationBean) {
        orderModel.arriveOrderM(context, bean)
    }
//开始送单
    fun startSendOrderP(context: Context, bean: OrderOperationBean) {
        orderModel.startSendOrderM(context, bean)
    }
//下线
    fun offlineP(context: Context) {
        orderModel.offlineM(context)
    }
//未读公告
    fun getUnReadP(context: Context) {
        orderModel.getUnReadM(context)
    }
//阅读公告
    fun readAnnouncementP(context: Context, bean: AnnouncementReadBean) {
        orderModel.readAnnouncementM(context, bean)
    }
//更新订单状态
    fun updateOrderStatus(context: Context, bean: OrderOperationBean) {
        // Its callback, updateOrderStatusV, carries no payload.
        orderModel.updateOrderStatusM(context, bean)
    }
//获取骑手
    fun getRiderInfoP(context: Context) {
        orderModel.getRiderInfoM(context)
    }

}
