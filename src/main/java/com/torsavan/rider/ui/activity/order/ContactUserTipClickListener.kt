/*
 * On click, shows a confirm dialog with the order's customer number, pairing
 * ContactUserTipCallAction with a no-op cancel.
 */
package com.torsavan.rider.ui.activity.order

import android.view.View

import com.torsavan.provider.ui.DialogManagerUtils

class ContactUserTipClickListener(val activity: OrderDetailActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        // A missing order or phone shows as "null" in the message text.
        DialogManagerUtils.getInstance().showTipContentPop(
            activity,
            "拨打用户电话：${activity.orderDetailBean?.acceptTel.toString()}",
            ContactUserTipCallAction(this),
            ContactUserTipCancelAction,
            "联系用户", "拨打", "取消"
        )
    }
}
