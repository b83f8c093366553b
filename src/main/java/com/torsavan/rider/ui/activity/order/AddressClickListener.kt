/*
 * Opens the address-entry popup for the loaded order, prefilled with the address saved under the
 * "address" preference, and passes confirmation to AddressConfirmListener.
 */
package com.torsavan.rider.ui.activity.order

import android.view.View

import com.torsavan.rider.tool.SharedPreferencesUtils
import com.torsavan.rider.ui.pop.EnterAddressPopup

class AddressClickListener(val activity: OrderDetailActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        // Nothing happens until the activity holds an order detail.
        activity.orderDetailBean ?: return
        val popup = EnterAddressPopup(activity)
        popup.showPopupWindow()

        var address = SharedPreferencesUtils.getString("address")
        popup.setData(address)

        popup.setClick(AddressConfirmListener(this))
    }
}
