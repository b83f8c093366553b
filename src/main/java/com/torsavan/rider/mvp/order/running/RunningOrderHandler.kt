package com.torsavan.rider.mvp.order.running

import client.torsavan_overseas.base.been.ResponseBeen
import client.xiudian_overseas.base.mvp.handler.BaseHandler

import com.torsavan.rider.bean.AnnouncementBean
import com.torsavan.rider.bean.OrderBean
import com.torsavan.rider.bean.OrderCountBean
import com.torsavan.rider.bean.RiderInfoBean

// 待送订单Handler
interface RunningOrderHandler : BaseHandler {


    /**
     * 查询运单信息
     */
    fun getOrderListH(state: String, page: String, orderList: MutableList<OrderBean>, total: String)


    /**
     * 查询获取异常运单数
     */
    fun getRiderGiveUpOrderCountH(count: String, orderID: String)

    /**
     * 查询骑手运单数
     */
    fun getRiderOrderCountH(bean: OrderCountBean)

    /**
     * 放弃运单
     */
    fun giveUpOrderH(responseBeen: ResponseBeen)

    /**
     * 到店按钮的点击
     */
    fun arriveOrderH(responseBeen: ResponseBeen, orderID: String)

    /**
     * 完成按钮的点击
     */
    fun sendOrderH(responseBeen: ResponseBeen, orderID: String)

    /**
     * 接单
     */
    fun acceptOrderH(responseBeen: ResponseBeen)

    /**
     * 查询抢单运单列表
     */
    fun getCompetingOrderListH(page: String, orderList: MutableList<OrderBean>, total: String)

    /**
     * 开始配送
     */
    fun startSendOrderH(responseBeen: ResponseBeen, orderID: String)

    /**
     * 离线接口
     */
    fun offlineH()

    /**
     * 公告已读
     */
    fun readAnnouncementH()

    /**
     * 是否有未读公告
     */
    fun getUnReadH(bean: AnnouncementBean?)

    //手动上下班
    fun updateOrderStatusH()

    //获取骑手信息
    fun getRiderInfoH(bean: RiderInfoBean)
}
