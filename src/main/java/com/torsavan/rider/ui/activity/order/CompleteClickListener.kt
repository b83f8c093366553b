/*
 * Chooses on each tap between asking for a pickup code and finishing the order at once. Subtypes
 * "1", "2" and "3" read needPickupCode from helpTake, helpDeliver and helpBuy in turn. A value of
 * 1 opens the code-entry popup with a confirm action built around this listener; otherwise an
 * OrderOperationBean goes to the activity's presenter through sendOrderP. The listener keeps no
 * state and reads orderDetailBean from the activity on every tap.
 */
package com.torsavan.rider.ui.activity.order

import android.view.View
import com.torsavan.provider.ui.DialogManagerUtils
import com.torsavan.rider.bean.http.OrderOperationBean
import com.torsavan.rider.tool.SharedPreferencesUtils
import com.torsavan.rider.tool.Util

/**
 * Handles the complete tap. Every branch sends orderStatus "5" with the stored latitude and
 * longitude. The only difference is whether a pickup code is asked for first; the entered code is
 * checked against the order's pickupCode by the Help*CodeConfirmAction classes.
 */
class CompleteClickListener(val activity: RunningOrderDetailActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        // With no order detail loaded, the tap is ignored and neither a popup nor a request
        // follows.
        if (activity.orderDetailBean == null) {
            return
        }
        // Subtypes use the null-safe equals, so a null subtype matches none of "1", "2" or "3" and
        // falls through to the final else.
        if (activity.orderDetailBean?.orderSubType.equals("1")) {
            // Only an exact 1 opens the popup; null or any other value sends at once. The cancel
            // action is passed as an existing instance rather than built per tap.
            if (activity.orderDetailBean?.orderDetail?.helpTake?.needPickupCode == 1) {
                // 取送单

                DialogManagerUtils.getInstance().showEnterCodePopup(activity, HelpTakeCodeConfirmAction(this), HelpTakeCodeCancelAction)
            } else {
                // 取送单
                val bean = OrderOperationBean(
                        orderId = activity.orderDetailBean?.skOrderId.toString(),
                        orderStatus = "5",
                        riderLat = SharedPreferencesUtils.getString("latitude"),
                        riderLng = SharedPreferencesUtils.getString("longitude")
                )
                Util.logUtil("bean=" + bean.toString())
                // The coordinates are whatever strings were last saved under the "latitude" and
                // "longitude" preference keys, not a fresh location read.
                activity.presenter.sendOrderP(activity, bean)
            }
        } else if (activity.orderDetailBean?.orderSubType.equals("2")) {
            // Example: subtype "2" with helpDeliver.needPickupCode 0 skips the popup and sends
            // status "5" straight away.
            if (activity.orderDetailBean?.orderDetail?.helpDeliver?.needPickupCode == 1) {
                // 取送单

                DialogManagerUtils.getInstance().showEnterCodePopup(activity, HelpDeliverCodeConfirmAction(this), HelpDeliverCodeCancelAction)
            } else {
                // 取送单
                val bean = OrderOperationBean(
                        orderId = activity.orderDetailBean?.skOrderId.toString(),
                        orderStatus = "5",
                        riderLat = SharedPreferencesUtils.getString("latitude"),
                        riderLng = SharedPreferencesUtils.getString("longitude")
                )
                Util.logUtil("bean=" + bean.toString())
                activity.presenter.sendOrderP(activity, bean)
            }
        } else if (activity.orderDetailBean?.orderSubType.equals("3")) {
            if (activity.orderDetailBean?.orderDetail?.helpBuy?.needPickupCode == 1) {
                // 取送单

                DialogManagerUtils.getInstance().showEnterCodePopup(activity, HelpBuyCodeConfirmAction(this), HelpBuyCodeCancelAction)
            } else {
                // 取送单
                val bean = OrderOperationBean(
                        orderId = activity.orderDetailBean?.skOrderId.toString(),
                        orderStatus = "5",
                        riderLat = SharedPreferencesUtils.getString("latitude"),
                        riderLng = SharedPreferencesUtils.getString("longitude")
                )
                Util.logUtil("bean=" + bean.toString())
                activity.presenter.sendOrderP(activity, bean)
            }
        } else {
            // 取送单
            val bean = OrderOperationBean(
                    orderId = activity.orderDetailBean?.skOrderId.toString(),
                    orderStatus = "5",
                    riderLat = SharedPreferencesUtils.getString("latitude"),
                    riderLng = SharedPreferencesUtils.getString("longitude")
            )
            // Reached for any other subtype, such as "4" or null, which never asks for a code.
            Util.logUtil("bean=" + bean.toString())
            activity.presenter.sendOrderP(activity, bean)
        }
    }
}
