package com.torsavan.rider.ui.activity.order

import android.graphics.Color
import android.view.View
import client.xiudian_overseas.base.ui.activity.BaseMvpActivity
import com.torsavan.provider.ui.DialogManagerUtils
import com.torsavan.rider.bean.OrderDetailBean
import com.torsavan.rider.map.IInitMap
import com.torsavan.rider.mvp.order.running.RunningOrderDetailPresenter
import com.torsavan.rider.mvp.order.running.RunningOrderDetailView
import com.torsavan.rider.tool.Util
import kotlinx.android.synthetic.main.activity_running_order_detail.*

class RunningOrderDetailActivity : BaseMvpActivity<RunningOrderDetailView, RunningOrderDetailPresenter>(), RunningOrderDetailView, IInitMap {

    // Order sub-type codes, compared as strings against orderSubType. Only "6" and "7" switch to
    // the help layout below.
    companion object {
        private const val RUN_TYPE_TAKE = "1"
        private const val RUN_TYPE_DELIVER = "2"
        private const val RUN_TYPE_BUY = "3"
        private const val RUN_TYPE_RUNNING = "4"
        private const val RUN_TYPE_BIG = "5"
        private const val RUN_TYPE_QUEUE = "6"
        private const val RUN_TYPE_ALMIGHTY = "7"
    }

    var orderDetailBean: OrderDetailBean? = null
    private var isNeedTakePhoto: Int = 0
    private var uploadType: String? = null
    private var isOperation: Boolean = false

    /**
     * Applies a loaded order's details to the screen: help-order or normal-order layout,
     * labels, fees, distance, contact details and navigation entry.
     */
    override fun getOrderDetailV(bean: OrderDetailBean) {
        // A value of 2 means the delivery photo is missing and 1 means the store-arrival photo is
        // missing. Any other value skips the prompt. The prompt is not shown while isOperation is
        // true.
        if (isNeedTakePhoto==2||isNeedTakePhoto==1){
            if (!isOperation){
                val notice = if (isNeedTakePhoto == 2) {
                    "系统检测到,您未提交送达照片,请先完善照片后才可确认送达。"
                }else{
                    "系统检测到,您未提交到店照片,请先完善照片后才可完成配送。"
                }
                DialogManagerUtils.getInstance().showTipOneResultPop(this,"未完善照片",notice,"确定",{
                    if (checkPermission()) {
                        takePhoto()
                        // Records which photo is pending, as "1" or "2", so the upload can be
                        // matched to it.
                        uploadType = isNeedTakePhoto.toString()
                    } else
                        requestPermissions()
                },0)
            }
        }
        // This must be set before the when below, which reads the sub-type through this field.
        orderDetailBean = bean
        // The String.equals extension accepts null, so a null orderType falls to the plain "# 跑腿"
        // label.
        if (bean.orderType.equals("2")) {
            when (orderDetailBean?.orderSubType) {
                RUN_TYPE_TAKE -> {
                    running_order_detail_time_remaining.text = "# 帮取"
                    running_order_detail_time_remaining.setTextColor(Color.parseColor("#F63D29"))
                }
                RUN_TYPE_DELIVER -> {
                    running_order_detail_time_remaining.text = "# 帮送"
                    running_order_detail_time_remaining.setTextColor(Color.parseColor("#F63D29"))
                }
                RUN_TYPE_BUY -> {
                    running_order_detail_time_remaining.text = "# 帮买"
                    running_order_detail_time_remaining.setTextColor(Color.parseColor("#F63D29"))
                }
                RUN_TYPE_RUNNING -> {
                    running_order_detail_time_remaining.text = "# 跑腿"
                    running_order_detail_time_remaining.setTextColor(Color.parseColor("#F63D29"))
                }
                RUN_TYPE_BIG -> {
                    running_order_detail_time_remaining.text = "# 大件跑腿"
                    running_order_detail_time_remaining.setTextColor(Color.parseColor("#F63D29"))
                }
                RUN_TYPE_QUEUE -> {
                    running_order_detail_time_remaining.text = "# 帮排队"
                    running_order_detail_time_remaining.setTextColor(Color.parseColor("#F63D29"))
                }
                RUN_TYPE_ALMIGHTY -> {
                    running_order_detail_time_remaining.text = "# 全能帮手"
                    running_order_detail_time_remaining.setTextColor(Color.parseColor("#F63D29"))
                }
                else -> {
                    running_order_detail_time_remaining.text = "# 跑腿"
                    running_order_detail_time_remaining.setTextColor(Color.parseColor("#F63D29"))
                }
            }
        } else {
            running_order_detail_time_remaining.text = "# 跑腿"
            running_order_detail_time_remaining.setTextColor(Color.parseColor("#F63D29"))
        }
        // Queue and all-round help orders use the help layout. Every other sub-type goes through
        // setNormalView.
        if (RUN_TYPE_QUEUE == orderDetailBean?.orderSubType || RUN_TYPE_ALMIGHTY == orderDetailBean?.orderSubType) {
            running_order_detail_help_rl.visibility = View.VISIBLE
            running_order_detail_running_rl.visibility = View.GONE
            running_order_detail_small_contact_ll.visibility = View.GONE
            var spend_minutes = "0".toDouble()
            if (RUN_TYPE_QUEUE == orderDetailBean?.orderSubType) {
                spend_minutes = (orderDetailBean?.orderDetail?.helpLine?.spendMinutes ?: "0").toDouble()

                running_order_detail_help_content.text = orderDetailBean?.orderDetail?.helpLine?.description
                running_order_detail_step_fee.text = "${orderDetailBean?.orderDetail?.helpLine?.serviceFeeAmount}元"
                running_order_detail_service_fee_tv.text = "超出后时间"
                running_order_detail_service_fee.text = "${orderDetailBean?.orderDetail?.helpLine?.extraMoney}元/${orderDetailBean?.orderDetail?.helpLine?.extraScope}分钟"
                running_order_detail_time_add_fee.text = "${orderDetailBean?.orderDetail?.helpLine?.timePlusFee}元"

                running_order_detail_order_send_diatance_tv.text = "距离店铺"
                // riderDistance is in km. For example, 1.234 shows "1.23km", 0.05 shows "100m以内",
                // and 0.35 shows "350m".
                if (bean.riderDistance != null) {
                    if (bean.riderDistance.toDouble() >= 1) {
                        val strInt = String.format("%.2f", bean.riderDistance.toDouble())
                        running_order_detail_order_send_diatance.text = "${strInt}km"
                    } else if (bean.riderDistance.toDouble() * 1000 < 100) {
                        running_order_detail_order_send_diatance.text = "100m以内"
                    } else {
                        running_order_detail_order_send_diatance.text = "${(bean.riderDistance.toDouble() * 1000).toInt()}m"
                    }
                } else {
                    running_order_detail_order_send_diatance.text = "0km"
                }
            } else {
                running_order_detail_order_send_diatance_rl.visibility = View.GONE
                running_order_detail_step_fee_rl.visibility = View.GONE
                spend_minutes = (orderDetailBean?.orderDetail?.helpAlmighty?.spendMinutes ?: "0").toDouble()
                running_order_detail_help_content.text = orderDetailBean?.orderDetail?.helpAlmighty?.description
                // Converts minutes to hours, so 90 becomes 1.5 and 120 becomes 2.0.
                val fee_minutes = (orderDetailBean?.orderDetail?.helpAlmighty?.serviceFeeMinutes ?: "0").toDouble() / 60
                if (Util.isNumeric(fee_minutes.toString())) {
                    // This branch truncates with toInt, so 2.0 shows as "2小时". The other branch
                    // prints the raw double.
                    running_order_detail_service_fee.text = "${orderDetailBean?.orderDetail?.helpAlmighty?.serviceFeeAmount}元/${fee_minutes.toInt()}小时"
                } else {
                    running_order_detail_service_fee.text = "${orderDetailBean?.orderDetail?.helpAlmighty?.serviceFeeAmount}元/${fee_minutes}小时"
                }
                running_order_detail_time_add_fee.text = "${orderDetailBean?.orderDetail?.helpAlmighty?.timePlusFee}元"
            }

            running_order_detail_help_time.text = "服务预估时长：${Util.converTTime(spend_minutes.toString())}"

            running_order_detail_help_address.text = orderDetailBean?.merchantAddress
            running_order_detail_help_user_name.text = "联系人姓名：${orderDetailBean?.acceptName}"

            // Mask the middle digits of the contact's mobile number
            if (orderDetailBean?.acceptTel?.length?:0 >= 11) {
                // Keeps the first three digits and everything after the seventh, so "13812345678"
                // shows as "138****5678".
                running_order_detail_help_user_mobile.text = "联系人手机号：${orderDetailBean?.acceptTel?.substring(0, 3)}****${orderDetailBean?.acceptTel?.substring(7)}"
            } else {
                running_order_detail_help_user_mobile.text = "联系人手机号：${orderDetailBean?.acceptTel}"

            }

            // Navigation stays hidden while state is "0" or "1". A null state fails both checks
            // and shows it.
            if (orderDetailBean?.state.equals("0") || orderDetailBean?.state.equals("1")) {
                running_order_detail_help_navogation.visibility=View.GONE
                running_order_detail_help_navogation_view.visibility=View.GONE
            } else {
                running_order_detail_help_navogation.visibility=View.VISIBLE
                running_order_detail_help_navogation_view.visibility=View.VISIBLE
            }

            // Earnings, tips and running price rows do not apply to help orders.
            running_order_detail_total_earn_rl.visibility = View.GONE
            running_order_detail_tips_rl.visibility = View.GONE
            running_order_detail_running_price_rl.visibility = View.GONE
            // Uses the merchant coordinates from this bean. Each load replaces the previous
            // listener.
            running_order_detail_help_navogation.setOnClickListener {
                showChoiceNavigationDialog(bean.merchantLat, bean.merchantLng,bean.merchantAddress )
            }
            setTogetherView()
        } else {
            running_order_detail_help_rl.visibility = View.GONE
            running_order_detail_running_rl.visibility = View.VISIBLE
            setNormalView(bean)
        }
    }

}
