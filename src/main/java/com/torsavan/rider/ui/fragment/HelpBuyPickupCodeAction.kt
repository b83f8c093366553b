/*
 * Checks a pickup code typed for the sending-list order at position against that order's
 * pickupCode. On a match it builds an OrderOperationBean from the order's skOrderId and the saved
 * latitude and longitude, logs it, and passes it to the presenter's sendOrderP. Otherwise it shows
 * a short toast asking for the code again.
 */
package com.torsavan.rider.ui.fragment

import client.torsavan_overseas.base.util.ToastUtil
import com.torsavan.rider.bean.http.OrderOperationBean
import com.torsavan.rider.tool.SharedPreferencesUtils
import com.torsavan.rider.tool.Util

class HelpBuyPickupCodeAction(private val action: SendingClickAction, private val position: Int) : (String) -> Unit {
    override fun invoke(code: String) {
        // A missing adapter, data list or item makes the right side null, which never equals the
        // non-null code, so the error toast shows.
        if (code == action.fragment.mAdapterSending?.data?.get(position)?.pickupCode) {//取货码正确
            val skOrderId = action.fragment.mAdapterSending?.data?.get(position)?.skOrderId ?: ""
            val latitude = SharedPreferencesUtils.getString("latitude")
            val longitude = SharedPreferencesUtils.getString("longitude")
            val bean =
                OrderOperationBean(
                    null, null, skOrderId, "5", null,
                    null, null, latitude, longitude,
                    null, null, null
                )
            Util.logUtil("bean=$bean")
            action.fragment.presenter.sendOrderP(
                action.fragment.myContext!!, bean
            )
        } else {
            ToastUtil.Toast_ShortUtil(action.fragment.myContext!!, "取货码错误,请重新输入")
        }
    }
}
