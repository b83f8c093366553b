/*
 * Connects the running-order screen to RunningOrderModel. Each public P method only forwards its
 * arguments to the same-named M method on the model and returns nothing. Results arrive later
 * through the handler object below, whose H methods each pass their arguments to the matching V
 * method of RunningOrderView. The handler is registered with the model once, in the init block.
 * Every relay uses view?., so a result that arrives while no view is attached is dropped without
 * error.
 */
package com.torsavan.rider.mvp.order.running

import android.content.Context

import client.torsavan_overseas.base.been.ResponseBeen
import client.xiudian_overseas.base.mvp.presenter.BasePresenter

import com.torsavan.rider.bean.AnnouncementBean
import com.torsavan.rider.bean.OrderBean
import com.torsavan.rider.bean.OrderCountBean
import com.torsavan.rider.bean.RiderInfoBean
import com.torsavan.rider.bean.http.AnnouncementReadBean
import com.torsavan.rider.bean.http.OrderOperationBean

class RunningOrderPresenter : BasePresenter<RunningOrderView>() {

    /**
     * All requests from this presenter go through this single model, whose handler is set in init.
     */
    private val orderModel = createModel(RunningOrderModel())

    //获取骑手待取货订单数量
    fun getRiderOrderCountP(context: Context){
        orderModel.getRiderOrderCountM(context)
    }

    //获取订单列表
    fun getOrderListP(context: Context, state:String, pageCurrent: String, pageSize: String) {
        orderModel.getOrderListM(context, state, pageCurrent, pageSize)
    }

    //抢单
    fun grabbingOrders(){

    }

    //获取可抢订单列表
    fun getCompetingOrderListP(context: Context, pageCurrent: String, pageSize: String) {
        orderModel.getCompetingOrderListM(context, pageCurrent, pageSize)
    }

    //获取当前骑手已放弃订单次数
    fun getRiderGiveUpOrderCountP(context: Context, orderID: String) {
        // orderID is forwarded along with the request, and getRiderGiveUpOrderCountH hands the
        // same orderID back beside the count.
        orderModel.getRiderGiveUpOrderCountM(context, orderID)
    }

    //放弃订单
    fun giveUpOrderP(context: Context, bean: OrderOperationBean) {
        orderModel.giveUpOrderM(context, bean)
    }

    fun sendOrderP(context: Context, bean: OrderOperationBean){
        orderModel.sendOrderM(context, bean)
    }

    //接单
    fun receiveOrderP(context: Context, bean: OrderOperationBean){
        orderModel.receiveOrderM(context, bean)
    }

    //到店
    fun arriveOrderP(context: Context, bean: OrderOperationBean){
        orderModel.arriveOrderM(context, bean)
    }

    fun startSendOrderP(context: Context, bean: OrderOperationBean){
        orderModel.startSendOrderM(context,bean)
    }

    //骑手下线
    fun offlineP(context: Context){
        orderModel.offlineM(context)
    }

    //未读公告检测
    fun getUnReadP(context: Context){
        orderModel.getUnReadM(context)
    }

    //公告阅读
    fun readAnnouncementP(context: Context, bean:AnnouncementReadBean){
        orderModel.readAnnouncementM(context, bean)
    }

    //修改订单状态
    fun updateOrderStatus(context: Context, bean: OrderOperationBean){
        // The view gets no data back from this call, because updateOrderStatusH and
        // updateOrderStatusV take no arguments.
        orderModel.updateOrderStatusM(context, bean)
    }

    fun getRiderInfoP(context: Context){
        orderModel.getRiderInfoM(context)
    }

    /**
     * Receives results from orderModel and relays each one unchanged to the view, adding no logic
     * of its own. showToast takes the same path for messages the model wants shown.
     */
    private var handler = object : RunningOrderHandler {

        // state and page are echoed back with the list so the view can tell which request the list
        // answers. total arrives as a String.
        override fun getOrderListH(state: String, page: String, orderList: MutableList<OrderBean>, total: String) {
            view?.getOrderListV(state,page, orderList, total)
        }

        override fun getCompetingOrderListH(
            page: String,
            orderList: MutableList<OrderBean>,
            total: String
        ) {
            view?.getCompetingOrderListV(page, orderList, total)
        }

        override fun getRiderGiveUpOrderCountH(count: String, orderID: String) {
            view?.getRiderGiveUpOrderCountV(count,orderID)
        }

        override fun giveUpOrderH(responseBeen: ResponseBeen) {
            view?.giveUpOrderV(responseBeen)
        }

        override fun getRiderInfoH(bean: RiderInfoBean) {
            view?.getRiderInfoV(bean)
        }

        //到店操作
        override fun arriveOrderH(responseBeen: ResponseBeen, orderID: String) {
            view?.arriveOrderV(responseBeen, orderID)
        }

        //接单操作
        override fun acceptOrderH(responseBeen: ResponseBeen) {
            view?.acceptOrderV(responseBeen)
        }

        //出餐操作
        override fun sendOrderH(responseBeen: ResponseBeen, orderID: String) {
            // Like the arrive and start-send results, this one names the order by orderID.
            // acceptOrderH passes the response alone.
            view?.sendOrderV(responseBeen, orderID)
        }

        //开始取件
        override fun startSendOrderH(responseBeen: ResponseBeen, orderID: String) {
            view?.startSendOrderV(responseBeen, orderID)
        }

        override fun offlineH() {
            view?.offlineV()
        }

        // The bean is nullable and is forwarded as it is, so getUnReadV must cope with null.
        override fun getUnReadH(bean: AnnouncementBean?) {
            view?.getUnReadV(bean)
        }

        override fun readAnnouncementH() {
            view?.readAnnouncementV()
        }

        override fun updateOrderStatusH() {
            view?.updateOrderStatusV()
        }

        //获取骑手待取货订单数量
        override fun getRiderOrderCountH(bean: OrderCountBean) {
            view?.getRiderOrderCountV(bean)
        }

        override fun showToast(msg: String) {
            view?.showToast(msg)
        }

        // Adds nothing to the RunningOrderHandler default and calls straight through to super.
        override fun singleHandler(msg: String, isNetWork: Boolean) {
            super.singleHandler(msg, isNetWork)
        }
    }

    /**
     * Must stay below the handler property. Kotlin runs property initializers and init blocks in
     * declaration order, so above it, handler would still be null when passed to the model.
     */
    init {
        orderModel.setModelHandler(handler)
    }
}
