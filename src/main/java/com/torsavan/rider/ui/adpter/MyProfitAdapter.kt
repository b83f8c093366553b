/*
 * Binds one earnings record (MyProfitBean) to a row of the my_profit_item layout for a list
 * adapter. convert first picks the status label, the add or subtract marker, the amount color and
 * the time caption from the record's state code. It then fills the amount, the timestamp and a
 * distance or service-duration row, and state "10" finally replaces that row with a reward
 * description. The getShowStr helper builds the status text by adding an order sub-type label when
 * orderType is "2". Every value is compared as a string code, so a code not matched by a branch
 * leaves the views that branch would set untouched.
 */
package com.torsavan.rider.ui.adpter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torsavan.rider.R
import com.torsavan.rider.bean.MyProfitBean
import kotlinx.android.synthetic.main.my_profit_item.view.*

/**
 * 我的收益列表adapter
 */
class MyProfitAdapter @JvmOverloads constructor(
    res: Int = R.layout.my_profit_item
) :
    BaseQuickAdapter<MyProfitBean, BaseViewHolder>(res, null) {

    // Steps run in a fixed order. The state block sets the labels and visibility, then the amount
    // and timestamp are filled, then the distance row. The closing state "10" override must stay
    // last, because it overwrites the icon and texts that the distance block has just written.
    override fun convert(holder: BaseViewHolder, item: MyProfitBean) {
        // Only the codes "1", "2", "3", "4" and "10" have branches, and there is no else. Any
        // other state skips this block, so the status text, colors, marker and time caption are
        // not set here for it.
        when (item.state) {
            "1" -> {
                // For orderType "2" with sub-type "6" or "7", the caption reads as a completion
                // time. Every other completed order gets the delivery-time caption.
                val str = if (item.orderType == "2" &&
                    (item.orderSubType == "6" || item.orderSubType == "7")
                ) {
                    "完成时间："
                } else {
                    "送达时间："
                }
                holder.itemView.my_profit_item_time_remaining.text =
                    getShowStr("已完成", item)
                holder.itemView.my_profit_item_old_earn.visibility = View.GONE
                holder.itemView.my_profit_item_earn_value.setTextColor(android.graphics.Color.parseColor("#FF9900"))
                holder.itemView.my_profit_item_tv2.setTextColor(android.graphics.Color.parseColor("#FF9900"))
                holder.itemView.my_profit_item_tv1.text = "加"
                holder.itemView.my_profit_item_time_tv.text = str
                holder.itemView.my_profit_item_distance_ll.visibility = View.VISIBLE
            }
            "2" -> {
                holder.itemView.my_profit_item_time_remaining.text =
                    getShowStr("已放弃", item)
                holder.itemView.my_profit_item_old_earn.visibility = View.GONE
                holder.itemView.my_profit_item_earn_value.setTextColor(android.graphics.Color.parseColor("#F63D29"))
                holder.itemView.my_profit_item_tv2.setTextColor(android.graphics.Color.parseColor("#F63D29"))
                // State "2" is the only branch that shows the subtract marker and the #F63D29
                // color. It also hides the distance row, since an abandoned order has no distance
                // to show.
                holder.itemView.my_profit_item_tv1.text = "减"
                holder.itemView.my_profit_item_time_tv.text = "放弃时间："
                holder.itemView.my_profit_item_distance_ll.visibility = View.GONE
            }
            "3" -> {
                // State "3" with orderType "2" is shown as a plain completion. Other order types
                // get the overtime label and show the original earnings line, which is filled just
                // below in both cases but only visible in the second.
                if (item.orderType == "2") {
                    holder.itemView.my_profit_item_time_remaining.text =
                        getShowStr("已完成", item)
                    holder.itemView.my_profit_item_tv1.text = "加"
                    holder.itemView.my_profit_item_old_earn.visibility = View.GONE
                } else {
                    holder.itemView.my_profit_item_time_remaining.text =
                        getShowStr("配送超时订单", item)
                    holder.itemView.my_profit_item_tv1.text = "加"
                    holder.itemView.my_profit_item_old_earn.visibility = View.VISIBLE
                }
                holder.itemView.my_profit_item_old_earn.text =
                    "原收益：" + item.initialShareProfit
                holder.itemView.my_profit_item_earn_value.setTextColor(android.graphics.Color.parseColor("#FF9900"))
                holder.itemView.my_profit_item_tv2.setTextColor(android.graphics.Color.parseColor("#FF9900"))
                holder.itemView.my_profit_item_time_tv.text = "完成时间："
                holder.itemView.my_profit_item_distance_ll.visibility = View.VISIBLE
            }
            "4" -> {
                holder.itemView.my_profit_item_distance_ll.visibility = View.VISIBLE
                // The distance row is first made visible and then hidden again for sub-types "6"
                // and "7". A cancelled duration-type order therefore shows no duration.
                if (item.orderType == "2" && (item.orderSubType == "6" || item.orderSubType == "7")) {
                    holder.itemView.my_profit_item_distance_ll.visibility = View.GONE
                }
                holder.itemView.my_profit_item_time_remaining.text =
                    getShowStr("用户撤单", item)
                holder.itemView.my_profit_item_old_earn.visibility = View.GONE
                holder.itemView.my_profit_item_earn_value.setTextColor(android.graphics.Color.parseColor("#FF9900"))
                holder.itemView.my_profit_item_tv2.setTextColor(android.graphics.Color.parseColor("#FF9900"))
                holder.itemView.my_profit_item_tv1.text = "加"
                holder.itemView.my_profit_item_time_tv.text = "撤单时间："
            }
            "10" -> {
                holder.itemView.my_profit_item_distance_ll.visibility = View.VISIBLE
                holder.itemView.my_profit_item_time_remaining.text =
                    "额外奖励"
                holder.itemView.my_profit_item_old_earn.visibility = View.GONE
                holder.itemView.my_profit_item_earn_value.setTextColor(android.graphics.Color.parseColor("#FF9900"))
                holder.itemView.my_profit_item_tv2.setTextColor(android.graphics.Color.parseColor("#FF9900"))
                holder.itemView.my_profit_item_tv1.text = "加"
                holder.itemView.my_profit_item_time_tv.text = "奖励时间："
            }
        }
        // All minus signs are stripped from shareProfit, so "-3.50" displays as "3.50". The sign
        // is conveyed only by the add or subtract marker set above.
        holder.itemView.my_profit_item_earn_value.text = item.shareProfit.replace("-", "")
        // The branches are checked in order. State "10" uses shareProfitTime. Any state other than
        // "2" and "4" uses realArriveTime. States "2" and "4" fall through to cancelTime, and an
        // empty string clears the text when cancelTime is empty.
        when {
            item.state == "10" -> {
                holder.itemView.my_profit_item_time.text = item.shareProfitTime
            }
            item.state != "2" && item.state != "4" -> if (item.realArriveTime.isNotEmpty()) {
                holder.itemView.my_profit_item_time.text = item.realArriveTime
            } else {
                holder.itemView.my_profit_item_time.text = ""
            }
            item.cancelTime.isNotEmpty() -> {
                holder.itemView.my_profit_item_time.text = item.cancelTime
            }
            else -> {
                holder.itemView.my_profit_item_time.text = ""
            }
        }
        // For orderType "2", sub-types "6" and "7" show a service duration in minutes, and
        // sub-types "1" to "5" show a delivery distance. Any other sub-type leaves the distance
        // views untouched.
        if (item.orderType == "2") {
            when (item.orderSubType) {
                "6", "7" -> {
                    holder.itemView.my_profit_item_distance_tv.text = "服务时长："
                    holder.itemView.my_profit_item_distance_iv.setImageResource(R.mipmap.service_time_small_icon)
                    holder.itemView.my_profit_item_distance.text = item.actualSpendMinutes + "分钟"
                }
                "1", "2", "3", "4", "5" -> {
                    holder.itemView.my_profit_item_distance_tv.text = "配送距离："
                    holder.itemView.my_profit_item_distance_iv.setImageResource(R.mipmap.distance_small_icon)
                    if (item.orderDistance.isEmpty()) {
                        holder.itemView.my_profit_item_distance.text = "100m以内"
                    } else if (item.orderDistance.toDouble() >= 1) {
                        // String.format uses the default locale, so the decimal separator can vary
                        // with the device locale.
                        val df = java.lang.String.format("%.2f", item.orderDistance.toDouble())
                        holder.itemView.my_profit_item_distance.text = df + "km"
                    } else {
                        if (item.orderDistance.toDouble() * 1000 < 100) {
                            holder.itemView.my_profit_item_distance.text = "100m以内"
                        } else {
                            holder.itemView.my_profit_item_distance.text =
                                (item.orderDistance.toDouble() * 1000).toInt().toString() + "m"
                        }
                    }
                }
            }
        } else {
            // Every orderType other than "2" uses the same distance formatting as sub-types "1" to
            // "5" above.
            holder.itemView.my_profit_item_distance_tv.text = "配送距离："
            holder.itemView.my_profit_item_distance_iv.setImageResource(R.mipmap.distance_small_icon)
            if (item.orderDistance.isEmpty()) {
                holder.itemView.my_profit_item_distance.text = "100m以内"
            } else if (item.orderDistance.toDouble() >= 1) {
                val df = java.lang.String.format("%.2f", item.orderDistance.toDouble())
                holder.itemView.my_profit_item_distance.text = df + "km"
            } else {
                if (item.orderDistance.toDouble() * 1000 < 100) {
                    holder.itemView.my_profit_item_distance.text = "100m以内"
                } else {
                    holder.itemView.my_profit_item_distance.text =
                        (item.orderDistance.toDouble() * 1000).toInt().toString() + "m"
                }
            }
        }
        // Reward rows reuse the distance row: the icon is swapped, the value is cleared, and the
        // caption view shows the record's description.
        if (item.state == "10") {
            holder.itemView.my_profit_item_distance_iv.setImageResource(R.mipmap.reward_small_icon)
            holder.itemView.my_profit_item_distance.text = ""
            holder.itemView.my_profit_item_distance_tv.text = item.description
        }
    }

    // Returns the given status text unchanged unless orderType is "2". In that case it appends a
    // label for sub-types "1" to "7", so "已完成" with sub-type "3" becomes "已完成-帮买订单". Any other
    // sub-type appends nothing.
    private fun getShowStr(type: String, item: MyProfitBean): String {
        var str: String
        str = type
        if (item.orderType == "2") {
            str += when (item.orderSubType) {
                "1" -> "-帮取订单"
                "2" -> "-帮送订单"
                "3" -> "-帮买订单"
                "4" -> "-跑腿订单"
                "5" -> "-大件跑腿订单"
                "6" -> "-帮排队订单"
                "7" -> "-全能帮手"
                else -> {
                    ""
                }
            }
        }
        return str
    }
}
