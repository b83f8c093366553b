/*
 * Callbacks for order results: some deliver parsed beans such as OrderBean lists with a total,
 * others the raw ResponseBeen, and several also carry the order id the action concerned.
 */
package com.torsavan.rider.mvp.order

import client.torsavan_overseas.base.been.ResponseBeen
import client.xiudian_overseas.base.mvp.handler.BaseHandler
import com.torsavan.rider.bean.AnnouncementBean
import com.torsavan.rider.bean.OrderBean
import com.torsavan.rider.bean.OrderCountBean
import com.torsavan.rider.bean.RiderInfoBean

interface OrderHandler : BaseHandler {
    /**
     * Carries the state and page the list was fetched for, with the total passed as a string.
     */
    fun getOrderListH(state:String,page: String, orderList: MutableList<OrderBean>,total: String)
    fun acceptOrderH(responseBeen: ResponseBeen)
    /**
     * The only callback here whose bean is nullable, so a missing announcement can be reported.
     */
    fun getUnReadH(bean: AnnouncementBean?)
    fun readAnnouncementH()
    fun getRiderOrderCountH(bean: OrderCountBean)
    fun getRiderInfoH(bean: RiderInfoBean)
    fun updateOrderStatusH()
    fun getRiderGiveUpOrderCountH(count: String,orderID: String,type: Int)
    fun offlineH()
    fun getCompetingOrderListH(page: String, orderList: MutableList<OrderBean>,total: String)
    fun giveUpOrderH(responseBeen: ResponseBeen)
    fun arriveOrderH(responseBeen: ResponseBeen,orderID: String)
    fun sendOrderH(responseBeen: ResponseBeen,orderID: String)
    fun startSendOrderH(responseBeen: ResponseBeen,orderID: String)
    fun sendRelayOrderH(responseBeen: ResponseBeen,orderID: String)
    fun getOrderSendRecordH(responseBeen: ResponseBeen)

}
