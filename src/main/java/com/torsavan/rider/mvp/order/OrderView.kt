/*
 * Declares the callbacks through which the order presenter's handler hands model results to the
 * screen. Each method pairs with one handler method whose name ends in H instead of V, and
 * receives that handler's arguments unchanged.
 */
package com.torsavan.rider.mvp.order

import client.torsavan_overseas.base.been.ResponseBeen
import client.xiudian_overseas.base.mvp.view.IBaseView

import com.torsavan.rider.bean.AnnouncementBean
import com.torsavan.rider.bean.OrderBean
import com.torsavan.rider.bean.OrderCountBean
import com.torsavan.rider.bean.RiderInfoBean

interface OrderView : IBaseView {
    fun giveUpOrderV(responseBeen: ResponseBeen)
    fun getRiderInfoV(bean: RiderInfoBean)
    fun arriveOrderV(responseBeen: ResponseBeen, orderID: String)
    fun acceptOrderV(responseBeen: ResponseBeen)
    fun sendOrderV(responseBeen: ResponseBeen, orderID: String)
    fun sendRelayOrderV(responseBeen: ResponseBeen, orderID: String)
    fun startSendOrderV(responseBeen: ResponseBeen, orderID: String)
    fun offlineV()
    /**
     * The announcement is nullable, so implementers must handle a null bean.
     */
    fun getUnReadV(bean: AnnouncementBean?)
    fun readAnnouncementV()
    fun updateOrderStatusV()

    fun getOrderSendRecordV(responseBeen: ResponseBeen)
    /**
     * The list is handed over as received and is mutable; page, total and state arrive as strings,
     * not numbers.
     */
    fun getOrderListV(state: String, page: String, orderList: MutableList<OrderBean>, total: String)
    fun getCompetingOrderListV(page: String, orderList: MutableList<OrderBean>, total: String)
    fun getRiderGiveUpOrderCountV(count: String, orderID: String, type: Int)
    fun getRiderOrderCountV(bean: OrderCountBean)
}
