/*
 * Shows the customer-call dialog like the plain user listener, but first drops the click silently
 * when the rider state is "0" or "4" and the activity is not showing history.
 */
package com.torsavan.rider.ui.activity.order

import android.view.View

import com.torsavan.provider.ui.DialogManagerUtils

class ContactUserGuardedClickListener(val activity: OrderDetailActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        // 状态为 0 或 4 时，仅历史订单允许联系用户
        if(activity.orderDetailBean?.orderRiderState=="0"||activity.orderDetailBean?.orderRiderState=="4"){
            // A null order matches neither code and falls through, so the dialog still appears.
            if(!activity.isHistory){
                return
            }
        }
        DialogManagerUtils.getInstance().showTipContentPop(
            activity,
            "拨打用户电话：${activity.orderDetailBean?.acceptTel.toString()}",
            ContactUserGuardedCallAction(this),
            ContactUserGuardedCancelAction,
            "联系用户", "拨打", "取消"
        )
    }
}
