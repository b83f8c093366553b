/*
 * Binds each AnnouncementBean to one row of a BaseQuickAdapter list, showing its title, its
 * content and a shortened creation time, and styling the row by its read state. The adapter is
 * created with a row layout id, which defaults to announcement_item, and with no initial data. The
 * base adapter calls convert for each row it displays.
 */
package com.torsavan.rider.ui.adpter

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torsavan.rider.R
import com.torsavan.rider.bean.AnnouncementBean

class AnnouncementAdapter(res:Int=R.layout.announcement_item) : BaseQuickAdapter<AnnouncementBean, BaseViewHolder>(res,null) {
    override fun convert(holder: BaseViewHolder, item: AnnouncementBean) {
            // A readState of 0 shows the marker view and darker text. Any other value hides the
            // marker with INVISIBLE, which keeps its space, and greys all three texts. Both
            // branches set every view, so a recycled row never keeps the previous item's styling.
            if (item.readState==0){
                holder.itemView.findViewById<View>(R.id.announcement_item_read).visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.announcement_item_content).setTextColor(Color.parseColor("#444444"))
                holder.itemView.findViewById<TextView>(R.id.announcement_item_title).setTextColor(Color.parseColor("#444444"))
                holder.itemView.findViewById<TextView>(R.id.announcement_item_go_detail_tv).setTextColor(Color.parseColor("#666666"))
            }else{
                holder.itemView.findViewById<View>(R.id.announcement_item_read).visibility = View.INVISIBLE
                holder.itemView.findViewById<TextView>(R.id.announcement_item_content).setTextColor(Color.parseColor("#999999"))
                holder.itemView.findViewById<TextView>(R.id.announcement_item_title).setTextColor(Color.parseColor("#999999"))
                holder.itemView.findViewById<TextView>(R.id.announcement_item_go_detail_tv).setTextColor(Color.parseColor("#999999"))
            }

        // Keeps only the text before the second colon, so "12:30:45" becomes "12:30". The
        // createTime value needs at least one colon, or the [1] index throws.
        holder.itemView.findViewById<TextView>(R.id.announcement_item_time).text=item.createTime.split(":")[0]+":"+item.createTime.split(":")[1]
        holder.itemView.findViewById<TextView>(R.id.announcement_item_content).text = item.content
        holder.itemView.findViewById<TextView>(R.id.announcement_item_title).text = item.title
    }
}
