/*
 * Shows the details of one finished, abandoned, cancelled or reassigned rider order and lets the
 * rider enlarge its photos or call the customer. `initView` sends a request using the ids that
 * `initIntentData` read from the intent. On success, `setView` stores the parsed bean and picks
 * one of two layouts: the help layout for `orderType` "2" with sub-type "6" or "7", or the
 * shop-and-customer layout for every other order. Both paths end up in `setTogetherView`, which
 * fills the shared order numbers, earnings and status line. After that, `setView` adjusts the time
 * row and the photo row by `state`. The two photo click listeners read the stored
 * `historyOrderDetailBean`, so they do nothing until a response has arrived.
 */
package com.torsavan.rider.ui.activity.mine

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView

import client.torsavan_overseas.base.been.ResponseBeen
import client.xiudian_overseas.base.net.RetrofitManager
import client.xiudian_overseas.base.net.callBackRequest
import client.xiudian_overseas.base.net.call_back.LoadingCallBack
import client.xiudian_overseas.base.ui.BaseActivity
import client.torsavan_overseas.base.util.LoadingDialogUtils
import client.torsavan_overseas.base.util.ToastUtil

import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.torsavan.provider.ui.DialogManagerUtils
import com.torsavan.rider.R
import com.torsavan.rider.api.RiderApi
import com.torsavan.rider.bean.HistoryOrderDetailBean
import com.torsavan.rider.tool.Util

import kotlinx.android.synthetic.main.activity_history_order_detail.*

class HistoryOrderDetailActivity : BaseActivity() {
    // Set only from the intent extra "orderId" and sent to the server as "skOrderId"; it stays an
    // empty string if `initIntentData` has not run.
    private var orderId = ""
    // Sent unchanged as the "orderRiderId" request parameter next to the order id.
    private var orderRiderId = ""
    override fun initLayoutView(): Int {
        return R.layout.activity_history_order_detail
    }

    override fun initViewInstanceState(savedInstanceState: Bundle?) {
    }

    override fun initView() {
        // The request uses whatever `orderId` and `orderRiderId` hold now. The view setup below
        // only registers listeners, so the response can arrive before or after it finishes without
        // harm.
        getOrderDetail(this, orderId)

        // Both refresh gestures are turned off, so the refresh layout serves only as a container
        // here.
        history_order_detail_refresh.setEnableLoadMore(false)
        history_order_detail_refresh.setEnableRefresh(false)
        // The "arrive" picture view opens `takeImgUrl`, the same URL `setView` loads into it. The
        // null and length check keeps a tap before the response, or on an order without a photo,
        // from opening an empty dialog.
        history_order_detail_arrive_picture.setOnClickListener {
            if (historyOrderDetailBean?.takeImgUrl != null && historyOrderDetailBean?.takeImgUrl!!.length > 0) {
                bigImageLoader(historyOrderDetailBean?.takeImgUrl.toString())
            }
        }
        // The "send" picture view opens `arriveImgUrl`, matching what `setView` loads into it.
        history_order_detail_send_picture.setOnClickListener {
            if (historyOrderDetailBean?.arriveImgUrl != null && historyOrderDetailBean?.arriveImgUrl!!.length > 0) {
                bigImageLoader(historyOrderDetailBean?.arriveImgUrl.toString())
            }
        }

    }

    // Runs only on the success path. After 500 ms it makes the content visible and closes the
    // loading dialog, so the content appears once `setView` has filled it. The failure path closes
    // the dialog at once and does not touch visibility.
    private fun dismissDialog() {
        Handler().postDelayed({
            history_order_detail_refresh.visibility = View.VISIBLE
            LoadingDialogUtils.getInstance().dismissLoading()

        }, 500)
    }

    override fun initIntentData(intent: Intent) {
        // `getStringExtra` returns null for a missing extra, and Kotlin's `toString()` on null
        // gives the text "null". That text is then sent to the server as the id.
        orderId = intent.getStringExtra("orderId").toString()
        orderRiderId = intent.getStringExtra("orderRiderId").toString()
    }

    // Holds the last successful response. It stays null until then, and the photo click listeners
    // check it before using it.
    private var historyOrderDetailBean: HistoryOrderDetailBean? = null

    // Shows the loading dialog, then posts the two ids through the shared Retrofit helper. On
    // success it parses the `data` string with fastjson into a `HistoryOrderDetailBean` and
    // renders it. On failure it hides the dialog and shows the error message as a short toast.
    fun getOrderDetail(context: Context, id: String) {
        LoadingDialogUtils.getInstance().showLoading(this)
        val map = hashMapOf(
            "skOrderId" to id,
            "orderRiderId" to orderRiderId
        )

        callBackRequest(RetrofitManager.getInstance().setCreate(RiderApi::class.java)
            .getHistoryOrderDetail(map = map),
            context,
            object : LoadingCallBack(){
                override fun callBackSuccess(responseBeen: ResponseBeen) {
                    dismissDialog()
                    // A `data` string that does not parse makes this line throw inside the success
                    // callback, after the delayed dismiss has already been scheduled.
                    val bean = JSON.parseObject(responseBeen.data, HistoryOrderDetailBean::class.java)
                    setView(bean)
                }
                override fun callBackFail(e: Throwable, msg: String) {
                    LoadingDialogUtils.getInstance().dismissLoading()
                    ToastUtil.Toast_ShortUtil(this@HistoryOrderDetailActivity, msg)
                }


            },false)
    }

    // Turns the `ruleType` code of a sub-type "7" order into its display label. Any unknown code,
    // including the empty string passed when `helpAlmighty` or its `ruleType` is null, falls
    // through to the generic fallback label.
    private fun getTypeStr(str: String): String {
        return when (str) {
            "Hourly" -> {
                "小时工"
            }
            "DistributeFlyer" -> {
                "派发传单"
            }
            "VisitCook" -> {
                "上门做饭"
            }
            "RemoteCharge" -> {
                "异地代办"
            }
            "Activities" -> {
                "活动招募"
            }
            "Pet" -> {
                "照顾宠物"
            }
            "Carrying" -> {
                "搬运物品"
            }
            "Versatile" -> {
                "全能帮手"
            }
            else -> {
                "帮手"
            }
        }
    }

    // The bean is stored first so the photo click listeners can use it. Then sub-type "6"
    // (queueing) and "7" (all-round helper) of `orderType` "2" get the help layout, and every
    // other order goes through `setNormalOrder`. The state-based handling of times and photos at
    // the end runs for both paths.
    private fun setView(bean: HistoryOrderDetailBean) {
        historyOrderDetailBean = bean
        if (bean.orderType == "2") {
            if (bean.orderSubType == "7"
                    || bean.orderSubType == "6"
            ) {
                // The help layout replaces the shop and customer block, the order price and the
                // delivery distance rows.
                history_order_detail_help_rl.visibility = View.VISIBLE
                history_order_detail_shop_user_rl.visibility = View.GONE
                history_order_detail_order_price_rl.visibility = View.GONE
                history_order_detail_order_send_diatance_rl.visibility = View.GONE

                var spendMinutes = 0.0
                if (bean.orderSubType == "6") {
                    history_order_detail_help_type.text = ""
                    spendMinutes = (bean.orderDetail?.helpLine?.spendMinutes ?: "0").toDouble()
                    history_order_detail_help_content.text =
                            bean.orderDetail?.helpLine?.description
                    val takeServiceTime =  bean.orderDetail?.helpLine?.lineStartTime
                    // Only an empty start time shows the "queue now" label. A null start time is
                    // passed through and leaves the text empty.
                    history_order_detail_order_start_time.text = if (takeServiceTime != null && takeServiceTime.isEmpty()){
                        "立即排队"
                    }else{
                        takeServiceTime
                    }
                    history_order_detail_order_service_fee_tv.text = "超出时间后"
                    history_order_detail_order_step_fee.text =
                            "${bean.orderDetail?.helpLine?.serviceFeeAmount}元"
                    val extraMoney = bean.orderDetail?.helpLine?.extraMoney
                    val extraScope = bean.orderDetail?.helpLine?.extraScope
                    // Formats the overtime charge as money per minute scope, for example
                    // `extraMoney` "5" and `extraScope` "30" give "5元/30分钟". A null value prints
                    // as "null".
                    history_order_detail_order_service_fee.text =
                            "${extraMoney}元/${extraScope}分钟"
                } else {
                    history_order_detail_order_step_fee_rl.visibility = View.GONE
                    spendMinutes = (bean.orderDetail?.helpAlmighty?.spendMinutes ?: "0").toDouble()
                    history_order_detail_help_type.text = "（${getTypeStr(bean.orderDetail?.helpAlmighty?.ruleType ?: "")}）"
                    history_order_detail_help_content.text =
                            bean.orderDetail?.helpAlmighty?.description
                    val takeServiceTime =  bean.orderDetail?.helpAlmighty?.workStartTime
                    history_order_detail_order_start_time.text = if (takeServiceTime != null && takeServiceTime.isEmpty()){
                        "立即服务"
                    }else{
                        takeServiceTime
                    }
                    // Converts the billing unit from minutes to hours. 90 minutes gives 1.5 and is
                    // shown as "…/1.5小时". 120 minutes gives 2.0, which prints as "2.0", so the
                    // whole-number branch shows "…/2小时" when `Util.isWholeNumber` accepts that
                    // string.
                    val time = (bean.orderDetail?.helpAlmighty?.serviceFeeMinutes
                            ?: "0").toDouble() / 60

                    val price = bean.orderDetail?.helpAlmighty?.serviceFeeAmount
                    if (Util.isWholeNumber(time.toString())) {
                        history_order_detail_order_service_fee.text =
                                "${price}元/${time.toInt()}小时"
                    } else {
                        history_order_detail_order_service_fee.text =
                                "${price}元/${time}小时"
                    }
                }

                // `spendMinutes` is always a double here, so `converTTime` receives text such as
                // "45.0" rather than "45".
                history_order_detail_help_time.text = "服务预估时长：${Util.converTTime(spendMinutes.toString())}"
                history_order_detail_help_user_name.text = "联系人姓名：${bean.acceptName}"
                history_order_detail_help_address.text = bean.merchantAddress.toString()


                // Masks numbers of 11 or more characters: the first three characters, four stars,
                // then everything from index 7. For example "13812345678" becomes "138****5678".
                // Shorter numbers are shown in full.
                if (bean.acceptTel.length >= 11) {
                    val callPhoneStart = bean.acceptTel.substring(0, 3)
                    val callPhoneEnd = bean.acceptTel.substring(7)
                    history_order_detail_help_user_mobile.text = "联系人手机号：${callPhoneStart}****${callPhoneEnd}"
                }else{
                    history_order_detail_help_user_mobile.text = "联系人手机号：${bean.acceptTel}"
                }

                history_order_detail_order_profit.text = "${bean.distributeMoney}元"

                // The masked number is only for display. The confirm dialog and the dial action
                // both use the full `acceptTel`.
                history_order_detail_help_user_mobile_ll.setOnClickListener {
                    DialogManagerUtils.getInstance().showTipContentPop(this, "拨打用户电话：${bean.acceptTel}", {
                        Util.callPhone(this, bean.acceptTel ?: "")
                    }, {

                    }, "联系用户", "拨打", "取消")
                }

                // Runs last on this path, so any visibility it sets for shared rows (for example
                // hiding the send time row in state "10") is not overridden by the help setup
                // above.
                setTogetherView(bean)
            } else {
                history_order_detail_help_rl.visibility = View.GONE
                history_order_detail_shop_user_rl.visibility = View.VISIBLE
                setNormalOrder(bean)
            }
        } else {
            history_order_detail_help_rl.visibility = View.GONE
            history_order_detail_shop_user_rl.visibility = View.VISIBLE
            setNormalOrder(bean)
        }

        // State "4" (abandoned) and "6" (cancelled by the user) show `cancelTime` in the time row
        // under different labels and hide the photo row. Every other state shows `arriveTime`.
        if (bean.state == "4") {
            history_order_photo_ll.visibility = View.GONE
            history_order_photo_ll_v.visibility = View.GONE

            history_order_detail_order_send_time_tv.text = "放弃时间"
            history_order_detail_order_send_time.text = bean.cancelTime.toString()
        } else if (bean.state == "6") {
            history_order_detail_order_send_time_tv.text = "撤单时间"
            history_order_detail_order_send_time.text = bean.cancelTime.toString()
            history_order_photo_ll.visibility = View.GONE
            history_order_photo_ll_v.visibility = View.GONE
        } else {
            // The same sub-type test as the layout choice above picks "completion time" for help
            // orders and "delivery time" for the rest.
            if (bean.orderType == "2" && (bean.orderSubType == "6"
                            || bean.orderSubType == "7")) {
                history_order_detail_order_send_time_tv.text = "完成时间"
            } else {
                history_order_detail_order_send_time_tv.text = "送达时间"
            }

            history_order_detail_order_send_time.text = bean.arriveTime.toString()
            // Each photo is loaded only when its URL is non-empty, so an empty URL leaves that
            // view's existing drawable in place.
            if (bean.takeImgUrl.length != 0) {
                Glide.with(this).load(bean.takeImgUrl).into(history_order_detail_arrive_picture)
            }

            if (bean.arriveImgUrl.length != 0) {
                Glide.with(this).load(bean.arriveImgUrl).into(history_order_detail_send_picture)
            }

            // This branch never sets the photo row to visible. A GONE set earlier by
            // `setNormalOrder` for `orderType` "2" therefore stays in effect even when photos
            // exist.
            if (bean.arriveImgUrl.isEmpty() && bean.takeImgUrl.isEmpty()) {
                history_order_photo_ll.visibility = View.GONE
                history_order_photo_ll_v.visibility = View.GONE
            }

        }


    }

    @SuppressLint("SetTextI18n")
    private fun setNormalOrder(bean: HistoryOrderDetailBean) {

        setTogetherView(bean)

        history_order_detail_order_step_fee_rl.visibility = View.GONE
        history_order_detail_order_service_fee_rl.visibility = View.GONE

        history_order_detail_order_profit_rl.visibility = View.GONE
        history_order_detail_order_start_time_rl.visibility = View.GONE

        history_order_detail_help_type.text = ""
        history_order_detail_shop_name.text = bean.merchantName
        history_order_detail_take_address.text = bean.merchantAddress

        history_order_detail_user_name.text = bean.acceptName
        // Same masking rule as in the help layout: 11 or more characters are shown as the first
        // three, four stars and the rest from index 7.
        if (bean.acceptTel.length >= 11) {
            val callPhoneStart = bean.acceptTel.substring(0, 3)
            val callPhoneEnd = bean.acceptTel.substring(7)
            history_order_detail_user_mobile.text = "${callPhoneStart}****${callPhoneEnd}"
        } else {
            history_order_detail_user_mobile.text = bean.acceptTel
        }
        history_order_detail_send_address.text = bean.acceptAddress

        history_order_detail_order_price.text = "${bean.orderPrice}元"


        history_order_detail_goods_type.text = bean.goodsType.toString()


        // Distance is in kilometres. A value of 1 or more is shown with two decimals, for example
        // "3.456" gives "3.46km". Below 1 it is converted to whole metres by truncation, for
        // example "0.4567" gives "456m". Anything under 100 m, or an empty string, shows the
        // "within 100 m" label.
        if (bean.orderDistance.isNotEmpty()) {
            if (bean.orderDistance.toDouble() >= 1) {
                val s: String = String.format("%.2f", bean.orderDistance.toDouble())
                history_order_detail_order_send_diatance.text = "${s}km"
            } else {
                if (bean.orderDistance.toDouble() * 1000 < 100) {
                    history_order_detail_order_send_diatance.text =
                            "100m以内"
                } else {
                    history_order_detail_order_send_diatance.text =
                            "${(bean.orderDistance.toDouble() * 1000).toInt()}m"
                }

            }
        } else {
            history_order_detail_order_send_diatance.text = "100m以内"
        }

        // Non-help orders of type "2" have no photo row. `setView` never turns it back on.
        if (bean.orderType == "2") {
            history_order_photo_ll.visibility = View.GONE
            history_order_photo_ll_v.visibility = View.GONE
        }



        // Both the call row and the mobile row open the same confirm dialog, which dials the full
        // `acceptTel`.
        history_order_detail_call_user_ll.setOnClickListener {
            DialogManagerUtils.getInstance().showTipContentPop(this, "拨打用户电话：${bean.acceptTel}", {
                Util.callPhone(this, bean.acceptTel ?: "")
            }, {

            }, "联系用户", "拨打", "取消")
        }

        history_order_detail_user_mobile_ll.setOnClickListener {
            DialogManagerUtils.getInstance().showTipContentPop(this, "拨打用户电话：${bean.acceptTel}", {
                Util.callPhone(this, bean.acceptTel ?: "")
            }, {

            }, "联系用户", "拨打", "取消")
        }

        // Formats the rider-to-merchant distance by the same km, metre and "within 100 m" rules as
        // the order distance. A null value is also checked here and gets the "within 100 m" label.
        if (bean.riderMerchantDistance != null){
            if (bean.riderMerchantDistance.isNotEmpty()) {
                if (bean.riderMerchantDistance.toDouble() >= 1) {
                    val s: String = String.format("%.2f", bean.riderMerchantDistance.toDouble())
                    history_order_detail_take_distance.text = "${s}km"
                } else {
                    if (bean.riderMerchantDistance.toDouble() * 1000 < 100) {
                        history_order_detail_take_distance.text =
                                "100m以内"
                    } else {
                        history_order_detail_take_distance.text =
                                "${(bean.riderMerchantDistance.toDouble() * 1000).toInt()}m"
                    }

                }
            } else {
                history_order_detail_take_distance.text = "100m以内"
            }
        }else{
            history_order_detail_take_distance.text = "100m以内"
        }



        // The order distance is formatted again into a second view with the same rules as the
        // first one.
        if (bean.orderDistance != null && bean.orderDistance.isNotEmpty()) {
            if (bean.orderDistance.toDouble() >= 1) {
                val s: String = String.format("%.2f", bean.orderDistance.toDouble())
                history_order_detail_send_distance.text = "${s}km"
            } else {
                if (bean.orderDistance.toDouble() * 1000 < 100) {
                    history_order_detail_send_distance.text =
                            "100m以内"
                } else {
                    history_order_detail_send_distance.text =
                            "${(bean.orderDistance.toDouble() * 1000).toInt()}m"
                }
            }
        } else {
            history_order_detail_send_distance.text = "100m以内"
        }


    }

    // Fills the parts both layouts share: the source label, the earnings amount, remarks, the
    // order numbers and a state-dependent status line with its earn-or-penalty styling.
    private fun setTogetherView(bean: HistoryOrderDetailBean) {

        // Only `orderType` "1" shows a source: value "1" gives one label and every other value
        // gives the second label. Other order types hide the source row.
        if (bean.orderType == "1") {
            if (bean.orderSource == "1") {
                history_order_detail_order_source.text = "松鼠订单"
            } else {
                history_order_detail_order_source.text = "美团"
            }
        } else {
            history_order_detail_order_source_rl.visibility = View.GONE
        }

        // Every minus sign is removed, so a penalty such as "-3.00" shows as "3.00". In state "4"
        // the "罚" prefix and the red text carry the sign instead.
        val earnValue = bean.realProfit.replace("-", "")
        history_order_detail_earn_value.text = earnValue

        // Whitespace-only remarks hide the remark row rather than showing a blank one.
        if (bean.remarks.trim().isNotBlank()) {
            history_order_detail_remark_ll.visibility = View.VISIBLE
            history_order_detail_remark.text = bean.remarks
        } else {
            history_order_detail_remark_ll.visibility = View.GONE
        }
        // Type "1" orders show `skOrderId` and `shopOrderId`. Other types show `deliveryId` as the
        // order number and move `skOrderId` into the second row, relabelled as the delivery
        // number.
        if (bean.orderType == "1") {
            history_order_detail_order_no.text = bean.skOrderId
            history_order_detail_shop_order_no.text = bean.shopOrderId
        } else {
            history_order_detail_order_no_tv.text = "订单号"
            history_order_detail_order_no.text = bean.deliveryId
            history_order_detail_shop_order_no.text = bean.skOrderId
            history_order_detail_shop_order_no_tv.text = "配送单号"
        }

        history_order_detail_order_time.text = bean.createTime
        // States other than "4", "6", "5", "10" and "1" leave the status line, the earnings labels
        // and the colours as the layout defines them.
        when (bean.state) {
            "4" -> {
                history_order_detail_time_remaining.text = getShowStr("放弃订单", bean)
                history_order_detail_tv1.text = "罚"
                history_order_detail_old_earn.visibility = View.GONE
                history_order_detail_earn_value.setTextColor(Color.parseColor("#F63D29"))
                history_order_detail_tv2.setTextColor(Color.parseColor("#F63D29"))
            }
            "6" -> {
                history_order_detail_time_remaining.text = getShowStr("用户撤单", bean)
                history_order_detail_tv1.text = "赚"
                history_order_detail_old_earn.text = "原收益：${bean.profitMoney}"
                // The original-earnings text is set but its view stays hidden in this state.
                history_order_detail_old_earn.visibility = View.GONE
                history_order_detail_earn_value.setTextColor(Color.parseColor("#FF9900"))
                history_order_detail_tv2.setTextColor(Color.parseColor("#FF9900"))
            }
            "5" -> {
                history_order_detail_time_remaining.text = getShowStr("已完成", bean)
                history_order_detail_tv1.text = "赚"
                history_order_detail_old_earn.visibility = View.GONE
                history_order_detail_earn_value.setTextColor(Color.parseColor("#FF9900"))
                history_order_detail_tv2.setTextColor(Color.parseColor("#FF9900"))
            }
            "10" -> {
                // Reassigned orders hide every earnings view and the send time row. This is why
                // `setView` still writing a time into that row has no visible effect.
                history_order_detail_time_remaining.text = getShowStr("转派订单", bean)
                history_order_detail_old_earn.visibility = View.GONE
                history_order_detail_tv1.visibility = View.GONE
                history_order_detail_tv2.visibility = View.GONE
                history_order_detail_earn_value.visibility = View.GONE
                history_order_detail_order_send_time_rl.visibility = View.GONE
            }
            "1" -> {
                // In state "1", help orders (`orderType` "2") read as completed. Other orders read
                // as late delivery and show their original earnings next to the actual amount.
                if (bean.orderType == "2") {
                    history_order_detail_time_remaining.text = getShowStr("已完成", bean)
                    history_order_detail_old_earn.visibility = View.GONE
                } else {
                    history_order_detail_time_remaining.text = getShowStr("超时配送", bean)
                    history_order_detail_old_earn.visibility = View.VISIBLE
                }
                history_order_detail_tv1.text = "赚"
                history_order_detail_old_earn.text = "原收益：${bean.profitMoney}"
                history_order_detail_earn_value.setTextColor(Color.parseColor("#FF9900"))
                history_order_detail_tv2.setTextColor(Color.parseColor("#FF9900"))
            }

        }
    }

    // Appends a sub-type suffix to the status text for `orderType` "2" only. For example ("已完成",
    // sub-type "6") gives "已完成-帮排队订单". Sub-types outside "1" to "7", and all other order types,
    // return the text unchanged.
    private fun getShowStr(type: String, item: HistoryOrderDetailBean): String {
        var type = type
        if (item.orderType == "2"){
            when (item.orderSubType) {
                "1" -> {
                    type += "-帮取订单"
                }
                "2" -> {
                    type += "-帮送订单"
                }
                "3" -> {
                    type += "-帮买订单"
                }
                "4" -> {
                    type += "-跑腿订单"
                }
                "5" -> {
                    type += "-大件跑腿订单"
                }
                "6" -> {
                    type += "-帮排队订单"
                }
                "7" -> {
                    type += "-全能帮手"
                }
            }
        }
        return type
    }

      // Shows one image in a full-window dialog with a transparent background, and a tap on the
      // image closes it. The cast requires the root of `guide_image` to be an `ImageView`, and
      // `dialog.window!!` throws if the dialog has no window.
      private fun bigImageLoader(imgUrl:String) {
        val dialog = Dialog(this)
        val imageView = LayoutInflater.from(this).inflate(R.layout.guide_image, null) as ImageView
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        // The image is requested after the view is in the dialog, so it appears when Glide
        // finishes loading, even while the dialog is already shown.
        Glide.with(this).load(imgUrl).into(imageView)
        dialog.setContentView(imageView)

        val window = dialog.window!!
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        window.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.show()
        imageView.setOnClickListener {
            dialog.cancel()
        }

    }
}
