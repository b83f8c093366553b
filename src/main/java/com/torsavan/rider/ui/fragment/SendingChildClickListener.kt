/*
 * Routes taps on child views of an in-delivery order row. It looks up the row in
 * fragment.mAdapterSending at the tapped position. Depending on the view id, it shows a QR or
 * address popup, opens a call confirmation, fetches order records, sends an operation request, or
 * starts navigation. Requests go through fragment.presenter. The address and call cases hand off
 * to SendingClickAddressConfirm and SendingClickCallPhoneAction, which read the same row later
 * using the captured position.
 */
package com.torsavan.rider.ui.fragment

import android.view.View

import client.torsavan_overseas.base.util.CommonUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.torsavan.provider.ui.DialogManagerUtils
import com.torsavan.rider.R
import com.torsavan.rider.bean.http.OrderOperationBean
import com.torsavan.rider.tool.SharedPreferencesUtils
import com.torsavan.rider.tool.Util
import com.torsavan.rider.ui.pop.EnterAddressPopup
import com.torsavan.rider.ui.pop.QrPopup

internal class SendingChildClickListener(val fragment: OrderFragment) : OnItemChildClickListener {
    override fun onItemChildClick(
            adapter: BaseQuickAdapter<*, *>,
            view: View, position: Int
    ) {
        // Continues only when isClickAllowed() returns true; otherwise the tap is ignored.
        if (!CommonUtil.isClickAllowed()) return
        // Each lookup falls back to "" only when the adapter or its data is null. get(position)
        // still throws if the position is out of range.
        when (view.id) {
            R.id.order_item_send_address_code -> {         //二维码
                val qrPopup = QrPopup(fragment.requireContext())
                val transCode = fragment.mAdapterSending?.data?.get(position)?.transCode
                // An empty or missing transCode shows the QR for "0"; otherwise it is encoded.
                if (transCode.isNullOrEmpty()) {
                    qrPopup.setData("0")
                } else {
                    qrPopup.setData(transCode.toString())
                }
                qrPopup.showPopupWindow()
            }
            R.id.order_item_send_address_replace -> {    //更改地址
                // The popup is shown first and then filled with the stored "address" value.
                // Confirming sends an operation type "8" request through
                // SendingClickAddressConfirm.
                val popup = EnterAddressPopup(fragment.requireContext())
                popup.showPopupWindow()
                val address = SharedPreferencesUtils.getString("address")
                popup.setData(address)
                popup.setClick(SendingClickAddressConfirm(this,position))
            }
            // Both the contact button and the phone field open the same dialog. Its confirm action
            // captures acceptTel at this moment, and its other action does nothing.
            R.id.order_item_contact_user, R.id.order_item_accept_address_tel -> {   //联系用户
                //call phone
                DialogManagerUtils.getInstance().showTipContentPop(
                    fragment.myContext!!,
                    "拨打用户电话：${fragment.mAdapterSending?.data?.get(position)?.acceptTel ?: ""}",
                    SendingClickCallPhoneAction(this,position),
                    SendingClickDismissAction,
                    "联系用户",
                    "拨打",
                    "取消"
                )

            }
            R.id.order_item_get_order_record -> {       //查看订单记录
                // A missing skOrderId is sent as an empty string.
                fragment.presenter.getOrderRecord(fragment.requireContext(), fragment.mAdapterSending?.data?.get(position)?.skOrderId ?: "")
            }
            R.id.order_item_relay_over_send -> {  //接力完结
                // Sends operation type "5" with the rider's saved latitude and longitude via
                // sendOrderP. It builds the same request as the sure-arrive case.
                val orderOperationBean = OrderOperationBean(
                    skOrderId = fragment.mAdapterSending?.data?.get(position)?.skOrderId
                        ?: "",
                    operationType = "5",
                    latitude = SharedPreferencesUtils.getString("latitude"),
                    longitude = SharedPreferencesUtils.getString("longitude")
                )
                Util.logUtil("bean=${orderOperationBean.toString()}")
                // myContext!! throws if the fragment's context reference is null.
                fragment.presenter.sendOrderP(fragment.myContext!!, orderOperationBean)
            }
            R.id.order_item_navigation_send -> {   //发货地址导航
                // Navigates to the merchant (pickup) location, using "" for any missing field.
                val latitude = fragment.mAdapterSending?.data?.get(position)?.merchantLat ?: ""
                val longitude = fragment.mAdapterSending?.data?.get(position)?.merchantLng ?: ""
                val address = fragment.mAdapterSending?.data?.get(position)?.merchantAddress ?: ""
                fragment.showChoiceNavigationDialog(latitude, longitude, address)
            }
            R.id.order_item_sure_arrive -> {   //确认已送达 （需要上传坐标点）
                // Operation type "5" with the saved coordinates, sent via sendOrderP. This is the
                // same request as relay-over-send.
                val orderOperationBean = OrderOperationBean(
                    skOrderId = fragment.mAdapterSending?.data?.get(position)?.skOrderId
                        ?: "",
                    operationType = "5",
                    latitude = SharedPreferencesUtils.getString("latitude"),
                    longitude = SharedPreferencesUtils.getString("longitude")
                )
                Util.logUtil("bean=${orderOperationBean.toString()}")
                fragment.presenter.sendOrderP(fragment.myContext!!, orderOperationBean)
            }
            R.id.order_item_navigation_address -> {    //收货地址导航
                // Navigates to the recipient's location, using the accept coordinates instead of
                // the merchant ones.
                val latitude = fragment.mAdapterSending?.data?.get(position)?.acceptLat ?: ""
                val longitude = fragment.mAdapterSending?.data?.get(position)?.acceptLng ?: ""
                val address = fragment.mAdapterSending?.data?.get(position)?.acceptAddress ?: ""
                fragment.showChoiceNavigationDialog(latitude, longitude, address)

            }
        }
    }
}
