/*
 * Sends the rider's order requests through RetrofitManager and RiderApi and passes each result to
 * modelHandler, a RunningOrderHandler. Every method follows the same path: build a request (a map,
 * a bean or nothing), send it with callBackRequest and a LoadingCallBack, then on success parse
 * ResponseBeen.data with fastjson where needed and call the matching handler method ending in H.
 * Most failures call modelHandler.showToast, but the announcement calls ignore failures and
 * getRiderInfoM shows its own toast. Rider id, team id and location come from
 * SharedPreferencesUtils, so they must already be stored before the list requests run.
 */
package com.torsavan.rider.mvp.order.running

import android.content.Context

import client.torsavan_overseas.base.been.ResponseBeen
import client.xiudian_overseas.base.net.RetrofitManager
import client.xiudian_overseas.base.net.callBackRequest
import client.xiudian_overseas.base.net.call_back.LoadingCallBack
import client.torsavan_overseas.base.util.ToastUtil

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.torsavan.rider.api.RiderApi
import com.torsavan.rider.bean.AnnouncementBean
import com.torsavan.rider.bean.OrderBean
import com.torsavan.rider.bean.OrderCountBean
import com.torsavan.rider.bean.RiderInfoBean
import com.torsavan.rider.bean.http.AnnouncementReadBean
import com.torsavan.rider.bean.http.CompetingOrderBean
import com.torsavan.rider.bean.http.OrderOperationBean
import com.torsavan.rider.mvp.BaseMainModel
import com.torsavan.rider.tool.SharedPreferencesUtils
import com.torsavan.rider.tool.Util

/*
 * 待送订单model
 */
class RunningOrderModel : BaseMainModel<RunningOrderHandler>() {


    /**
     * 获取待送运单列表
     */
    fun getOrderListM(context: Context, state: String, pageCurrent: String, pageSize: String) {
        // The state filter and paging values are sent as given. pageCurrent and state are also
        // passed back to the handler, so it gets the exact page and state that produced the list.
        val map = HashMap<String, String>()
        map["state"] = state
        map["riderId"] = SharedPreferencesUtils.getInt("riderId").toString()
        map["pageCurrent"] = pageCurrent
        map["pageSize"] = pageSize
        RetrofitManager.instance.setCreate(RiderApi::class.java)
                .getRunningOrderList(map = map).callBackRequest(context,
                object : LoadingCallBack() {
                    override fun callBackSuccess(responseBeen: ResponseBeen) {
                        // data is expected to be a JSON object holding a records array and a
                        // total. getIntValue returns 0 when total is missing, and the total
                        // reaches the handler as a string, for example 37 becomes "37".
                        val jsonObject = JSONObject.parseObject(responseBeen.data)
                        val orderList = JSON.parseArray(jsonObject.getString("records"), OrderBean::class.java)
                        Util.logUtil("orderList=" + orderList.size)
                        val total = jsonObject.getIntValue("total")
                        modelHandler.getOrderListH(state, pageCurrent, orderList, total.toString())
                    }

                    override fun callBackFail(e: Throwable, msg: String) {
                        modelHandler.showToast(msg)
                    }

                }, false)
    }


    /**
     * 拿到抢单运单列表
     */
    fun getCompetingOrderListM(context: Context, pageCurrent: String, pageSize: String) {
        // Latitude and longitude are the last values saved in preferences, not a fresh location.
        // Both ids are stored as ints and turned into strings for the bean.
        val accessTeamId = SharedPreferencesUtils.getInt("accessTeamId").toString()
        val riderId = SharedPreferencesUtils.getInt("riderId").toString()
        val latitude = SharedPreferencesUtils.getString("latitude")
        val longitude = SharedPreferencesUtils.getString("longitude")
        // The arguments are positional, so their order must match the CompetingOrderBean
        // constructor: team id, page, size, rider id, latitude, longitude.
        var bean = CompetingOrderBean(
                accessTeamId,
                pageCurrent,
                pageSize,
                riderId,
                latitude,
                longitude,
        )
        Util.logUtil("bean=" + bean.toString())
        RetrofitManager.instance.setCreate(RiderApi::class.java)
                .getCompetingRunningOrderList(bean = bean).callBackRequest(context,
                object : LoadingCallBack() {
                    override fun callBackSuccess(responseBeen: ResponseBeen) {

                        // This parses the same records/total shape as getOrderListM, but no state
                        // value is passed back to the handler.
                        val jsonObject = JSONObject.parseObject(responseBeen.data)
                        val orderList = JSON.parseArray(jsonObject.getString("records"), OrderBean::class.java)
                        val total = jsonObject.getIntValue("total")
                        Util.logUtil("getCompetingOrderListM=" + total)
                        modelHandler.getCompetingOrderListH(pageCurrent, orderList, total.toString())

                    }

                    override fun callBackFail(e: Throwable, msg: String) {

                        modelHandler.showToast(msg)
                    }

                }, false)
    }


    /**
     * 查询获取异常运单数
     */
    fun getRiderGiveUpOrderCountM(context: Context, orderID: String) {
        // Only queryDateType "1" is sent. orderID is not part of the request; it is just carried
        // to the handler so it knows which order started the check.
        val map = HashMap<String, String>()
        map["queryDateType"] = "1"
        RetrofitManager.instance.setCreate(RiderApi::class.java)
                .getRiderGiveUpOrderCount(map = map).callBackRequest(context, object : LoadingCallBack() {
            override fun callBackSuccess(responseBeen: ResponseBeen) {
                val jsonObject = JSONObject.parseObject(responseBeen.data)
                // Only the weekly cancel count is read from the response. A missing field becomes
                // 0 through getIntValue.
                val count = jsonObject.getIntValue("cancelCountOfWeek")
                modelHandler.getRiderGiveUpOrderCountH(count.toString(), orderID)
            }

            override fun callBackFail(e: Throwable, msg: String) {
                modelHandler.showToast(msg)
            }

        }, true)
    }

    /**
     * 查询骑手运单数
     */
    fun getRiderOrderCountM(context: Context) {
        val map = HashMap<String, String>()
        // orderType is fixed at "2"; the whole data object is mapped onto OrderCountBean.
        map["orderType"] = "2"
        RetrofitManager.instance.setCreate(RiderApi::class.java)
                .getRiderOrderCount(map = map).callBackRequest(context, object : LoadingCallBack() {
            override fun callBackSuccess(responseBeen: ResponseBeen) {
                val bean = JSON.parseObject(responseBeen.data, OrderCountBean::class.java)
                modelHandler.getRiderOrderCountH(bean)
            }

            override fun callBackFail(e: Throwable, msg: String) {
                Util.logUtil("getRiderOrderCountM=" + e.toString())
                modelHandler.showToast(msg)
            }

        }, false)
    }

    /**
     * 放弃运单
     */
    fun giveUpOrderM(context: Context, bean: OrderOperationBean) {

        // The handler gets the raw ResponseBeen and decides itself what a successful give-up
        // means; no data is parsed here.
        RetrofitManager.instance.setCreate(RiderApi::class.java)
                .cancelRunningOrder(bean = bean).callBackRequest(context, object : LoadingCallBack() {
            override fun callBackSuccess(responseBeen: ResponseBeen) {
                modelHandler.giveUpOrderH(responseBeen)
            }

            override fun callBackFail(e: Throwable, msg: String) {
                modelHandler.showToast(msg)
            }

        }, true)
    }

    /**
     * 到店按钮的点击
     */
    fun arriveOrderM(context: Context, bean: OrderOperationBean) {
        RetrofitManager.instance.setCreate(RiderApi::class.java)
                .arriveRunningOrder(bean = bean).callBackRequest(context, object : LoadingCallBack() {
            override fun callBackSuccess(responseBeen: ResponseBeen) {

                // The order id comes from the request bean, not the response, so the handler
                // refreshes the order it acted on. sendOrderM and startSendOrderM do the same.
                modelHandler.arriveOrderH(responseBeen, bean.orderId)
            }

            override fun callBackFail(e: Throwable, msg: String) {
                modelHandler.showToast(msg)
            }

        }, true)
    }

    /**
     * 完成按钮的点击
     */
    fun sendOrderM(context: Context, bean: OrderOperationBean) {
        RetrofitManager.instance.setCreate(RiderApi::class.java)
                .sendRunningOrder(bean = bean).callBackRequest(context, object : LoadingCallBack() {
            override fun callBackSuccess(responseBeen: ResponseBeen) {

                modelHandler.sendOrderH(responseBeen, bean.orderId)
            }

            override fun callBackFail(e: Throwable, msg: String) {
                modelHandler.showToast(msg)
            }

        }, true)
    }

    /**
     * 接单
     */
    fun receiveOrderM(context: Context, bean: OrderOperationBean) {
        // The handler method is acceptOrderH, even though this method is named receiveOrderM.
        // Unlike arrive, send and start, no order id is passed along.
        RetrofitManager.instance.setCreate(RiderApi::class.java)
                .receiveRunningOrder(bean = bean).callBackRequest(context, object : LoadingCallBack() {
            override fun callBackSuccess(responseBeen: ResponseBeen) {
                modelHandler.acceptOrderH(responseBeen)
            }

            override fun callBackFail(e: Throwable, msg: String) {

                modelHandler.showToast(msg)
            }

        }, true)
    }

    /**
     * 开始配送
     */
    fun startSendOrderM(context: Context, bean: OrderOperationBean) {
        RetrofitManager.instance.setCreate(RiderApi::class.java)
                .startSendRunningOrder(bean = bean).callBackRequest(context, object : LoadingCallBack() {
            override fun callBackSuccess(responseBeen: ResponseBeen) {
                modelHandler.startSendOrderH(responseBeen, bean.orderId)
            }

            override fun callBackFail(e: Throwable, msg: String) {
                modelHandler.showToast(msg)
            }

        }, true)
    }


    /**
     * 离线接口
     */
    fun offlineM(context: Context) {
        // This request has no parameters. offlineH is called without any response data once the
        // request succeeds.
        RetrofitManager.instance.setCreate(RiderApi::class.java)
                .offline().callBackRequest(context, object : LoadingCallBack() {
            override fun callBackSuccess(responseBeen: ResponseBeen) {
                modelHandler.offlineH()
            }

            override fun callBackFail(e: Throwable, msg: String) {
                modelHandler.showToast(msg)
            }

        }, true)
    }


    /**
     * 公告已读
     */
    fun readAnnouncementM(context: Context, bean: AnnouncementReadBean) {
        // Marking an announcement as read sends its trailing flag as false, like the list queries,
        // while the order operations send true.
        RetrofitManager.instance.setCreate(RiderApi::class.java)
                .announcementRead(bean = bean).callBackRequest(context, object : LoadingCallBack() {
            override fun callBackSuccess(responseBeen: ResponseBeen) {
                modelHandler.readAnnouncementH()
            }

            // Failure is silently ignored, so the handler gets no toast and no callback.
            override fun callBackFail(e: Throwable, msg: String) {

            }

        }, false)
    }

    /**
     * 是否有未读公告
     */
    fun getUnReadM(context: Context) {
        RetrofitManager.instance.setCreate(RiderApi::class.java)
                .getUnRead().callBackRequest(context, object : LoadingCallBack() {
            override fun callBackSuccess(responseBeen: ResponseBeen) {
                // A null data field means there is no unread announcement. The handler is still
                // called with null, so it can clear any earlier state.
                if (responseBeen.data != null) {
                    val bean = JSON.parseObject(responseBeen.data, AnnouncementBean::class.java)
                    modelHandler.getUnReadH(bean)
                } else {
                    modelHandler.getUnReadH(null)
                }
            }

            // This failure is silently ignored too, so the handler is not called and keeps
            // whatever unread state it had before.
            override fun callBackFail(e: Throwable, msg: String) {

            }

        }, false)
    }

    //手动上下班
    fun updateOrderStatusM(context: Context, bean: OrderOperationBean) {
        // This is the only request built from RetrofitManager.newInstance instead of instance. It
        // also passes no trailing flag, so callBackRequest uses its default.
        RetrofitManager.newInstance.setCreate(RiderApi::class.java)
                .updateOrderStatus(orderBean = bean).callBackRequest(context, object : LoadingCallBack() {
            override fun callBackSuccess(responseBeen: ResponseBeen) {
                // Even after a success callback, the business code must be "1000". Any other code
                // shows the server's msg, or the fallback text "操作失败,请重试" when msg is null.
                if (responseBeen.code == "1000") {
                    modelHandler.updateOrderStatusH()
                } else {
                    modelHandler.showToast(responseBeen.msg ?: "操作失败,请重试")
                }
            }

            override fun callBackFail(e: Throwable, msg: String) {
                modelHandler.showToast(msg)
            }

        })
    }

    //骑手信息
    fun getRiderInfoM(context: Context) {
        RetrofitManager.instance.setCreate(RiderApi::class.java)
                .getRiderInfo().callBackRequest(context, object : LoadingCallBack() {
            override fun callBackSuccess(responseBeen: ResponseBeen) {
                // The handler is called only when parsing gives a bean whose state is "1". For a
                // null bean or any other state, for example "0", nothing happens and no message is
                // shown.
                val bean = JSON.parseObject(responseBeen.data, RiderInfoBean::class.java)
                if (bean != null) {
                    if (bean.state == "1") {
                        modelHandler.getRiderInfoH(bean)
                    }
                }
            }

            override fun callBackFail(e: Throwable, msg: String) {
                // This shows the toast directly with mContext from BaseMainModel instead of going
                // through modelHandler.showToast like the other failures do.
                ToastUtil.Toast_ShortUtil(mContext, msg)
            }
        })
    }

}
