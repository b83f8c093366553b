/*
 * Handles a tap on give-up for a running order. When order details are loaded, it shows a
 * confirmation dialog, and only its confirm button sends a give-up request through the activity's
 * presenter.
 */
package com.torsavan.rider.ui.activity.order

import android.view.View

import com.torsavan.provider.ui.DialogManagerUtils
import com.torsavan.rider.bean.http.OrderOperationBean
import com.torsavan.rider.tool.SharedPreferencesUtils

class GiveUpClickListener(val activity: RunningOrderDetailActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        // There is no order id to send without loaded details, so the tap is ignored.
        if (activity.orderDetailBean == null) {
            return
        }
        DialogManagerUtils.getInstance().showTipContentPop(
            activity, "确认要放弃订单吗?",
            {
                // The status string "4" and the rider coordinates are read when confirm is
                // pressed.
                val bean = OrderOperationBean(
                    orderId = activity.orderDetailBean?.skOrderId.toString(),
                    orderStatus = "4",
                    riderLat = SharedPreferencesUtils.getString("latitude"),
                    riderLng = SharedPreferencesUtils.getString("longitude")
                )
                activity.presenter.giveUpOrderP(
                    activity,
                    bean
                )

            },
            { },
            "提示", "确认",
            "取消"
        )
    }
}
