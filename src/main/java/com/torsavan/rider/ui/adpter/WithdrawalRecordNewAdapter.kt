/*
 * Fills one list row per withdrawal record with its number, a state label and colour, the
 * requested amount, the fee, the time and the amount received. convert runs for each bound row.
 * The state string decides the label and its colour, whether the failure block is visible, and
 * whether the received amount is computed or replaced by a placeholder. After the when, the label
 * views and the fields shown as sent are written for every state.
 */
package com.torsavan.rider.ui.adpter

import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torsavan.rider.R
import com.torsavan.rider.bean.WithdrawalRecordNewBean

class WithdrawalRecordNewAdapter(res: Int = R.layout.withdrawal_record_new_item) : BaseQuickAdapter<WithdrawalRecordNewBean, BaseViewHolder>(res) {

    override fun convert(holder: BaseViewHolder, item: WithdrawalRecordNewBean) {
        holder.itemView.findViewById<TextView>(R.id.withdrawal_record_new_item_num).text = item.applyWithdrawsNumber
        var str = ""
        // An unlisted state keeps an empty label in the plain text colour.
        var color = "#444444"
        when (item.state) {
            "1" -> {
                str = "待审核"
                color = "#13BB79"
                holder.itemView.findViewById<LinearLayout>(R.id.withdrawal_record_new_item_fail_ll).visibility = View.GONE
                holder.itemView.findViewById<TextView>(R.id.withdrawal_record_new_item_real_amount).text = (String.format("%.2f", item.applyWithdraws.toDouble()-item.serviceCharge.toDouble())+"元")
                holder.itemView.findViewById<TextView>(R.id.withdrawal_record_new_item_real_amount_tv).text = "实际到账金额"
            }
            "2" -> {
                str = "已通过"
                color = "#444444"
                holder.itemView.findViewById<LinearLayout>(R.id.withdrawal_record_new_item_fail_ll).visibility = View.GONE
                holder.itemView.findViewById<TextView>(R.id.withdrawal_record_new_item_real_amount).text = (String.format("%.2f", item.applyWithdraws.toDouble()-item.serviceCharge.toDouble())+"元")
                holder.itemView.findViewById<TextView>(R.id.withdrawal_record_new_item_real_amount_tv).text = "实际到账金额"
            }
            "3","5" -> {
                holder.itemView.findViewById<TextView>(R.id.withdrawal_record_new_item_real_amount).text = "- - -元"
                holder.itemView.findViewById<TextView>(R.id.withdrawal_record_new_item_real_amount_tv).text = "实际到账金额"
                holder.itemView.findViewById<LinearLayout>(R.id.withdrawal_record_new_item_fail_ll).visibility = View.VISIBLE
                str = if (item.state == "3"){
                    "已驳回"
                }else{
                    "出款失败"
                }
                color = "#FF485A"
            }
            "4" -> {
                str = "出款中"
                color = "#13BB79"
                holder.itemView.findViewById<LinearLayout>(R.id.withdrawal_record_new_item_fail_ll).visibility = View.GONE
                holder.itemView.findViewById<TextView>(R.id.withdrawal_record_new_item_real_amount).text = (String.format("%.2f", item.applyWithdraws.toDouble() - item.serviceCharge.toDouble()) + "元")
                holder.itemView.findViewById<TextView>(R.id.withdrawal_record_new_item_real_amount_tv).text = "预计实际到账"
            }
        }
        holder.itemView.findViewById<TextView>(R.id.withdrawal_record_new_item_state).text = str
        holder.itemView.findViewById<TextView>(R.id.withdrawal_record_new_item_state).setTextColor(Color.parseColor(color))
        // The requested amount and fee are shown as sent, unlike the received amount, which is
        // recomputed and shown to the cent.
        holder.itemView.findViewById<TextView>(R.id.withdrawal_record_new_item_amount).text = item.applyWithdraws + "元"
        holder.itemView.findViewById<TextView>(R.id.withdrawal_record_new_item_service_fee).text = item.serviceCharge + "元"
        holder.itemView.findViewById<TextView>(R.id.withdrawal_record_new_item_time).text = item.createTime
    }

}
