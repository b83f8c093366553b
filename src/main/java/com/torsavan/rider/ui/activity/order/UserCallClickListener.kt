/*
 * Click handler that shows a confirm popup with the order's acceptTel, labelled as the user's
 * number rather than the recipient's. The dial button passes it to Util.callPhone; cancel has an
 * empty callback.
 */
package com.torsavan.rider.ui.activity.order

import android.view.View
import com.torsavan.provider.ui.DialogManagerUtils
import com.torsavan.rider.tool.Util

class UserCallClickListener(private val activity: RunningOrderDetailActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        DialogManagerUtils.getInstance().showTipContentPop(
                activity,
                "拨打用户电话：${activity.orderDetailBean?.acceptTel}",
                {
                    Util.callPhone(activity, activity.orderDetailBean?.acceptTel.toString())
                },
                {}, "联系用户", "拨打", "取消"
        )
    }
}
