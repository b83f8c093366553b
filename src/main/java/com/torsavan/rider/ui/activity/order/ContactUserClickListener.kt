/*
 * On click, shows a confirm dialog with the order's acceptTel, pairing ContactUserCallAction with
 * a no-op cancel.
 */
package com.torsavan.rider.ui.activity.order

import android.view.View

import com.torsavan.provider.ui.DialogManagerUtils

class ContactUserClickListener(val activity: OrderDetailActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        // The number is read again when the call button fires.
        DialogManagerUtils.getInstance().showTipContentPop(
            activity,
            "拨打用户电话：${activity.orderDetailBean?.acceptTel.toString()}",
            ContactUserCallAction(this),
            ContactUserCancelAction,
            "联系用户", "拨打", "取消"
        )
    }
}
