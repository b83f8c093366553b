package com.torsavan.rider.ui.activity.order

import android.view.View

import com.torsavan.provider.ui.DialogManagerUtils

class ContactRiderClickListener(val activity: OrderDetailActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        // A null bean or riderPhone displays the text "null" after the colon.
        DialogManagerUtils.getInstance().showTipContentPop(
            activity,
            "联系上一阶段骑手：${activity.orderDetailBean?.riderPhone.toString()}",
            ContactRiderCallAction(this),
            ContactRiderCancelAction,
            "联系骑手", "拨打", "取消"
        )
    }
}
