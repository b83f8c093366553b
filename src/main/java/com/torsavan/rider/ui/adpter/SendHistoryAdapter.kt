/*
 * Binds send records into a timeline-style list. Each row shows the rider's name with a partly
 * masked phone number, a level word taken from the delivery count, and either an in-delivery label
 * or the arrival time with the address. convert first styles the connectors, marker and text
 * colour by the row's position, then fills in the text fields. The first row, or a sole row, is
 * drawn in red with the current icon, and the other rows are drawn in grey with the point marker.
 * getLevelStr supplies the level word for each row.
 */
package com.torsavan.rider.ui.adpter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torsavan.rider.R
import com.torsavan.rider.bean.SendRecordBean

class SendHistoryAdapter(res: Int = R.layout.send_history_item) :
    BaseQuickAdapter<SendRecordBean, BaseViewHolder>(res) {
    override fun convert(holder: BaseViewHolder, item: SendRecordBean) {
        // The size check comes before the position checks because a single row is both first and
        // last. It hides both connector lines and takes the highlighted first-row style. Each
        // branch sets visibility and colour explicitly because a recycled holder keeps whatever
        // its previous row set.
        if (data.size == 1) {
            // 只有一个item,既是第一个item也是最后一个item
            holder.itemView.findViewById<RelativeLayout>(R.id.send_history_item_line1).visibility = View.GONE
            holder.itemView.findViewById<RelativeLayout>(R.id.send_history_item_line2).visibility = View.GONE
            holder.itemView.findViewById<LinearLayout>(R.id.send_history_item_point).visibility = View.INVISIBLE
            holder.itemView.findViewById<ImageView>(R.id.send_history_item_current).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.send_history_item_rider_name).setTextColor(Color.parseColor("#F63D29"))
            holder.itemView.findViewById<TextView>(R.id.send_history_item_time).setTextColor(Color.parseColor("#F63D29"))
        } else if (holder.adapterPosition == 0) {
            // 第一个item
            holder.itemView.findViewById<TextView>(R.id.send_history_item_rider_name).setTextColor(Color.parseColor("#F63D29"))
            holder.itemView.findViewById<TextView>(R.id.send_history_item_time).setTextColor(Color.parseColor("#F63D29"))
            holder.itemView.findViewById<RelativeLayout>(R.id.send_history_item_line1).visibility = View.GONE
            holder.itemView.findViewById<RelativeLayout>(R.id.send_history_item_line2).visibility = View.VISIBLE
            holder.itemView.findViewById<LinearLayout>(R.id.send_history_item_point).visibility = View.INVISIBLE
            holder.itemView.findViewById<ImageView>(R.id.send_history_item_current).visibility = View.VISIBLE
        } else if (holder.adapterPosition == data.size - 1) {
            // 最后一个item
            holder.itemView.findViewById<RelativeLayout>(R.id.send_history_item_line1).visibility = View.VISIBLE
            holder.itemView.findViewById<RelativeLayout>(R.id.send_history_item_line2).visibility = View.GONE
            // The last row hides this inner point view while keeping its container visible. The
            // middle-row branch turns it back on.
            holder.itemView.findViewById<View>(R.id.send_history_item_point_view).visibility = View.INVISIBLE
            holder.itemView.findViewById<LinearLayout>(R.id.send_history_item_point).visibility = View.VISIBLE
            holder.itemView.findViewById<ImageView>(R.id.send_history_item_current).visibility = View.INVISIBLE
            holder.itemView.findViewById<TextView>(R.id.send_history_item_rider_name).setTextColor(Color.parseColor("#444444"))
            holder.itemView.findViewById<TextView>(R.id.send_history_item_time).setTextColor(Color.parseColor("#444444"))
        } else {
            holder.itemView.findViewById<RelativeLayout>(R.id.send_history_item_line1).visibility = View.VISIBLE
            holder.itemView.findViewById<RelativeLayout>(R.id.send_history_item_line2).visibility = View.VISIBLE
            holder.itemView.findViewById<LinearLayout>(R.id.send_history_item_point).visibility = View.VISIBLE
            holder.itemView.findViewById<View>(R.id.send_history_item_point_view).visibility = View.VISIBLE
            holder.itemView.findViewById<ImageView>(R.id.send_history_item_current).visibility = View.INVISIBLE
            holder.itemView.findViewById<TextView>(R.id.send_history_item_rider_name).setTextColor(Color.parseColor("#444444"))
            holder.itemView.findViewById<TextView>(R.id.send_history_item_time).setTextColor(Color.parseColor("#444444"))
        }
        // riderDeliverCount is turned into a level word. For example, 3 gives "三级", and 12 gives
        // the else text.
        holder.itemView.findViewById<TextView>(R.id.send_history_item_level).text =
            getLevelStr(item.riderDeliverCount)
        // Only state 5 shows the arrival time and the address. Every other state shows "配送中" in
        // the time field and hides the address.
        if (item.state != 5) {
            holder.itemView.findViewById<TextView>(R.id.send_history_item_time).text = "配送中"
            holder.itemView.findViewById<TextView>(R.id.send_history_item_rider_address).visibility = View.GONE
        } else {
            holder.itemView.findViewById<TextView>(R.id.send_history_item_rider_address).visibility = View.VISIBLE
            try {
                // The part of arriveTime after "T" is split on ":" and only hours and minutes are
                // kept. For example, "YYYY-MM-DDT14:32:10" becomes "14:32".
                holder.itemView.findViewById<TextView>(R.id.send_history_item_time).text =
                    item.arriveTime.split("T")[1].split(":")[0] + ":" + item.arriveTime.split("T")[1].split(":")[1]
            } catch (e: Exception) {
                // If the value has no "T", or no ":" after it, the index lookup throws. The whole
                // value is then shown with "T" replaced by a space.
                holder.itemView.findViewById<TextView>(R.id.send_history_item_time).text =
                    item.arriveTime.replace("T", " ")
            }
        }
        // The address text is set on every row, even when the state check above has hidden it.
        holder.itemView.findViewById<TextView>(R.id.send_history_item_rider_address).text = item.arriveAddress
        // A phone of 11 or more characters keeps its first three characters and everything from
        // index 7 on, with four asterisks in between. For example, "12345678901" becomes
        // "123****8901". A shorter number is shown unchanged, and the masking is skipped so that
        // substring(7) cannot fail on it.
        if (item.riderPhone.length >= 11) {
            holder.itemView.findViewById<TextView>(R.id.send_history_item_rider_name).text =
                item.riderName + " " + item.riderPhone.substring(0, 3) + "****" + item.riderPhone.substring(7)
        } else {
            holder.itemView.findViewById<TextView>(R.id.send_history_item_rider_name).text =
                item.riderName + " " + item.riderPhone
        }
    }

    /**
     * Values 1 to 10 map to their own level word. Any value outside that range, including 0 or a
     * negative number, gets the else text.
     */
    fun getLevelStr(level: Int): String {
        return when (level) {
            1 -> "一级"
            2 -> "二级"
            3 -> "三级"
            4 -> "四级"
            5 -> "五级"
            6 -> "六级"
            7 -> "七级"
            8 -> "八级"
            9 -> "九级"
            10 -> "十级"
            else -> "十级以上"
        }
    }
}
