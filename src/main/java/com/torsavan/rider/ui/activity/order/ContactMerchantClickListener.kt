/*
 * On click, shows a confirm dialog with the order's merchant phone, wiring the call button to
 * ContactMerchantCallAction and cancel to a no-op.
 */
package com.torsavan.rider.ui.activity.order

import android.view.View

import com.torsavan.provider.ui.DialogManagerUtils

class ContactMerchantClickListener(val activity: OrderDetailActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        // The number is read again when the call button fires, not captured here.
        DialogManagerUtils.getInstance().showTipContentPop(
            activity,
            "拨打商家电话：${activity.orderDetailBean?.merchantTel.toString()}",
            ContactMerchantCallAction(this),
            ContactMerchantCancelAction,
            "联系商家", "拨打", "取消"
        )
    }
}
