/*
 * Handles confirmation in the change-address popup. It builds an operation type "8" request for
 * the row at the captured position, adding the saved latitude and longitude and the entered
 * address as hostDeliveryAddress. It then logs the request and sends it through the presenter's
 * sendRelayOrderP. The row is read at confirm time, so it reflects the list's current contents.
 */
package com.torsavan.rider.ui.fragment

import com.torsavan.rider.bean.http.OrderOperationBean
import com.torsavan.rider.tool.SharedPreferencesUtils
import com.torsavan.rider.tool.Util
import com.torsavan.rider.ui.pop.EnterAddressPopup

internal class SendingClickAddressConfirm (val listener: SendingChildClickListener,val position:Int): EnterAddressPopup.ConfirmClick {
    override fun onClick(address: String) {
        val orderOperationBean = OrderOperationBean(
            skOrderId = listener.fragment.mAdapterSending?.data?.get(position)?.skOrderId
                ?: "",
            operationType = "8",
            latitude = SharedPreferencesUtils.getString("latitude"),
            longitude = SharedPreferencesUtils.getString("longitude"),
            hostDeliveryAddress = address
        )
        Util.logUtil("bean=${orderOperationBean.toString()}")
        listener.fragment.presenter.sendRelayOrderP(listener.fragment.myContext!!, orderOperationBean)
    }
}
