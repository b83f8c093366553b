/*
 * Click handler that shows a confirm popup with the order's acceptTel, labelled as the recipient's
 * number. The dial button passes that number to Util.callPhone and cancel does nothing; the number
 * is read from the activity when tapped.
 */
package com.torsavan.rider.ui.activity.order

import android.view.View
import com.torsavan.provider.ui.DialogManagerUtils
import com.torsavan.rider.tool.Util

class ReceiverCallAltClickListener(private val activity: RunningOrderDetailActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        DialogManagerUtils.getInstance().showTipContentPop(
                activity,
                "拨打收件人电话：${activity.orderDetailBean?.acceptTel}",
                {
                    Util.callPhone(activity, activity.orderDetailBean?.acceptTel.toString())
                },
                {}, "联系收件人", "拨打", "取消"
        )
    }
}
