/*
 * Handles a click by opening a tip dialog that shows the current order's rider phone. Its "拨打"
 * choice passes a CallRiderAction, which checks the CALL_PHONE permission and then dials that
 * number.
 */
package com.torsavan.rider.ui.activity.order

import android.Manifest
import android.view.View
import com.torsavan.provider.ui.DialogManagerUtils

class CallRiderClickListener(val activity: OrderDetailActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        DialogManagerUtils.getInstance()
            .showTipContentPop(
                activity,
                "联系上一阶段骑手：" + activity.orderDetailBean?.riderPhone,
                CallRiderAction(),
                { },
                "联系骑手",
                "拨打",
                "取消"
            )
    }


    /**
     * Being inner lets it read the enclosing listener's activity. The phone number is read from
     * orderDetailBean each time it is invoked, not when the dialog was built.
     */
    inner class CallRiderAction : () -> Unit {
        override fun invoke(): Unit {
            CheckPermissionUtils.KCheckPermissionSingle(activity,
                Manifest.permission.CALL_PHONE
            ) { PhoneUtils.callPhone("${activity.orderDetailBean?.riderPhone}") }
        }
    }
}
