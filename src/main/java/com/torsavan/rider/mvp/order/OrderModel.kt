/*
 * Wraps the rider order and announcement HTTP calls behind one model that reports results to an
 * OrderHandler. Each public method builds its request from a map, an OrderOperationBean, stored
 * preferences or nothing, and sends it through callBackRequest with an anonymous LoadingCallBack.
 * On success the callback either forwards the raw ResponseBeen or parses responseBeen.data with
 * fastjson, then calls the handler method whose name matches the request with an H suffix instead
 * of M. On failure most methods show msg through modelHandler.showToast. The trailing boolean is
 * true for single-order actions and the send-record lookup, and false for list, count and
 * announcement requests.
 */
package com.torsavan.rider.mvp.order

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

/**
 * None of these methods return data; callers receive results only through the matching
 * modelHandler callback.
 */
class OrderModel : BaseMainModel<OrderHandler>() {

    /**
     * skOrderId is the only query entry, and the response is passed on unparsed, so the handler
     * must decode the send record itself.
     */
    fun getOrderSendRecordM(context: Context, skOrderId: String) {
        val map = HashMap<String, String>()
        map["skOrderId"] = skOrderId
        callBackRequest(RetrofitManager.getInstance().setCreate(RiderApi::class.java).getOrderSendRecord(map = map), context, object : LoadingCallBack() {
            override fun callBackSuccess(responseBeen: ResponseBeen) {
                modelHandler.getOrderSendRecordH(responseBeen)
            }

            override fun callBackFail(e: Throwable, msg: String) {
                // Any exception thrown while showing the toast is caught and dropped here, unlike
                // the other failure paths in this class, which call showToast directly.
                try {
                    modelHandler.showToast(msg)
                } catch (e: Exception) {
                }
            }
        }, true)
    }

    /**
     * All paging values travel as strings. On success, data must be a JSON object with a "records"
     * array and an integer "total". state and pageCurrent are echoed back so the handler can match
     * the result to the list and page it requested.
     */
    fun getOrderListM(context: Context, state: String, pageCurrent: String, pageSize: String) {
        val map = HashMap<String, String>()
        map["state"] = state
        map["pageCurrent"] = pageCurrent
        map["pageSize"] = pageSize
        callBackRequest(RetrofitManager.getInstance().setCreate(RiderApi::class.java).getOrderList(map = map), context, object : LoadingCallBack() {
            override fun callBackSuccess(responseBeen: ResponseBeen) {
                val jb = JSONObject.parseObject(responseBeen.data)
                val orderList = JSON.parseArray(jb.getString("records"), OrderBean::class.java)
                Util.logUtil("orderList=${orderList.size}")
                // fastjson's getIntValue returns 0 when "total" is missing, so the handler
                // receives "0" instead of an error. With total 37, it receives "37".
                val size = jb.getIntValue("total")
                modelHandler.getOrderListH(state, pageCurrent, orderList, size.toString())
            }

            override fun callBackFail(e: Throwable, msg: String) {
                modelHandler.showToast(msg)
            }
        }, false)
    }

    /**
     * The caller supplies only paging. Team id, rider id and the last stored coordinates are read
     * from SharedPreferences, so they must have been saved before this call. The ids are read as
     * ints and turned into strings; for example, a stored 12 becomes "12".
     */
    fun getCompetingOrderListM(context: Context, pageCurrent: String, pageSize: String) {
        val accessTeamId = SharedPreferencesUtils.getInt("accessTeamId").toString()
        val riderId = SharedPreferencesUtils.getInt("riderId").toString()
        val latitude = SharedPreferencesUtils.getString("latitude")
        val longitude = SharedPreferencesUtils.getString("longitude")

        // The argument order must follow the CompetingOrderBean constructor: team, page, size,
        // rider, latitude, longitude.
        val bean = CompetingOrderBean(accessTeamId, pageCurrent, pageSize, riderId, latitude, longitude)
        Util.logUtil("bean=${bean.toString()}")
        callBackRequest(RetrofitManager.getInstance().setCreate(RiderApi::class.java).getCompetingOrderList(bean = bean), context, object : LoadingCallBack() {
            override fun callBackSuccess(responseBeen: ResponseBeen) {
                val jb = JSONObject.parseObject(responseBeen.data)
                val competingOrderList = JSON.parseArray(jb.getString("records"), OrderBean::class.java)
                val size = jb.getIntValue("total")
                Util.logUtil("getCompetingOrderListM=${size}")
                // Unlike getOrderListM, no state is echoed back here, only the page and the total.
                modelHandler.getCompetingOrderListH(pageCurrent, competingOrderList, size.toString())
            }

            override fun callBackFail(e: Throwable, msg: String) {
                modelHandler.showToast(msg)
            }
        }, false)
    }


    /**
     * orderID is not sent to the server; only type goes out, as queryDateType. Both are handed
     * back unchanged with the count, so the handler knows which order and period the count belongs
     * to.
     */
    fun getRiderGiveUpOrderCountM(context: Context, orderID: String, type: Int) {
        val map = HashMap<String, String>()
        map["queryDateType"] = type.toString()
        callBackRequest(RetrofitManager.getInstance().setCreate(RiderApi::class.java).getRiderGiveUpOrderCount(map = map), context, object : LoadingCallBack() {
            override fun callBackSuccess(responseBeen: ResponseBeen) {
                val jb = JSONObject.parseObject(responseBeen.data)
                // If "cancelCountOfWeek" is missing it reads as 0, so the handler gets "0".
                val cancelCountOfWeek = jb.getIntValue("cancelCountOfWeek")
                modelHandler.getRiderGiveUpOrderCountH(cancelCountOfWeek.toString(), orderID, type)
            }

            override fun callBackFail(e: Throwable, msg: String) {
                modelHandler.showToast(msg)
            }
        }, true)
    }

    /**
     * orderType is always "1", and the whole data object is mapped onto OrderCountBean.
     */
    fun getRiderOrderCountM(context: Context) {
        val map = HashMap<String, String>()
        map["orderType"] = "1"
        callBackRequest(RetrofitManager.getInstance().setCreate(RiderApi::class.java).getRiderOrderCount(map = map), context, object : LoadingCallBack() {
            override fun callBackSuccess(responseBeen: ResponseBeen) {
                val orderCountBean = JSON.parseObject(responseBeen.data, OrderCountBean::class.java)
                modelHandler.getRiderOrderCountH(orderCountBean)
            }

            override fun callBackFail(e: Throwable, msg: String) {
                Util.logUtil("getRiderOrderCountM=${e.toString()}")
                modelHandler.showToast(msg)
            }
        }, false)
    }

    /**
     * This method and arrive, send, sendRelay, receive and startSend all share one shape: post the
     * bean, pass true to callBackRequest, report the success response to the handler, and toast
     * msg on failure.
     */
    fun giveUpOrderM(context: Context, bean: OrderOperationBean) {
        callBackRequest(RetrofitManager.getInstance().setCreate(RiderApi::class.java).cancelOrder(bean = bean), context, object : LoadingCallBack() {
            override fun callBackSuccess(responseBeen: ResponseBeen) {
                modelHandler.giveUpOrderH(responseBeen)
            }

            override fun callBackFail(e: Throwable, msg: String) {
                modelHandler.showToast(msg)
            }
        }, true)
    }

    fun arriveOrderM(context: Context, bean: OrderOperationBean) {
        callBackRequest(RetrofitManager.getInstance().setCreate(RiderApi::class.java).arriveOrder(bean = bean), context, object : LoadingCallBack() {
            override fun callBackSuccess(responseBeen: ResponseBeen) {
                // arriveOrderH and startSendOrderH receive bean.orderId, while sendOrderH and
                // sendRelayOrderH receive bean.skOrderId. The bean must therefore carry the id
                // that each action reports back.
                modelHandler.arriveOrderH(responseBeen, bean.orderId)
            }

            override fun callBackFail(e: Throwable, msg: String) {
                modelHandler.showToast(msg)
            }
        }, true)
    }

    fun sendOrderM(context: Context, bean: OrderOperationBean) {
        callBackRequest(RetrofitManager.getInstance().setCreate(RiderApi::class.java).sendOrder(bean = bean), context, object : LoadingCallBack() {
            override fun callBackSuccess(responseBeen: ResponseBeen) {
                modelHandler.sendOrderH(responseBeen, bean.skOrderId)
            }

            override fun callBackFail(e: Throwable, msg: String) {
                modelHandler.showToast(msg)
            }
        }, true)
    }

    fun sendRelayOrderM(context: Context, bean: OrderOperationBean) {
        callBackRequest(RetrofitManager.getInstance().setCreate(RiderApi::class.java).sendRelayOrder(bean = bean), context, object : LoadingCallBack() {
            override fun callBackSuccess(responseBeen: ResponseBeen) {
                // This is the same as sendOrderM apart from the endpoint and the handler method.
                modelHandler.sendRelayOrderH(responseBeen, bean.skOrderId)
            }

            override fun callBackFail(e: Throwable, msg: String) {
                modelHandler.showToast(msg)
            }
        }, true)
    }

    fun receiveOrderM(context: Context, bean: OrderOperationBean) {
        callBackRequest(RetrofitManager.getInstance().setCreate(RiderApi::class.java).receiveOrder(bean = bean), context, object : LoadingCallBack() {
            override fun callBackSuccess(responseBeen: ResponseBeen) {
                // The receive request reports to acceptOrderH and passes only the response, with
                // no order id.
                modelHandler.acceptOrderH(responseBeen)
            }

            override fun callBackFail(e: Throwable, msg: String) {
                modelHandler.showToast(msg)
            }
        }, true)
    }

    fun startSendOrderM(context: Context, bean: OrderOperationBean) {
        callBackRequest(RetrofitManager.getInstance().setCreate(RiderApi::class.java).startSendOrder(bean = bean), context, object : LoadingCallBack() {
            override fun callBackSuccess(responseBeen: ResponseBeen) {
                modelHandler.startSendOrderH(responseBeen, bean.orderId)
            }

            override fun callBackFail(e: Throwable, msg: String) {
                modelHandler.showToast(msg)
            }
        }, true)
    }

    /**
     * No request body is sent, and the handler is told of success without any response data.
     */
    fun offlineM(context: Context) {
        callBackRequest(RetrofitManager.getInstance().setCreate(RiderApi::class.java).offline(), context, object : LoadingCallBack() {
            override fun callBackSuccess(responseBeen: ResponseBeen) {
                modelHandler.offlineH()
            }

            override fun callBackFail(e: Throwable, msg: String) {
                modelHandler.showToast(msg)
            }
        }, true)
    }

    fun readAnnouncementM(context: Context, bean: AnnouncementReadBean) {
        callBackRequest(RetrofitManager.getInstance().setCreate(RiderApi::class.java).announcementRead(bean = bean), context, object : LoadingCallBack() {
            override fun callBackSuccess(responseBeen: ResponseBeen) {
                modelHandler.readAnnouncementH()
            }

            // A failed read mark is ignored, so the user sees no toast and readAnnouncementH is
            // not called.
            override fun callBackFail(e: Throwable, msg: String) {
            }
        }, false)
    }

    fun getUnReadM(context: Context) {
        callBackRequest(RetrofitManager.getInstance().setCreate(RiderApi::class.java).getUnRead(), context, object : LoadingCallBack() {
            override fun callBackSuccess(responseBeen: ResponseBeen) {
                // Null data means there is no unread announcement. The handler is still called
                // with null, so it hears back in both cases.
                if (responseBeen.data != null) {
                    val ann = JSON.parseObject(responseBeen.data, AnnouncementBean::class.java)
                    modelHandler.getUnReadH(ann)
                } else {
                    modelHandler.getUnReadH(null)
                }
            }

            override fun callBackFail(e: Throwable, msg: String) {
            }
        }, false)
    }

    fun updateOrderStatusM(context: Context, bean: OrderOperationBean) {
        // This uses getNewInstance instead of getInstance and omits the trailing boolean, so
        // callBackRequest's default for that parameter applies.
        callBackRequest(RetrofitManager.getNewInstance().setCreate(RiderApi::class.java).updateOrderStatus(orderBean = bean), context, object : LoadingCallBack() {
            override fun callBackSuccess(responseBeen: ResponseBeen) {
                // The response code is checked even in the success callback, and only "1000"
                // reaches updateOrderStatusH. Any other code shows the server msg, or the fixed
                // fallback text when msg is null.
                if (responseBeen.code.equals("1000")) {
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

    /**
     * This also omits the trailing boolean passed by most other methods in this class.
     */
    fun getRiderInfoM(context: Context) {
        callBackRequest(RetrofitManager.getInstance().setCreate(RiderApi::class.java).getRiderInfo(), context, object : LoadingCallBack() {
            override fun callBackSuccess(responseBeen: ResponseBeen) {
                val riderInfoBean = JSON.parseObject(responseBeen.data, RiderInfoBean::class.java)
                // The handler is called only when data parses to a non-null bean whose state is
                // "1". Any other state, or null data, ends the success path silently.
                if (riderInfoBean != null && riderInfoBean.state.equals("1")) {
                    modelHandler.getRiderInfoH(riderInfoBean)
                }
            }

            override fun callBackFail(e: Throwable, msg: String) {
                // Failure here is shown through ToastUtil with mContext, not the context argument,
                // and it skips modelHandler.showToast.
                ToastUtil.Toast_ShortUtil(mContext, msg)
            }
        })
    }
}
