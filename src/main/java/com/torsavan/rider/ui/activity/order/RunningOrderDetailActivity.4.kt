package com.torsavan.rider.ui.activity.order

import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewTreeObserver
import client.xiudian_overseas.base.ui.activity.BaseMvpActivity
import com.torsavan.rider.R
import com.torsavan.rider.bean.OrderDetailBean
import com.torsavan.rider.map.IInitMap
import com.torsavan.rider.mvp.order.running.RunningOrderDetailPresenter
import com.torsavan.rider.mvp.order.running.RunningOrderDetailView
import kotlinx.android.synthetic.main.activity_running_order_detail.*

class RunningOrderDetailActivity : BaseMvpActivity<RunningOrderDetailView, RunningOrderDetailPresenter>(), IInitMap, RunningOrderDetailView{

    /**
     * Fills the order detail views from a bean: navigation labels, fees, goods info,
     * distances, addresses and phone numbers, and the navigation click handlers.
     */
    private fun setNormalView(runningOrderDetailBean: OrderDetailBean) {
        // Subtype "3" reads its goods from helpBuy; every other subtype reads goods from helpTake,
        // helpDeliver or legwork.
        if (runningOrderDetailBean.orderSubType == "3") {
            running_order_detail_shop_navogation_tv.text = "导航购买"
            running_order_detail_user_navogation_tv.text = "导航送货"
        } else {
            running_order_detail_shop_navogation_tv.text = "导航取件"
            running_order_detail_user_navogation_tv.text = "导航寄件"
        }

        running_order_detail_step_fee_rl.visibility = GONE

        setTogetherView()

        running_order_detail_service_fee_rl.visibility = GONE
        running_order_detail_time_add_fee_rl.visibility = GONE
        running_order_detail_except_earn_rl.visibility = GONE
        running_order_detail_order_take_code.text = runningOrderDetailBean.pickupCode
        running_order_detail_take_number.text = runningOrderDetailBean.pickupCode
        running_order_detail_open_ll.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                // The label text itself holds the expanded/collapsed state; the pre-draw check
                // reads the same text.
                if (running_order_detail_open.text == "展开") {
                    running_order_detail_open.text = "收起"
                    running_order_detail_shop_name.isSingleLine = false
                    running_order_detail_open_iv.setImageResource(R.mipmap.drop_up_icon)
                } else {
                    running_order_detail_open.text = "展开"
                    running_order_detail_shop_name.isSingleLine = true
                    running_order_detail_open_iv.setImageResource(R.mipmap.drop_down_icon)
                }
            }
        })

        // Starts multi-line so the pre-draw pass measures the full text; lineCount would be 1 if a
        // single-line setting were still left from an earlier call.
        running_order_detail_shop_name.isSingleLine = false

        if (runningOrderDetailBean.orderSubType == "3") {
            running_order_detail_mailer_tv.text = "商家"
            running_order_detail_shop_name.text = "购买商品：${runningOrderDetailBean.orderDetail?.helpBuy?.goodsInfo}"
            running_order_detail_shop_mobile.visibility = GONE
            //测量该TextView行数，如果大于一行就显示查看更多按钮、
            running_order_detail_shop_name.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    // Removed first so the check runs once per layout, not on every frame.
                    running_order_detail_shop_name.viewTreeObserver.removeOnPreDrawListener(this)
                    if (running_order_detail_shop_name.lineCount > 1) {
                        running_order_detail_open_ll.visibility = VISIBLE
                        // Restores the state held in the toggle label, so a collapsed or expanded
                        // choice survives this method being called again.
                        if (running_order_detail_open.text == "展开") {
                            running_order_detail_shop_name.isSingleLine = true
                            running_order_detail_open_iv.setImageResource(R.mipmap.drop_down_icon)
                        } else {
                            running_order_detail_shop_name.isSingleLine = false
                            running_order_detail_open_iv.setImageResource(R.mipmap.drop_up_icon)
                        }
                    } else {
                        running_order_detail_open_ll.visibility = GONE
                    }
                    // Returning false drops this frame, so the text is redrawn with the new
                    // single-line setting and the toggle's visibility already applied.
                    return false
                }
            })

            running_order_detail_goods_price_rl.visibility = VISIBLE
            // A null price fails this check, since null length is not 0, and so shows as "0.00元"
            // through the fallback below.
            if (runningOrderDetailBean.orderDetail?.helpBuy?.goodsPrice?.length == 0) {
                running_order_detail_goods_price.text = "送达后，凭票收"
            } else {
                running_order_detail_goods_price.text = "${String.format("%.2f", (runningOrderDetailBean.orderDetail?.helpBuy?.goodsPrice ?: "0").toDouble())}元"
            }

            if (runningOrderDetailBean.orderDetail?.helpBuy?.goodsWeight?.length == 0) {
                running_order_detail_product_info.text = "商品重量：未知"
            } else {
                running_order_detail_product_info.text = "商品重量：约${runningOrderDetailBean.orderDetail?.helpBuy?.goodsWeight}kg"
            }
        } else {
            running_order_detail_shop_mobile.visibility = VISIBLE
            running_order_detail_shop_name.text = runningOrderDetailBean.merchantName

            running_order_detail_goods_price_rl.visibility = GONE
            var weight = ""
            var info = ""
            // Any other subtype leaves weight and info empty, which shows "物品信息：未知". A missing
            // weight field falls back to "0", not empty.
            when (runningOrderDetailBean.orderSubType) {
                "1" -> {
                    weight = runningOrderDetailBean.orderDetail?.helpTake?.goodsWeight ?: "0"
                    info = runningOrderDetailBean.orderDetail?.helpTake?.goodsInfo ?: ""
                }
                "2" -> {
                    weight = runningOrderDetailBean.orderDetail?.helpDeliver?.goodsWeight ?: "0"
                    info = runningOrderDetailBean.orderDetail?.helpDeliver?.goodsInfo ?: ""
                }
                "4","5" -> {
                    weight = runningOrderDetailBean.orderDetail?.legwork?.goodsWeight ?: "0"
                    info = runningOrderDetailBean.orderDetail?.legwork?.goodsInfo ?: ""
                }
            }
            var weightApd = ""
            if (weight.isNotEmpty()) {
                weightApd = "，约${weight}kg"
            }
            if (info.isNotEmpty()) {
                running_order_detail_product_info.text = "物品信息：$info$weightApd"
            } else {
                if (weightApd.isEmpty()) {
                    running_order_detail_product_info.text = "物品信息：未知"
                } else {
                    // Drops the leading full-width comma, e.g. "，约2kg" becomes "约2kg".
                    running_order_detail_product_info.text = "物品信息：${weightApd.substring(1)}"
                }
            }
        }

        // Subtype "1" still gets its text filled above but is never shown.
        if (runningOrderDetailBean.orderSubType == "1") {   //如果代取的就隐藏物品信息
            running_order_detail_product_info.visibility = GONE
        } else {
            running_order_detail_product_info.visibility = VISIBLE
        }

        running_order_detail_tips.text = "${runningOrderDetailBean.extrasMoney}元"

        // Tip plus delivery fee to two decimals, e.g. "2" and "8.5" give "10.50".
        var mustGet =
                String.format("%.2f", runningOrderDetailBean.extrasMoney.toDouble() + runningOrderDetailBean.distributeMoney.toDouble())

        if (runningOrderDetailBean.riderDistance != null && runningOrderDetailBean.riderDistance.isNotEmpty()) {
            // Distance is in km, e.g. 1.234 shows "1.23km", 0.35 shows "350m", and 0.05 (50 m)
            // shows "100m以内".
            if (runningOrderDetailBean.riderDistance.toDouble() >= 1) {      //大于一公里就显示km，否则换算成m
                running_order_detail_take_distance.text =  "${String.format("%.2f", runningOrderDetailBean.riderDistance.toDouble())}km"
            } else {
                val mDis = (runningOrderDetailBean.riderDistance.toDouble() * 1000)
                if (mDis < 100) {
                    running_order_detail_take_distance.text = "100m以内"
                } else {
                    running_order_detail_take_distance.text =  "${(runningOrderDetailBean.riderDistance.toDouble() * 1000).toInt()}m"
                }
            }
        } else {
            running_order_detail_take_distance.text = "100m以内"
        }
        running_order_detail_take_address.text = runningOrderDetailBean.merchantAddress
        running_order_detail_user_name.text = runningOrderDetailBean.acceptName
        // Keeps the first 3 characters and everything from index 7, e.g. "13812345678" shows
        // "138****5678". Longer numbers keep more trailing digits.
        if (runningOrderDetailBean.acceptTel.length >= 11) {
            running_order_detail_user_mobile.text = "${runningOrderDetailBean.acceptTel.substring(0,3)}****${runningOrderDetailBean.acceptTel.substring(7)}"
        } else {
            running_order_detail_user_mobile.text = runningOrderDetailBean.acceptTel
        }

        if (runningOrderDetailBean.merchantTel.length >= 11) {
            running_order_detail_shop_mobile.text = "${runningOrderDetailBean.merchantTel.substring(0,3)}****${runningOrderDetailBean.merchantTel.substring(7)}"
        } else {
            running_order_detail_shop_mobile.text = runningOrderDetailBean.merchantTel
        }

        if (runningOrderDetailBean.orderDistance != null && runningOrderDetailBean.orderDistance.isNotEmpty()) {
            if (runningOrderDetailBean.orderDistance.toDouble() >= 1) {      //大于一公里就显示km，否则换算成m
                running_order_detail_send_distance.text =  "${String.format("%.2f", runningOrderDetailBean.orderDistance.toDouble())}km"
            } else {
                val mDis = (runningOrderDetailBean.orderDistance.toDouble() * 1000)
                if (mDis < 100) {
                    running_order_detail_send_distance.text = "100m以内"
                } else {
                    running_order_detail_send_distance.text =  "${(runningOrderDetailBean.orderDistance.toDouble() * 1000).toInt()}m"
                }
            }
        } else {
            running_order_detail_send_distance.text = "100m以内"
        }
        running_order_detail_send_address.text = runningOrderDetailBean.acceptAddress

        // Unlike the two distances above, only null is checked here, and null shows "0km" rather
        // than "100m以内".
        if (runningOrderDetailBean.orderDistance != null) {
            if (runningOrderDetailBean.orderDistance.toDouble() >= 1) {      //大于一公里就显示km，否则换算成m
                running_order_detail_order_send_diatance.text =  "${String.format("%.2f", runningOrderDetailBean.orderDistance.toDouble())}km"
            } else {
                val mDis = (runningOrderDetailBean.orderDistance.toDouble() * 1000)
                if (mDis < 100) {
                    running_order_detail_order_send_diatance.text = "100m以内"
                } else {
                    running_order_detail_order_send_diatance.text =  "${(runningOrderDetailBean.orderDistance.toDouble() * 1000).toInt()}m"
                }
            }
        } else {
            running_order_detail_order_send_diatance.text = "0km"
        }
        // Each listener keeps a reference to this bean, so a later call with a new bean replaces
        // both listeners and their targets.
        running_order_detail_shop_navogation.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                showChoiceNavigationDialog(runningOrderDetailBean.merchantLat, runningOrderDetailBean.merchantLng, runningOrderDetailBean.merchantAddress)
            }
        })

        running_order_detail_user_navogation.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                showChoiceNavigationDialog(runningOrderDetailBean.acceptLat, runningOrderDetailBean.acceptLng, runningOrderDetailBean.acceptAddress)
            }
        })
    }

}
