/*
 * Fills one list row per withdrawal record with its time, a state label, the amount and the
 * label's colour. The row's contents depend on the record's state string. BaseQuickAdapter calls
 * convert for each row it binds, and every branch sets all three views, so a reused row never
 * keeps an earlier record's label or amount.
 */
package com.torsavan.rider.ui.adpter

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torsavan.rider.R
import com.torsavan.rider.bean.WithdrawalRecordBean

class WithdrawalRecordAdapter(res:Int = R.layout.withdrawal_record_item) : BaseQuickAdapter<WithdrawalRecordBean, BaseViewHolder>(res) {


    /**
     * The when only picks three strings; the views are written after it, so the label, colour and
     * amount always come from the same branch. For example, state "2" with applyWithdraws "30"
     * shows "+¥30" under the success label in the plain colour.
     */
    override fun convert(holder: BaseViewHolder, item: WithdrawalRecordBean) {
        holder.itemView.findViewById<TextView>(R.id.withdrawal_record_item_time).text = item.createTime
        var str = ""
        var color = ""
        var price = ""
        // States "1" and "2" put a "+" before the amount and state "3" shows it unsigned. Any
        // other state leaves label and amount empty, in the plain text colour.
        when(item.state){
            "1" ->{
                str = "审核中"
                color = "#13BB79"
                price = "+¥${item.applyWithdraws}"
            }
            "2" ->{
                str = "提现成功"
                price = "+¥${item.applyWithdraws}"
                color = "#444444"
            }
            "3" ->{
                str = "提现失败"
                color = "#f63d29"
                price = "¥${item.applyWithdraws}"
            }
            else -> {
                str = ""
                color = "#444444"
                price = ""
            }
        }
        holder.itemView.findViewById<TextView>(R.id.withdrawal_record_item_state).text = str

        holder.itemView.findViewById<TextView>(R.id.withdrawal_record_item_value).text = price

        holder.itemView.findViewById<TextView>(R.id.withdrawal_record_item_state).setTextColor(Color.parseColor(color))
    }

}
