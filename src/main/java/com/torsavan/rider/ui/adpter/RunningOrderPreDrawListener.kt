/*
 * Decides, once the row's layout is measured, whether the shop name wraps enough to need the
 * expand/collapse control. It then reapplies the line mode and icon that match the label, so the
 * row agrees with RunningOrderOpenClickListener, which reads and flips the same label text.
 */
package com.torsavan.rider.ui.adpter

import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torsavan.rider.R

class RunningOrderPreDrawListener (private val holder: BaseViewHolder): ViewTreeObserver.OnPreDrawListener{
    override fun onPreDraw(): Boolean {
        // Removes itself before doing anything else, so this check runs once per registration
        // instead of on every frame.
        holder.itemView.findViewById<TextView>(R.id.running_order_item_shop_name).viewTreeObserver.removeOnPreDrawListener(this)
        // lineCount is read before isSingleLine is set below. A count of 2 or more shows the
        // control.
        if (holder.itemView.findViewById<TextView>(R.id.running_order_item_shop_name).lineCount > 1) {
            holder.itemView.findViewById<LinearLayout>(R.id.running_order_item_open_ll).visibility = View.VISIBLE
            if (holder.itemView.findViewById<TextView>(R.id.running_order_item_open).text == "展开") {
                holder.itemView.findViewById<TextView>(R.id.running_order_item_shop_name).isSingleLine = true
                holder.itemView.findViewById<ImageView>(R.id.running_order_item_open_iv).setImageResource(R.mipmap.drop_down_icon)
            } else {
                holder.itemView.findViewById<TextView>(R.id.running_order_item_shop_name).isSingleLine = false
                holder.itemView.findViewById<ImageView>(R.id.running_order_item_open_iv).setImageResource(R.mipmap.drop_up_icon)
            }
        } else {
            holder.itemView.findViewById<LinearLayout>(R.id.running_order_item_open_ll).visibility = View.GONE
        }

        // Returning false cancels this draw pass, so the row is drawn again with the visibility
        // and line mode just set.
        return false
    }
}
