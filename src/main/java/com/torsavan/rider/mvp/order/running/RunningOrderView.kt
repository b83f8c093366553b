/*
 * Callbacks the running-order screen implements to receive the results relayed by
 * RunningOrderPresenter's handler, one per handler result. showToast is inherited from IBaseView.
 */
package com.torsavan.rider.mvp.order.running

import client.torsavan_overseas.base.been.ResponseBeen
import client.xiudian_overseas.base.mvp.view.IBaseView

import com.torsavan.rider.bean.AnnouncementBean
import com.torsavan.rider.bean.OrderBean
import com.torsavan.rider.bean.OrderCountBean
import com.torsavan.rider.bean.RiderInfoBean

interface RunningOrderView : IBaseView {

    /**
     * total is a String, so the view must convert it before comparing it with a list size.
     */
    fun getOrderListV(state: String, page: String, orderList: MutableList<OrderBean>, total: String)

    fun getCompetingOrderListV(page: String, orderList: MutableList<OrderBean>, total: String)

    /**
     * count arrives as a String, alongside the orderID it was fetched for.
     */
    fun getRiderGiveUpOrderCountV(count: String, orderID: String)

    fun giveUpOrderV(responseBeen: ResponseBeen)

    fun getRiderInfoV(bean: RiderInfoBean)

    //到店操作结果
    fun arriveOrderV(responseBeen: ResponseBeen, orderID: String)

    //接单操作结果
    fun acceptOrderV(responseBeen: ResponseBeen)

    //出餐操作
    fun sendOrderV(responseBeen: ResponseBeen, orderID: String)

    //开始取件操作结果
    fun startSendOrderV(responseBeen: ResponseBeen, orderID: String)

    //骑手下线结果
    fun offlineV()

    //未读公告
    fun getUnReadV(bean: AnnouncementBean?)

    /**
     * Signals only that an announcement read was reported. It carries no data.
     */
    fun readAnnouncementV()

    //修改订单状态
    fun updateOrderStatusV()

    //获取骑手待取货订单数量
    fun getRiderOrderCountV(bean: OrderCountBean)

}
