/*
 * Binds each history order record to one row of a BaseQuickAdapter list. convert first shows or
 * hides the rider block by orderProperty. It then picks between the help layout (orderType "2"
 * with subtype "6" or "7") and the running layout, which setNormOrder fills. Both paths end in
 * setTogetherView, which sets the earnings, the remark and the status line; the status text comes
 * from getShowStr, which appends a subtype suffix. Rows are recycled, so the branches set
 * visibility explicitly both ways rather than relying on layout defaults.
 */
package com.torsavan.rider.ui.adpter

import android.annotation.SuppressLint
import android.graphics.Color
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
import com.torsavan.rider.bean.HistoryOrderBean
import com.torsavan.rider.tool.Util

/**
 * The row layout defaults to history_order_item, and null is passed as the initial data, so
 * records must be supplied to the adapter later.
 */
class HistoryOrderAdapter(res: Int = R.layout.history_order_item) :
    BaseQuickAdapter<HistoryOrderBean, BaseViewHolder>(res, null) {
    /**
     * Called for each bound row. A recycled view keeps whatever the previous record set, so each
     * visibility change made in one branch has a matching reset in the other.
     */
    override fun convert(holder: BaseViewHolder, item: HistoryOrderBean) {
        // orderProperty 1 hides the relay rider block, code button and index. Any other value
        // shows them and fills them from the rider fields.
        if (item.orderProperty == 1) {
            holder.itemView.findViewById<RelativeLayout>(R.id.history_order_item_relay_rider_info_rl).visibility =
                View.GONE
            holder.itemView.findViewById<Button>(R.id.history_order_item_relay_code).visibility =
                View.GONE
            holder.itemView.findViewById<TextView>(R.id.history_order_item_index).visibility =
                View.GONE
        } else {
            holder.itemView.findViewById<RelativeLayout>(R.id.history_order_item_relay_rider_info_rl).visibility =
                View.VISIBLE
            holder.itemView.findViewById<Button>(R.id.history_order_item_relay_code).visibility =
                View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.history_order_item_index).visibility =
                View.VISIBLE
            // The index label is the order number prefixed with "#", for example orderNo 42 gives
            // "#42".
            holder.itemView.findViewById<TextView>(R.id.history_order_item_index).text =
                "#" + item.orderNo
            // An empty riderImgUrl falls back to the bundled rider_small_icon. This also replaces
            // any image Glide loaded into this recycled view for an earlier record.
            if (item.riderImgUrl.isNotEmpty()) {
                Glide.with(context)
                    .load(item.riderImgUrl)
                    .into(holder.itemView.findViewById<ImageView>(R.id.history_order_item_relay_rider_icon))
            } else {
                holder.itemView.findViewById<ImageView>(R.id.history_order_item_relay_rider_icon)
                    .setImageResource(R.mipmap.rider_small_icon)
            }
            val mobile = holder.itemView.findViewById<TextView>(R.id.history_order_item_relay_rider_phone)
            // Masks the middle of phone numbers with at least 11 characters. "13812345678" keeps
            // "138", drops indices 3 to 6 and keeps "5678" from index 7, giving "138****5678". A
            // longer string keeps its whole tail from index 7 on, and a shorter one is shown
            // unmasked.
            if (item.riderPhone.length >= 11) {
                val start = item.riderPhone.substring(0, 3)
                val end = item.riderPhone.substring(7)
                mobile.text = start + "****" + end
            } else {
                mobile.text = item.riderPhone
            }
            holder.itemView.findViewById<TextView>(R.id.history_order_item_relay_rider_name).text =
                item.riderName
        }
        // Only orderType "2" with subtype "6" or "7" uses the help layout. Every other
        // combination, including other type-"2" subtypes, goes to the running layout.
        if (item.orderType == "2") {
            if (item.orderSubType == "6" || item.orderSubType == "7") {
                holder.itemView.findViewById<RelativeLayout>(R.id.history_order_item_help_rl).visibility =
                    View.VISIBLE
                holder.itemView.findViewById<RelativeLayout>(R.id.history_order_item_running_rl).visibility =
                    View.GONE
                // Declared without a value because each branch below assigns it exactly once. A
                // missing detail, line or minute count yields 0.0.
                val expectTime: Double
                if (item.orderSubType == "6") {
                    // Subtype "6" has no rule type, so the help type label is cleared. Without
                    // this, a recycled row could keep a subtype "7" label.
                    holder.itemView.findViewById<TextView>(R.id.history_order_item_help_type).text =
                        ""
                    expectTime = item.orderDetail?.helpLine?.spendMinutes?.toDouble() ?: 0.0
                    holder.itemView.findViewById<TextView>(R.id.history_order_item_help_content).text =
                        item.orderDetail?.helpLine?.description
                } else {
                    expectTime = item.orderDetail?.helpAlmighty?.spendMinutes?.toDouble() ?: 0.0
                    holder.itemView.findViewById<TextView>(R.id.history_order_item_help_content).text =
                        item.orderDetail?.helpAlmighty?.description
                    // Wraps the translated ruleType in full-width parentheses. A null ruleType
                    // becomes an empty string, which getTypeStr maps to its fallback label.
                    holder.itemView.findViewById<TextView>(R.id.history_order_item_help_type).text =
                        "（${getTypeStr(item.orderDetail?.helpAlmighty?.ruleType ?: "")}）"
                }
                // expectTime is passed as its Double string, for example 30 minutes becomes
                // "30.0", and Util.converTTime formats it.
                holder.itemView.findViewById<TextView>(R.id.history_order_item_help_time).text =
                    "服务预估时长：" + Util.converTTime(expectTime.toString())
                holder.itemView.findViewById<TextView>(R.id.history_order_item_help_user_name).text =
                    "联系人姓名：" + item.acceptName
                holder.itemView.findViewById<TextView>(R.id.history_order_item_help_address).text =
                    item.merchantAddress.toString()
                val mobile = holder.itemView.findViewById<TextView>(R.id.history_order_item_help_user_mobile)
                // Same 3-plus-tail masking as the rider phone, but prefixed with the contact phone
                // label.
                if (item.acceptTel.length >= 11) {
                    val start = item.acceptTel.substring(0, 3)
                    val end = item.acceptTel.substring(7)
                    mobile.text = "联系人手机号：" + start + "****" + end
                } else {
                    mobile.text = "联系人手机号：" + item.acceptTel
                }
                // Earnings, remark and status are shared with the running layout, so this call
                // keeps both layouts consistent.
                setTogetherView(item, holder)
            } else {
                // Filled before the layout switch. setNormOrder also clears the help type label
                // that a help-layout record may have left on this view.
                setNormOrder(holder, item)
                holder.itemView.findViewById<RelativeLayout>(R.id.history_order_item_help_rl).visibility =
                    View.GONE
                holder.itemView.findViewById<RelativeLayout>(R.id.history_order_item_running_rl).visibility =
                    View.VISIBLE
            }
        } else {
            setNormOrder(holder, item)
            holder.itemView.findViewById<RelativeLayout>(R.id.history_order_item_help_rl).visibility =
                View.GONE
            holder.itemView.findViewById<RelativeLayout>(R.id.history_order_item_running_rl).visibility =
                View.VISIBLE
        }
    }

    /**
     * Maps a help ruleType key to its display label. Unknown keys, including the empty string,
     * fall through to the generic "帮手" label.
     */
    private fun getTypeStr(str: String): String {
        return when (str) {
            "Carrying" -> "搬运物品"
            "Versatile" -> "全能帮手"
            "Pet" -> "照顾宠物"
            "RemoteCharge" -> "异地代办"
            "VisitCook" -> "上门做饭"
            "Activities" -> "活动招募"
            "Hourly" -> "小时工"
            "DistributeFlyer" -> "派发传单"
            else -> "帮手"
        }
    }

    /**
     * Fills the running layout: merchant, recipient, masked phone, the shared earnings/status
     * block, and two distances. The distances are formatted the same way, from
     * riderMerchantDistance and from orderDistance.
     */
    private fun setNormOrder(holder: BaseViewHolder, item: HistoryOrderBean) {
        holder.itemView.findViewById<TextView>(R.id.history_order_item_help_type).text = ""
        holder.itemView.findViewById<TextView>(R.id.history_order_item_shop_name).text =
            item.merchantName
        holder.itemView.findViewById<TextView>(R.id.history_order_item_take_address).text =
            item.merchantAddress
        holder.itemView.findViewById<TextView>(R.id.history_order_item_user_name).text =
            item.acceptName
        val mobile = holder.itemView.findViewById<TextView>(R.id.history_order_item_user_mobile)
        // Masks the recipient phone the same way as the rider phone, without a label prefix.
        if (item.acceptTel.length >= 11) {
            val start = item.acceptTel.substring(0, 3)
            val end = item.acceptTel.substring(7)
            mobile.text = start + "****" + end
        } else {
            mobile.text = item.acceptTel
        }
        holder.itemView.findViewById<TextView>(R.id.history_order_item_send_address).text =
            item.acceptAddress
        setTogetherView(item, holder)
        val distance = item.riderMerchantDistance
        if (distance != null && distance.isNotEmpty()) {
            // At least 1 km shows two decimals, so "1.234" gives "1.23km". Below 100 m, for
            // example "0.05" → 50, shows "100m以内". Anything in between is truncated to whole
            // metres, so "0.356" → 356.0 → "356m".
            if (distance.toDouble() >= 1) {
                holder.itemView.findViewById<TextView>(R.id.history_order_item_take_distance).text =
                    String.format("%.2f", distance.toDouble()) + "km"
            } else if (distance.toDouble() * 1000 < 100) {
                holder.itemView.findViewById<TextView>(R.id.history_order_item_take_distance).text =
                    "100m以内"
            } else {
                holder.itemView.findViewById<TextView>(R.id.history_order_item_take_distance).text =
                    (distance.toDouble() * 1000).toInt().toString() + "m"
            }
        } else {
            holder.itemView.findViewById<TextView>(R.id.history_order_item_take_distance).text =
                "100m以内"
        }

        val sendDistance = item.orderDistance
        // Same three-band formatting as the pickup distance, applied to the delivery distance.
        if (sendDistance != null && sendDistance.isNotEmpty()) {
            if (sendDistance.toDouble() >= 1) {
                holder.itemView.findViewById<TextView>(R.id.history_order_item_send_distance).text =
                    String.format("%.2f", sendDistance.toDouble()) + "km"
            } else if (sendDistance.toDouble() * 1000 < 100) {
                holder.itemView.findViewById<TextView>(R.id.history_order_item_send_distance).text =
                    "100m以内"
            } else {
                holder.itemView.findViewById<TextView>(R.id.history_order_item_send_distance).text =
                    (sendDistance.toDouble() * 1000).toInt().toString() + "m"
            }
        } else {
            holder.itemView.findViewById<TextView>(R.id.history_order_item_send_distance).text =
                "100m以内"
        }
    }

    /**
     * Shared tail of both layouts. It sets the earnings amount and the remark row, then chooses
     * the status text, labels and colours from orderProperty and state.
     */
    @SuppressLint("SetTextI18n")
    private fun setTogetherView(item: HistoryOrderBean, holder: BaseViewHolder) {
        // Every minus sign is removed, so "-5.00" displays as "5.00". The label and colour chosen
        // below are what set such a row apart.
        holder.itemView.findViewById<TextView>(R.id.history_order_item_earn_value).text =
            item.realProfit.replace("-", "")
        // The first check is implied by the second. A remark of only whitespace hides the whole
        // remark row.
        if (item.acceptDesc.isNotEmpty() && item.acceptDesc.trim().isNotEmpty()) {
            holder.itemView.findViewById<TextView>(R.id.history_order_item_remark).text =
                item.acceptDesc
            holder.itemView.findViewById<LinearLayout>(R.id.history_order_item_remark_ll).visibility =
                View.VISIBLE
        } else {
            holder.itemView.findViewById<LinearLayout>(R.id.history_order_item_remark_ll).visibility =
                View.GONE
        }
        // State "10" hides both earnings labels and the amount. Any other state shows them again
        // in case this recycled row had them hidden.
        if (item.state == "10") {
            holder.itemView.findViewById<TextView>(R.id.history_order_item_tv1).visibility =
                View.GONE
            holder.itemView.findViewById<TextView>(R.id.history_order_item_tv2).visibility =
                View.GONE
            holder.itemView.findViewById<TextView>(R.id.history_order_item_earn_value).visibility =
                View.GONE
        } else {
            holder.itemView.findViewById<TextView>(R.id.history_order_item_tv1).visibility =
                View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.history_order_item_tv2).visibility =
                View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.history_order_item_earn_value).visibility =
                View.VISIBLE
        }
        // orderProperty 2 takes precedence over state. It shows the relay-in-progress text, the
        // "预计赚" label and red earnings, and skips the per-state branches entirely.
        if (item.orderProperty == 2) {
            holder.itemView.findViewById<TextView>(R.id.history_order_item_old_earn).visibility =
                View.GONE
            holder.itemView.findViewById<TextView>(R.id.history_order_item_time_remaining).text =
                "接力配送中"
            holder.itemView.findViewById<TextView>(R.id.history_order_item_tv1).text =
                "预计赚"
            holder.itemView.findViewById<TextView>(R.id.history_order_item_earn_value)
                .setTextColor(Color.parseColor("#F63D29"))
        } else {
            // States outside "1", "5", "6", "4" and "10" match no branch, so status text, labels
            // and colours stay as the recycled view last had them.
            when (item.state) {

                "1" -> {
                    // In state "1", type-"2" orders show the completed text and hide the
                    // original-earnings line. Other types show the overtime text with the original
                    // earnings visible.
                    if (item.orderType == "2") {
                        holder.itemView.findViewById<TextView>(R.id.history_order_item_time_remaining).text =
                            getShowStr("已完成", item)
                        holder.itemView.findViewById<TextView>(R.id.history_order_item_old_earn).visibility =
                            View.GONE
                    } else {
                        holder.itemView.findViewById<TextView>(R.id.history_order_item_time_remaining).text =
                            getShowStr("超时配送", item)
                        holder.itemView.findViewById<TextView>(R.id.history_order_item_old_earn).visibility =
                            View.VISIBLE
                    }
                    holder.itemView.findViewById<TextView>(R.id.history_order_item_tv1).text =
                        "赚"
                    // The original-earnings text is set even when hidden, so it is current if the
                    // view is shown.
                    holder.itemView.findViewById<TextView>(R.id.history_order_item_old_earn).text =
                        "原收益：${item.initialShareProfit}"
                    holder.itemView.findViewById<TextView>(R.id.history_order_item_earn_value)
                        .setTextColor(Color.parseColor("#FF9900"))

                    holder.itemView.findViewById<TextView>(R.id.history_order_item_tv2)
                        .setTextColor(Color.parseColor("#FF9900"))
                }

                "5" -> {
                    // State "5" shows completed with the "赚" label and orange colouring, with no
                    // original-earnings line.
                    holder.itemView.findViewById<TextView>(R.id.history_order_item_time_remaining).text =
                        getShowStr("已完成", item)
                    holder.itemView.findViewById<TextView>(R.id.history_order_item_old_earn).visibility =
                        View.GONE
                    holder.itemView.findViewById<TextView>(R.id.history_order_item_tv1).text =
                        "赚"
                    holder.itemView.findViewById<TextView>(R.id.history_order_item_earn_value)
                        .setTextColor(Color.parseColor("#FF9900"))
                    holder.itemView.findViewById<TextView>(R.id.history_order_item_tv2)
                        .setTextColor(Color.parseColor("#FF9900"))
                }

                "6" -> {
                    // State "6" shows the user-cancelled text. The original-earnings text is
                    // filled but stays hidden.
                    holder.itemView.findViewById<TextView>(R.id.history_order_item_time_remaining).text =
                        getShowStr("用户撤单", item)
                    holder.itemView.findViewById<TextView>(R.id.history_order_item_old_earn).visibility =
                        View.GONE
                    holder.itemView.findViewById<TextView>(R.id.history_order_item_tv1).text =
                        "赚"
                    holder.itemView.findViewById<TextView>(R.id.history_order_item_old_earn).text =
                        "原收益：${item.initialShareProfit}"
                    holder.itemView.findViewById<TextView>(R.id.history_order_item_earn_value)
                        .setTextColor(Color.parseColor("#FF9900"))
                    holder.itemView.findViewById<TextView>(R.id.history_order_item_tv2)
                        .setTextColor(Color.parseColor("#FF9900"))
                }

                "4" -> {
                    // State "4" uses the "罚" label and red colouring for both the amount and the
                    // trailing label.
                    holder.itemView.findViewById<TextView>(R.id.history_order_item_time_remaining).text =
                        getShowStr("放弃订单", item)
                    holder.itemView.findViewById<TextView>(R.id.history_order_item_old_earn).visibility =
                        View.GONE
                    holder.itemView.findViewById<TextView>(R.id.history_order_item_tv1).text =
                        "罚"
                    holder.itemView.findViewById<TextView>(R.id.history_order_item_earn_value)
                        .setTextColor(Color.parseColor("#F63D29"))
                    holder.itemView.findViewById<TextView>(R.id.history_order_item_tv2)
                        .setTextColor(Color.parseColor("#F63D29"))
                }

                "10" -> {
                    // State "10" only sets the reassigned text and hides the original earnings;
                    // the earnings views were already hidden above.
                    holder.itemView.findViewById<TextView>(R.id.history_order_item_time_remaining).text =
                        getShowStr("转派订单", item)
                    holder.itemView.findViewById<TextView>(R.id.history_order_item_old_earn).visibility =
                        View.GONE
                }
            }
        }
    }

    /**
     * Builds the status line by appending a subtype suffix, but only for orderType "2". For
     * example, "已完成" with subtype "3" gives "已完成-帮买订单".
     */
    private fun getShowStr(type: String, item: HistoryOrderBean): String {
        var realType = type
        if (item.orderType == "2") {
            // Subtypes outside "1" to "7" add no suffix, so the base status text is returned
            // unchanged.
            when (item.orderSubType) {
                "1" -> {
                    realType += "-帮取订单"
                }

                "2" -> {
                    realType += "-帮送订单"
                }

                "3" -> {
                    realType += "-帮买订单"
                }

                "4" -> {
                    realType += "-跑腿订单"
                }

                "5" -> {
                    realType += "-大件跑腿订单"
                }

                "6" -> {
                    realType += "-帮排队订单"
                }

                "7" -> {
                    realType += "-全能帮手"
                }
            }
        }
        return realType
    }
}
