/*
 * Compares a typed code with the loaded order's pickup code. A match sends a status "5" request
 * with the stored rider position to the presenter, and a mismatch shows an error toast.
 */
package com.torsavan.rider.ui.activity.order

import client.torsavan_overseas.base.util.ToastUtil

import com.torsavan.rider.bean.http.OrderOperationBean
import com.torsavan.rider.tool.SharedPreferencesUtils
import com.torsavan.rider.tool.Util

class HelpDeliverCodeConfirmAction(val listener: CompleteClickListener) : (String) -> Unit {
    override fun invoke(it: String) {
        // With no loaded details the right side is null, so no typed string matches and the toast
        // is shown.
        if (it == listener.activity.orderDetailBean?.pickupCode) {
            val bean = OrderOperationBean(
                orderId = listener.activity.orderDetailBean?.skOrderId.toString(),
                orderStatus = "5",
                riderLat = SharedPreferencesUtils.getString("latitude"),
                riderLng = SharedPreferencesUtils.getString("longitude")
            )
            // The bean is logged before the send.
            Util.logUtil("bean=$bean")
            listener.activity.presenter.sendOrderP(listener.activity, bean)
        } else {
            ToastUtil.Toast_ShortUtil(listener.activity, "取货码错误,请重新输入")
        }

    }
}
