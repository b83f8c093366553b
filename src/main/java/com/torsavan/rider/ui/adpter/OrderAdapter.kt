/*
 * Fills each row of a rider's order list from an OrderBean and decides which panels, buttons and
 * icons the row shows. convert runs for every bound item: it writes earnings, order number,
 * timing, assignment label, the two distances, customer contact and remark, then always ends by
 * calling setViewVisible. setViewVisible switches the action panels, navigation links and route
 * icons by orderRiderState, with branches for "0", "1", "2", "3" and "5". Rows are recycled, so a
 * view that one branch hides must be set again by the branch used for the next item. A state value
 * outside those five matches no branch and leaves the panels as they are.
 */
package com.torsavan.rider.ui.adpter

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torsavan.rider.R
import com.torsavan.rider.bean.OrderBean
import com.torsavan.rider.tool.SharedPreferencesUtils
import com.torsavan.rider.tool.Util

/**
 * The row layout defaults to order_item. BaseQuickAdapter inflates it and calls convert once per
 * item each time a row is bound.
 */
class OrderAdapter(layoutResId: Int = R.layout.order_item) : BaseQuickAdapter<OrderBean, BaseViewHolder>(layoutResId) {

    override fun convert(holder: BaseViewHolder, item: OrderBean) {
        // State "0" is the state in which setViewVisible shows the grab button. Here the relay
        // rider block is hidden and the earnings are an estimate computed on the device, not the
        // profitMoney value used in the other states.
        if (item.orderRiderState == "0") {
            holder.itemView.findViewById<RelativeLayout>(R.id.order_item_relay_rider_info_rl).visibility = View.GONE
            if (item.riderEarningsScale != null) {
                val money = item.distributeMoney.toDouble() * ((item.riderEarningsScale?.scaleIncome
                        ?: 0.0) / 100)
                holder.itemView.findViewById<TextView>(R.id.order_item_earn_value).text = String.format("%.2f", money)
            } else {
                // With no earnings scale the estimate is "0.00", as on the detail screen.
                holder.itemView.findViewById<TextView>(R.id.order_item_earn_value).text = "0.00"
            }
        } else {
            // Only orders with orderProperty 2 show the other rider's name, photo and phone. Every
            // other order hides the block.
            if (item.orderProperty == 2) {
                holder.itemView.findViewById<RelativeLayout>(R.id.order_item_relay_rider_info_rl).visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.order_item_relay_rider_name).text = item.riderName
                // An empty URL sets the bundled rider icon. Setting it explicitly stops a recycled
                // row from keeping an earlier rider's photo. Glide loads the URL asynchronously
                // into the ImageView.
                if (item.riderImgUrl.isNotEmpty()) {
                    Glide.with(context).load(item.riderImgUrl).into(holder.itemView.findViewById<ImageView>(R.id.order_item_relay_rider_icon))
                } else {
                    holder.itemView.findViewById<ImageView>(R.id.order_item_relay_rider_icon).setImageResource(R.mipmap.rider_small_icon)
                }
                // The phone is masked by keeping the first three characters and everything from
                // index 7 on, for example "12345678901" becomes "123****8901". Numbers shorter
                // than 11 characters are shown unmasked, which also avoids substring going out of
                // range.
                if (item.riderPhone.length >= 11) {
                    holder.itemView.findViewById<TextView>(R.id.order_item_relay_rider_phone).text = item.riderPhone.substring(0, 3) + "****" + item.riderPhone.substring(7)
                } else {
                    holder.itemView.findViewById<TextView>(R.id.order_item_relay_rider_phone).text = item.riderPhone
                }
            } else {
                holder.itemView.findViewById<RelativeLayout>(R.id.order_item_relay_rider_info_rl).visibility = View.GONE
            }
            // Outside state "0" the earnings are the server's profitMoney string, shown as is with
            // no rounding or formatting.
            holder.itemView.findViewById<TextView>(R.id.order_item_earn_value).text = item.profitMoney
        }
        holder.itemView.findViewById<TextView>(R.id.order_item_order_source_index).text = item.orderNo

        // With arriveNow "1" the row shows time remaining and hides the appointment icon. Any
        // other value shows the appointment icon and the fixed preArriveTime instead.
        if (item.arriveNow == "1") {
            holder.itemView.findViewById<ImageView>(R.id.order_item_appointment_iv).visibility = View.GONE
            // A minus sign anywhere in remainingTime marks the order as overdue. Every minus is
            // stripped before the value goes to Util.converTTime, and the text is prefixed with
            // the overdue label instead of the remaining label.
            if (item.remainingTime.contains("-")) {
                holder.itemView.findViewById<TextView>(R.id.order_item_order_source_expect_time).text = "已超时" + Util.converTTime(item.remainingTime.replace("-", ""))
            } else {
                holder.itemView.findViewById<TextView>(R.id.order_item_order_source_expect_time).text = "剩余" + Util.converTTime(item.remainingTime)
            }
        } else {
            holder.itemView.findViewById<ImageView>(R.id.order_item_appointment_iv).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.order_item_order_source_expect_time).text = "期望送达时间：" + item.preArriveTime

        }

        // Only orderSource "2" shows the source icon. Every other value hides it.
        if (item.orderSource == "2") {
            holder.itemView.findViewById<ImageView>(R.id.order_item_order_source_iv).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<ImageView>(R.id.order_item_order_source_iv).visibility = View.GONE
        }
        // The assignment label depends on selfTake, then orderProperty, then takeOrderType. With
        // selfTake 0, orderProperty 2 gives the relay-plus-platform label, and any other
        // orderProperty gives the platform label. With selfTake non-zero, orderProperty 2 gives
        // the relay label.
        if (item.selfTake == 0) {
            if (item.orderProperty == 2) {
                holder.itemView.findViewById<TextView>(R.id.order_item_order_source_assign).text = "(接力订单)-平台指派"
            } else {
                holder.itemView.findViewById<TextView>(R.id.order_item_order_source_assign).text = "(平台指派)"
            }
        } else {
            if (item.orderProperty == 2) {
                holder.itemView.findViewById<TextView>(R.id.order_item_order_source_assign).text = "(接力订单)"
            } else {
                // With selfTake non-zero and orderProperty not 2, takeOrderType decides: "0", "1"
                // and "4" clear the label, "2" gives the platform-assigned label and "3" the
                // platform-transferred label. Any other value matches no branch and the label is
                // not written.
                if (item.takeOrderType == "1" || item.takeOrderType == "0") {
                    holder.itemView.findViewById<TextView>(R.id.order_item_order_source_assign).text = ""
                } else if (item.takeOrderType == "2") {
                    holder.itemView.findViewById<TextView>(R.id.order_item_order_source_assign).text = "(平台指派)"
                } else if (item.takeOrderType == "3") {
                    holder.itemView.findViewById<TextView>(R.id.order_item_order_source_assign).text = "(平台转派)"
                } else if (item.takeOrderType == "4") {
                    holder.itemView.findViewById<TextView>(R.id.order_item_order_source_assign).text = ""
                }
            }
        }
        holder.itemView.findViewById<TextView>(R.id.order_item_shop_name).text = item.merchantName
        holder.itemView.findViewById<TextView>(R.id.order_item_take_address).text = item.merchantAddress
        // riderDistance is read as kilometres. Values of 1 or more show two decimals plus "km",
        // for example "3.5" gives "3.50km". Smaller values are converted to whole metres by
        // truncation, for example "0.456" gives "456m". Anything under 100 m, for example "0.08",
        // shows the within-100 m text, and so does an empty value.
        if (item.riderDistance != null && item.riderDistance.isNotEmpty()) {
            if (item.riderDistance.toDouble() >= 1) {
                holder.itemView.findViewById<TextView>(R.id.order_item_take_distance).text = String.format("%.2f", item.riderDistance.toDouble()) + "km"
            } else {
                if (item.riderDistance.toDouble() * 1000 < 100) {
                    holder.itemView.findViewById<TextView>(R.id.order_item_take_distance).text = "100m以内"
                } else {
                    holder.itemView.findViewById<TextView>(R.id.order_item_take_distance).text = (item.riderDistance.toDouble() * 1000).toInt().toString() + "m"
                }
            }
        } else {
            holder.itemView.findViewById<TextView>(R.id.order_item_take_distance).text = "100m以内"
        }

        if (item.orderDistance != null && item.orderDistance.isNotEmpty()) {
            if (item.orderDistance.toDouble() >= 1) {
                holder.itemView.findViewById<TextView>(R.id.order_item_send_distance).text = String.format("%.2f", item.orderDistance.toDouble()) + "km"
            } else {
                if (item.orderDistance.toDouble() * 1000 < 100) {
                    holder.itemView.findViewById<TextView>(R.id.order_item_send_distance).text = "100m以内"
                } else {
                    holder.itemView.findViewById<TextView>(R.id.order_item_send_distance).text = (item.orderDistance.toDouble() * 1000).toInt().toString() + "m"
                }
            }
        } else {
            holder.itemView.findViewById<TextView>(R.id.order_item_send_distance).text = "100m以内"
        }

        holder.itemView.findViewById<TextView>(R.id.order_item_user_name).text = item.acceptName
        // The customer phone is masked with the same three-plus-tail rule only in state "0". In
        // every other state the full acceptTel is shown.
        if (item.orderRiderState == "0") {
            if (item.acceptTel.length >= 11) {
                holder.itemView.findViewById<TextView>(R.id.order_item_user_mobile).text = item.acceptTel.substring(0, 3) + "****" + item.acceptTel.substring(7)
            } else {
                holder.itemView.findViewById<TextView>(R.id.order_item_user_mobile).text = item.acceptTel

            }
        } else {
            holder.itemView.findViewById<TextView>(R.id.order_item_user_mobile).text = item.acceptTel

        }
        holder.itemView.findViewById<TextView>(R.id.order_item_send_address).text = item.acceptAddress

        // Checking trim() as well means a remark made only of whitespace still hides the remark
        // block. Both branches end with setViewVisible, so the panel setup runs whatever the
        // remark.
        if (item.acceptDesc.isNotEmpty() && item.acceptDesc.trim().isNotEmpty()) {
            holder.itemView.findViewById<LinearLayout>(R.id.order_item_remark_ll).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.order_item_remark).text = item.acceptDesc

            setViewVisible(item, holder)
        } else {
            holder.itemView.findViewById<LinearLayout>(R.id.order_item_remark_ll).visibility = View.GONE
            setViewVisible(item, holder)
        }
    }

    /**
     * Sets the action panels, navigation links, customer phone icon and take/send route icons for
     * one row by matching bean.orderRiderState against string literals. Each branch sets the
     * common panels both ways so that a recycled row takes on the new state. Some views are set in
     * only some branches: give_up2 in "2", and the relay buttons in "3" and "5".
     */
    private fun setViewVisible(bean: OrderBean, holder: BaseViewHolder) {
        // The earnings caption is rewritten on every bind, whatever the state.
        holder.itemView.findViewById<TextView>(R.id.order_item_tv1).text = "预计赚"

        when (bean.orderRiderState) {
            "0" -> {
                // State "0": only the grab button shows. The wait, sending, contact and over
                // panels, both navigation links and the customer phone icon are hidden, and both
                // route icons use their normal images.
                holder.itemView.findViewById<Button>(R.id.order_item_grabbing_orders).visibility = View.VISIBLE
                holder.itemView.findViewById<LinearLayout>(R.id.order_item_wait_ll).visibility = View.GONE
                holder.itemView.findViewById<LinearLayout>(R.id.order_item_sending_ll).visibility = View.GONE
                holder.itemView.findViewById<LinearLayout>(R.id.order_item_contact_ll).visibility = View.GONE
                holder.itemView.findViewById<LinearLayout>(R.id.order_item_over_ll).visibility = View.GONE
                holder.itemView.findViewById<LinearLayout>(R.id.order_item_shop_navogation).visibility = View.GONE
                holder.itemView.findViewById<View>(R.id.order_item_shop_navogation_view).visibility = View.GONE
                holder.itemView.findViewById<LinearLayout>(R.id.order_item_user_navogation).visibility = View.GONE
                holder.itemView.findViewById<View>(R.id.order_item_user_navogation_view).visibility = View.GONE
                holder.itemView.findViewById<ImageView>(R.id.order_item_take_icon).setImageResource(R.mipmap.take_normal_icon)
                holder.itemView.findViewById<ImageView>(R.id.order_item_send_icon).setImageResource(R.mipmap.send_normal_icon)

                holder.itemView.findViewById<RelativeLayout>(R.id.order_item_user_mobile_iv).visibility = View.GONE
            }
            "1" -> {
                // State "1": the wait panel and both navigation links show and the customer phone
                // icon is visible. The take icon switches to its highlighted image while the send
                // icon stays normal.
                holder.itemView.findViewById<Button>(R.id.order_item_grabbing_orders).visibility = View.GONE
                holder.itemView.findViewById<LinearLayout>(R.id.order_item_wait_ll).visibility = View.VISIBLE
                holder.itemView.findViewById<LinearLayout>(R.id.order_item_sending_ll).visibility = View.GONE
                holder.itemView.findViewById<LinearLayout>(R.id.order_item_contact_ll).visibility = View.GONE
                holder.itemView.findViewById<LinearLayout>(R.id.order_item_over_ll).visibility = View.GONE
                holder.itemView.findViewById<LinearLayout>(R.id.order_item_shop_navogation).visibility = View.VISIBLE
                holder.itemView.findViewById<View>(R.id.order_item_shop_navogation_view).visibility = View.VISIBLE
                holder.itemView.findViewById<LinearLayout>(R.id.order_item_user_navogation).visibility = View.VISIBLE
                holder.itemView.findViewById<View>(R.id.order_item_user_navogation_view).visibility = View.VISIBLE
                holder.itemView.findViewById<ImageView>(R.id.order_item_take_icon).setImageResource(R.mipmap.take_icon)

                holder.itemView.findViewById<RelativeLayout>(R.id.order_item_user_mobile_iv).visibility = View.VISIBLE
                holder.itemView.findViewById<ImageView>(R.id.order_item_send_icon).setImageResource(R.mipmap.send_normal_icon)

            }

            "2" -> {
                // State "2": the sending panel replaces the wait panel, and navigation and the
                // customer phone icon stay visible. The route icons are the same as in state "1".
                holder.itemView.findViewById<RelativeLayout>(R.id.order_item_user_mobile_iv).visibility = View.VISIBLE
                holder.itemView.findViewById<Button>(R.id.order_item_grabbing_orders).visibility = View.GONE
                holder.itemView.findViewById<LinearLayout>(R.id.order_item_wait_ll).visibility = View.GONE
                holder.itemView.findViewById<LinearLayout>(R.id.order_item_sending_ll).visibility = View.VISIBLE
                // The give_up2 button and its divider are hidden for orderProperty 2 and shown for
                // every other order, so relay orders cannot use this button.
                if (bean.orderProperty == 2) {
                    holder.itemView.findViewById<Button>(R.id.order_item_give_up2).visibility = View.GONE
                    holder.itemView.findViewById<View>(R.id.order_item_give_up2_view).visibility = View.GONE
                } else {
                    holder.itemView.findViewById<Button>(R.id.order_item_give_up2).visibility = View.VISIBLE
                    holder.itemView.findViewById<View>(R.id.order_item_give_up2_view).visibility = View.VISIBLE
                }
                holder.itemView.findViewById<LinearLayout>(R.id.order_item_contact_ll).visibility = View.GONE
                holder.itemView.findViewById<LinearLayout>(R.id.order_item_over_ll).visibility = View.GONE
                holder.itemView.findViewById<LinearLayout>(R.id.order_item_shop_navogation).visibility = View.VISIBLE
                holder.itemView.findViewById<View>(R.id.order_item_shop_navogation_view).visibility = View.VISIBLE
                holder.itemView.findViewById<LinearLayout>(R.id.order_item_user_navogation).visibility = View.VISIBLE
                holder.itemView.findViewById<View>(R.id.order_item_user_navogation_view).visibility = View.VISIBLE
                holder.itemView.findViewById<ImageView>(R.id.order_item_take_icon).setImageResource(R.mipmap.take_icon)
                holder.itemView.findViewById<ImageView>(R.id.order_item_send_icon).setImageResource(R.mipmap.send_normal_icon)


            }

            "3" -> {
                // State "3": the over panel shows. The take icon goes back to normal and the send
                // icon switches to its red image.
                holder.itemView.findViewById<RelativeLayout>(R.id.order_item_user_mobile_iv).visibility = View.VISIBLE
                holder.itemView.findViewById<Button>(R.id.order_item_grabbing_orders).visibility = View.GONE
                holder.itemView.findViewById<LinearLayout>(R.id.order_item_wait_ll).visibility = View.GONE
                holder.itemView.findViewById<LinearLayout>(R.id.order_item_sending_ll).visibility = View.GONE
                holder.itemView.findViewById<LinearLayout>(R.id.order_item_contact_ll).visibility = View.GONE
                holder.itemView.findViewById<LinearLayout>(R.id.order_item_over_ll).visibility = View.VISIBLE
                // The three relay views need both the stored "openRelayOrder" flag and a rider
                // delivery count below the maximum. For example, a maximum of 3 with a count of 2
                // shows them, while a count of 3 hides them. The preference is read on each bind,
                // so a change shows up the next time the row is bound.
                if (SharedPreferencesUtils.getBoolean("openRelayOrder")) {
                    if (bean.maxRiderDeliverCount > bean.riderDeliverCount) {
                        holder.itemView.findViewById<Button>(R.id.order_item_relay_code).visibility = View.VISIBLE
                        holder.itemView.findViewById<View>(R.id.order_item_relay_over_send_view).visibility = View.VISIBLE
                        holder.itemView.findViewById<Button>(R.id.order_item_relay_over_now).visibility = View.VISIBLE
                    } else {
                        holder.itemView.findViewById<Button>(R.id.order_item_relay_code).visibility = View.GONE
                        holder.itemView.findViewById<View>(R.id.order_item_relay_over_send_view).visibility = View.GONE
                        holder.itemView.findViewById<Button>(R.id.order_item_relay_over_now).visibility = View.GONE
                    }
                } else {
                    holder.itemView.findViewById<Button>(R.id.order_item_relay_code).visibility = View.GONE
                    holder.itemView.findViewById<View>(R.id.order_item_relay_over_send_view).visibility = View.GONE
                    holder.itemView.findViewById<Button>(R.id.order_item_relay_over_now).visibility = View.GONE
                }
                holder.itemView.findViewById<LinearLayout>(R.id.order_item_shop_navogation).visibility = View.VISIBLE
                holder.itemView.findViewById<View>(R.id.order_item_shop_navogation_view).visibility = View.VISIBLE
                holder.itemView.findViewById<LinearLayout>(R.id.order_item_user_navogation).visibility = View.VISIBLE
                holder.itemView.findViewById<View>(R.id.order_item_user_navogation_view).visibility = View.VISIBLE
                holder.itemView.findViewById<ImageView>(R.id.order_item_take_icon).setImageResource(R.mipmap.take_normal_icon)
                holder.itemView.findViewById<ImageView>(R.id.order_item_send_icon).setImageResource(R.mipmap.send_red_icon)

            }

            "5" -> {
                // State "5" uses the same panels, navigation and route icons as state "3".
                holder.itemView.findViewById<RelativeLayout>(R.id.order_item_user_mobile_iv).visibility = View.VISIBLE
                holder.itemView.findViewById<Button>(R.id.order_item_grabbing_orders).visibility = View.GONE
                holder.itemView.findViewById<LinearLayout>(R.id.order_item_wait_ll).visibility = View.GONE
                holder.itemView.findViewById<LinearLayout>(R.id.order_item_sending_ll).visibility = View.GONE
                holder.itemView.findViewById<LinearLayout>(R.id.order_item_contact_ll).visibility = View.GONE
                holder.itemView.findViewById<LinearLayout>(R.id.order_item_over_ll).visibility = View.VISIBLE
                // A finished order offers no relay, whatever the row showed before.
                holder.itemView.findViewById<Button>(R.id.order_item_relay_code).visibility = View.GONE
                holder.itemView.findViewById<View>(R.id.order_item_relay_over_send_view).visibility = View.GONE
                holder.itemView.findViewById<Button>(R.id.order_item_relay_over_now).visibility = View.GONE
                holder.itemView.findViewById<LinearLayout>(R.id.order_item_shop_navogation).visibility = View.VISIBLE
                holder.itemView.findViewById<View>(R.id.order_item_shop_navogation_view).visibility = View.VISIBLE
                holder.itemView.findViewById<LinearLayout>(R.id.order_item_user_navogation).visibility = View.VISIBLE
                holder.itemView.findViewById<View>(R.id.order_item_user_navogation_view).visibility = View.VISIBLE
                holder.itemView.findViewById<ImageView>(R.id.order_item_take_icon).setImageResource(R.mipmap.take_normal_icon)
                holder.itemView.findViewById<ImageView>(R.id.order_item_send_icon).setImageResource(R.mipmap.send_red_icon)

            }
        }
    }


}
