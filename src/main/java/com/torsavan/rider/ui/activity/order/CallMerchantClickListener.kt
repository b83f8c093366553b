/*
 * Click handler that opens a confirm popup offering to dial the order's merchantTel, calling
 * Util.callPhone when the dial button is pressed; cancel does nothing. The wording depends on the
 * subtype: "3" calls the number the merchant, any other value calls it the sender.
 */
package com.torsavan.rider.ui.activity.order

import android.view.View
import com.torsavan.provider.ui.DialogManagerUtils
import com.torsavan.rider.tool.Util

class CallMerchantClickListener(private val activity: RunningOrderDetailActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        // The null-safe String?.equals compares a missing bean or subtype as false, so that case
        // gets the sender wording but still dials merchantTel.
        if (activity.orderDetailBean?.orderSubType.equals("3")) {
            DialogManagerUtils.getInstance().showTipContentPop(
                    activity,
                    "拨打商家电话：${activity.orderDetailBean?.merchantTel}",
                    {
                        Util.callPhone(activity, activity.orderDetailBean?.merchantTel.toString())
                    },
                    {}, "联系商家", "拨打", "取消"
            )
        } else {
            DialogManagerUtils.getInstance().showTipContentPop(
                    activity,
                    "拨打寄件人电话：${activity.orderDetailBean?.merchantTel}",
                    {
                        Util.callPhone(activity, activity.orderDetailBean?.merchantTel.toString())
                    },
                    {}, "联系寄件人", "拨打", "取消"
            )
        }


    }
}
