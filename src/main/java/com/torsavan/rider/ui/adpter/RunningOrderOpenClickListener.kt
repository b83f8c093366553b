/*
 * Toggles a running-order row between a collapsed, single-line shop name and an expanded, wrapped
 * one on each click. The open label's text is the only record of the row's state, and the label,
 * the shop name's line mode and the arrow icon are always changed together.
 */
package com.torsavan.rider.ui.adpter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torsavan.rider.R

internal class RunningOrderOpenClickListener(private val holder: BaseViewHolder) : View.OnClickListener {
    override fun onClick(view: View) {
        // "展开" means the row is collapsed now, so this click expands it. Any other label text
        // falls to the else branch and collapses the row.
        if (holder.itemView.findViewById<TextView>(R.id.running_order_item_open).text == "展开") {
            holder.itemView.findViewById<TextView>(R.id.running_order_item_open).text = "收起"
            holder.itemView.findViewById<TextView>(R.id.running_order_item_shop_name).isSingleLine = false
            holder.itemView.findViewById<ImageView>(R.id.running_order_item_open_iv).setImageResource(R.mipmap.drop_up_icon)
        } else {
            holder.itemView.findViewById<TextView>(R.id.running_order_item_open).text = "展开"
            holder.itemView.findViewById<TextView>(R.id.running_order_item_shop_name).isSingleLine = true
            holder.itemView.findViewById<ImageView>(R.id.running_order_item_open_iv).setImageResource(R.mipmap.drop_down_icon)
        }
    }
}
