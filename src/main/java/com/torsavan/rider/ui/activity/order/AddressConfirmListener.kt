/*
 * Turns the confirmed address into an OrderOperationBean with operation code "8" and sends it
 * through the activity's presenter via sendRelayOrderP, together with the rider coordinates stored
 * in preferences.
 */
package com.torsavan.rider.ui.activity.order

import com.torsavan.rider.bean.http.OrderOperationBean
import com.torsavan.rider.tool.SharedPreferencesUtils
import com.torsavan.rider.tool.Util
import com.torsavan.rider.ui.pop.EnterAddressPopup

class AddressConfirmListener(val listener: AddressClickListener) : EnterAddressPopup.ConfirmClick {
    override fun onClick(address: String) {
        // With no order detail, toString on the null id gives the text "null", so the request is
        // still built.
        val orderId = listener.activity.orderDetailBean?.skOrderId.toString()
        val riderLatitude = SharedPreferencesUtils.getString("latitude")
        val riderLongitude = SharedPreferencesUtils.getString("longitude")
        // Coordinates go in as the stored strings, unparsed, and the confirmed address is the last
        // argument.
        val bean = OrderOperationBean(
            null, null, orderId, "8", null, null, null, riderLatitude,
            riderLongitude, address
        )
        Util.logUtil("bean=${bean.toString()}")

        listener.activity.presenter.sendRelayOrderP(listener.activity, bean)
    }
}
