/*
 * Fills each fine-record row from a HistoryOrderBean. convert first shows the profit value with
 * its minus sign removed. It then picks one of two layouts: orders with type "2" and subtype "6"
 * or "7" get the help layout, which convert fills inline, and every other order gets the normal
 * layout, which setNormalView fills. Each branch sets the visibility of both layouts, so a
 * recycled row shows only one of them. Last, convert shows or hides the remark block.
 */
package com.torsavan.rider.ui.adpter

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torsavan.rider.R
import com.torsavan.rider.bean.HistoryOrderBean
import com.torsavan.rider.tool.Util

class FineRecordAdapter(res: Int = R.layout.fine_order_item) :
    BaseQuickAdapter<HistoryOrderBean, BaseViewHolder>(res,null) {
    override fun convert(holder: BaseViewHolder, item: HistoryOrderBean) {
        // Removes every "-", so "-5.00" is shown as "5.00".
        holder.itemView.findViewById<TextView>(R.id.fine_record_item_earn_value).setText(item.realProfit.replace("-",""))
        if (item.orderType=="2"){
            if(item.orderSubType=="6"||item.orderSubType=="7"){
                holder.itemView.findViewById<RelativeLayout>(R.id.fine_record_item_help_rl).visibility = View.VISIBLE
                holder.itemView.findViewById<RelativeLayout>(R.id.fine_record_item_normal_rl).visibility = View.GONE
                var spendMinutes=0.0
                if (item.orderSubType=="6"){
                    holder.itemView.findViewById<TextView>(R.id.fine_record_item_help_content).text=item.orderDetail?.helpLine?.description

                    spendMinutes=(item.orderDetail?.helpLine?.spendMinutes?:"0").toDouble()
                }else{
                    spendMinutes=(item.orderDetail?.helpAlmighty?.spendMinutes?:"0").toDouble()
                    holder.itemView.findViewById<TextView>(R.id.fine_record_item_help_content).text=item.orderDetail?.helpAlmighty?.description
                }
                holder.itemView.findViewById<TextView>(R.id.fine_record_item_help_time).text="服务预估时长："+
                        Util.converTTime(spendMinutes.toString())
                holder.itemView.findViewById<TextView>(R.id.fine_record_item_help_address).text=item.merchantAddress.toString()
                holder.itemView.findViewById<TextView>(R.id.fine_record_item_help_user_name).text="联系人姓名："+item.acceptName
                // Replaces the characters at indices 3 to 6, so "12345678901" becomes
                // "123****8901". Numbers shorter than 11 characters are shown unmasked.
                if (item.acceptTel.length>=11){
                    holder.itemView.findViewById<TextView>(R.id.fine_record_item_help_user_mobile).text="联系人手机号："+ item.acceptTel.substring(0,3) +"****" + item.acceptTel.substring(7)
                }else{
                    holder.itemView.findViewById<TextView>(R.id.fine_record_item_help_user_mobile).text="联系人手机号："+ item.acceptTel
                }
            }else{
                holder.itemView.findViewById<RelativeLayout>(R.id.fine_record_item_help_rl).visibility = View.GONE
                holder.itemView.findViewById<RelativeLayout>(R.id.fine_record_item_normal_rl).visibility = View.VISIBLE
                setNormalView(holder, item)
            }
        }else{
            holder.itemView.findViewById<RelativeLayout>(R.id.fine_record_item_help_rl).visibility = View.GONE
            holder.itemView.findViewById<RelativeLayout>(R.id.fine_record_item_normal_rl).visibility = View.VISIBLE
            setNormalView(holder, item)
        }
        // The trim check alone decides the result, so a remark made only of whitespace hides the
        // block.
        if (item.remarks.isNotEmpty()&&item.remarks.trim().isNotEmpty()){
            holder.itemView.findViewById<TextView>(R.id.fine_record_item_remark).setText(item.remarks)
            holder.itemView.findViewById<LinearLayout>(R.id.fine_record_item_remark_ll).visibility = View.VISIBLE

        }else{
            holder.itemView.findViewById<LinearLayout>(R.id.fine_record_item_remark_ll).visibility = View.GONE
        }
    }

    /**
     * Fills the shop, the addresses, the recipient and the two distances of the normal layout.
     * convert calls it for every order that does not use the help layout.
     */
    private fun setNormalView(holder: BaseViewHolder, item: HistoryOrderBean) {
        holder.itemView.findViewById<TextView>(R.id.fine_record_item_shop_name).text = item.merchantName
        holder.itemView.findViewById<TextView>(R.id.fine_record_item_take_address).text = item.merchantAddress
        holder.itemView.findViewById<TextView>(R.id.fine_record_item_user_name).text = item.acceptName
        // The length check already implies isNotEmpty. The masking matches the help layout's, but
        // here the number has no label prefix.
        if (item.acceptTel.isNotEmpty()&&item.acceptTel.length>=11){
            holder.itemView.findViewById<TextView>(R.id.fine_record_item_user_mobile).text = item.acceptTel.substring(0,3) +"****" + item.acceptTel.substring(7)
        }else{
            holder.itemView.findViewById<TextView>(R.id.fine_record_item_user_mobile).text = item.acceptTel
        }
        holder.itemView.findViewById<TextView>(R.id.fine_record_item_send_address).text = item.acceptAddress

        if (item.riderMerchantDistance!=null&&item.riderMerchantDistance.isNotEmpty()){
            if (item.riderMerchantDistance.toDouble()>=1){
                holder.itemView.findViewById<TextView>(R.id.fine_record_item_take_distance).text = item.riderMerchantDistance+"km"
            }else{
                if (item.riderMerchantDistance.toDouble()*1000<100){
                    holder.itemView.findViewById<TextView>(R.id.fine_record_item_take_distance).text ="100m以内"
                }else{
                    holder.itemView.findViewById<TextView>(R.id.fine_record_item_take_distance).text =(item.riderMerchantDistance.toDouble()*1000).toInt().toString()+"m"

                }
            }
        }else{
            holder.itemView.findViewById<TextView>(R.id.fine_record_item_take_distance).text ="100m以内"

        }

        // Applies the same km, metre and under-100 m rules to orderDistance for the delivery
        // distance field.
        if (item.orderDistance!=null&&item.orderDistance.isNotEmpty()){
            if (item.orderDistance.toDouble()>=1){
                holder.itemView.findViewById<TextView>(R.id.fine_record_item_send_distance).text = item.orderDistance+"km"
            }else{
                if (item.orderDistance.toDouble()*1000<100){
                    holder.itemView.findViewById<TextView>(R.id.fine_record_item_send_distance).text ="100m以内"
                }else{
                    holder.itemView.findViewById<TextView>(R.id.fine_record_item_send_distance).text =(item.orderDistance.toDouble()*1000).toInt().toString()+"m"

                }
            }
        }else{
            holder.itemView.findViewById<TextView>(R.id.fine_record_item_send_distance).text ="100m以内"

        }
    }


}
