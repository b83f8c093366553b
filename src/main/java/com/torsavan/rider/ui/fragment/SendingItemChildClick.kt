/*
 * Handles taps on buttons inside each item of the running fragment's sending-order list, reading
 * that item from runningFragment.mAdapterSending by position. The navigation buttons pass the
 * merchant or recipient coordinates and address to showChoiceNavigationDialog. The contact buttons
 * open a confirm popup whose action makes the call. The pickup-confirm button either opens a
 * pickup-code popup or submits an OrderOperationBean through runningFragment.presenter.sendOrderP.
 * The popup actions receive this object and the position, and reach the fragment through the
 * fragment property. Every popup and submit path needs runningFragment.myContext to be set, since
 * it is read with !!.
 */
package com.torsavan.rider.ui.fragment

import android.view.View

import client.torsavan_overseas.base.util.CommonUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torsavan.provider.ui.DialogManagerUtils
import com.torsavan.rider.R
import com.torsavan.rider.bean.http.OrderOperationBean
import com.torsavan.rider.tool.SharedPreferencesUtils
import com.torsavan.rider.tool.Util

/**
 * Holds one RunningFragment. It serves both as the list's child-click listener and as the
 * SendingClickAction handed to each popup action it creates.
 */
class SendingItemChildClick(private val runningFragment: RunningFragment) : OnItemChildClickListener, SendingClickAction {

    /**
     * Exposes the same fragment through SendingClickAction, so the actions built from this object
     * act on it.
     */
    override val fragment: RunningFragment get() = runningFragment

    /**
     * position indexes mAdapterSending's data. A null adapter turns every item read below into
     * null, which becomes an empty string or falls to a default branch.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

        // Goes on only when CommonUtil.isClickAllowed() returns true. Any other result drops the
        // click, so a burst of taps cannot stack dialogs or submit twice.
        if (!CommonUtil.isClickAllowed()) {
            return
        }

        // Only the listed view ids do anything. A child click on any other id matches no branch
        // and has no effect.
        when (view.id) {
            R.id.running_order_item_contact_merchant,
            R.id.running_order_item_go_home_merchant -> {
                // Both merchant buttons open the same navigation chooser. A missing item still
                // opens the dialog, with empty strings for lat, lng and address.
                val lat = runningFragment.mAdapterSending?.data?.get(position)?.merchantLat ?: ""
                val lng = runningFragment.mAdapterSending?.data?.get(position)?.merchantLng ?: ""
                val address = runningFragment.mAdapterSending?.data?.get(position)?.merchantAddress ?: ""
                runningFragment.showChoiceNavigationDialog(lat, lng, address)
            }
            // 取货联系用户
            R.id.running_order_item_contact_user,
            R.id.running_order_item_contact_user1 -> {
                // The call runs in SendingCallRecipientAction only after the rider confirms. Cancelling
                // runs the no-op CancelAction.
                DialogManagerUtils.getInstance().showTipContentPop(
                    runningFragment.myContext!!,
                    "拨打收件人电话：" + (runningFragment.mAdapterSending?.data?.get(position)?.acceptTel ?: ""),
                    SendingCallRecipientAction(this, position), CancelAction, "联系收件人", "拨打", "取消"
                )
            }
            // 派件联系用户
            R.id.running_order_item_contact_send -> {
                // This also shows acceptTel, but confirming runs SendingCallUserAction instead of
                // SendingCallRecipientAction.
                DialogManagerUtils.getInstance().showTipContentPop(
                    runningFragment.myContext!!,
                    "拨打用户电话：" + (runningFragment.mAdapterSending?.data?.get(position)?.acceptTel ?: ""),
                    SendingCallUserAction(this, position), CancelAction, "联系用户", "拨打", "取消"
                )
            }
            // 去收件
            R.id.running_order_item_go_home_send -> {
                // Works like the merchant branch, but uses the recipient's accept coordinates and
                // address.
                val lat = runningFragment.mAdapterSending?.data?.get(position)?.acceptLat ?: ""
                val lng = runningFragment.mAdapterSending?.data?.get(position)?.acceptLng ?: ""
                val address = runningFragment.mAdapterSending?.data?.get(position)?.acceptAddress ?: ""
                runningFragment.showChoiceNavigationDialog(lat, lng, address)
            }
            // 点击确认取货
            R.id.running_order_item_submit_receipt -> {

                // orderSubType decides which detail block holds needPickupCode. Kotlin's nullable
                // equals returns false for a null subType, so an order with no subType, or with
                // any value other than "1", "2" or "3", reaches the last else and submits at once.
                // For example, subType "4" submits without checking for any code.
                val subType = runningFragment.mAdapterSending?.data?.get(position)?.orderSubType

                if (subType.equals("1")) {

                    // helpTake is read only for subType "1"; helpDeliver and helpBuy play the same
                    // role for "2" and "3".
                    val need = runningFragment.mAdapterSending?.data?.get(position)?.orderDetailModel?.helpTake

                    // needPickupCode == 1 opens the code popup and returns, so the submit happens
                    // in HelpTakePickupCodeAction, not here. A null helpTake submits without asking for a
                    // code.
                    if (need != null && need.needPickupCode == 1) {

                        DialogManagerUtils.getInstance().showEnterCodePopup(
                            runningFragment.myContext!!, HelpTakePickupCodeAction(this, position), CancelAction
                        )

                        return
                    }
                    else {
                        // A missing item gives an empty skOrderId, and the bean is still built and
                        // sent with it.
                        val skOrderId = runningFragment.mAdapterSending?.data?.get(position)?.skOrderId ?: ""
                        // The coordinates are the last values stored under the "latitude" and
                        // "longitude" preference keys, not a new location reading.
                        val latitude = SharedPreferencesUtils.getString("latitude")
                        val longitude = SharedPreferencesUtils.getString("longitude")
                        // Only the order id, operation "5", the two coordinates and the trailing 0
                        // are filled in; all other fields are null. The same bean is built in each
                        // of the four submit paths.
                        val bean = OrderOperationBean(
                            null,
                            null,
                            skOrderId,
                            "5",
                            null,
                            null,
                            null,
                            latitude,
                            longitude,
                            null,
                            null,
                            null,
                            0
                        )
                        // Logs the whole bean, coordinates included, before it is sent.
                        Util.logUtil("bean=" + bean.toString())
                        // Hands the bean to the presenter; this listener neither waits for nor
                        // handles the result.
                        runningFragment.presenter.sendOrderP(runningFragment.myContext!!, bean)
                    }

                } else if (subType.equals("2")) {

                    val need = runningFragment.mAdapterSending?.data?.get(position)?.orderDetailModel?.helpDeliver

                    // Example: subType "2" with helpDeliver.needPickupCode == 1 shows the code
                    // popup with HelpDeliverPickupCodeAction. A needPickupCode of 0, or a null
                    // helpDeliver, falls to the direct submit below.
                    if (need != null && need.needPickupCode == 1) {

                        DialogManagerUtils.getInstance().showEnterCodePopup(
                            runningFragment.myContext!!,
                            HelpDeliverPickupCodeAction(this, position), CancelAction
                        )

                        // Returning skips the submit here and leaves it to
                        // HelpDeliverPickupCodeAction.
                        return
                    }
                    else {
                        val skOrderId = runningFragment.mAdapterSending?.data?.get(position)?.skOrderId ?: ""
                        val latitude = SharedPreferencesUtils.getString("latitude")
                        val longitude = SharedPreferencesUtils.getString("longitude")
                        val bean = OrderOperationBean(
                            null,
                            null,
                            skOrderId,
                            "5",
                            null,
                            null,
                            null,
                            latitude,
                            longitude,
                            null,
                            null,
                            null,
                            0
                        )
                        Util.logUtil("bean=" + bean.toString())
                        runningFragment.presenter.sendOrderP(runningFragment.myContext!!, bean)
                    }


                }
                else if (subType.equals("3")) {

                    // For subType "3", the code flag comes from helpBuy and the popup runs
                    // HelpBuyPickupCodeAction.
                    val need = runningFragment.mAdapterSending?.data?.get(position)?.orderDetailModel?.helpBuy

                    if (need != null && need.needPickupCode == 1) {

                        DialogManagerUtils.getInstance().showEnterCodePopup(
                            runningFragment.myContext!!,
                            HelpBuyPickupCodeAction(this, position), CancelAction
                        )

                        return
                    }
                    else {
                        val skOrderId = runningFragment.mAdapterSending?.data?.get(position)?.skOrderId ?: ""
                        val latitude = SharedPreferencesUtils.getString("latitude")
                        val longitude = SharedPreferencesUtils.getString("longitude")
                        val bean = OrderOperationBean(
                            null,
                            null,
                            skOrderId,
                            "5",
                            null,
                            null,
                            null,
                            latitude,
                            longitude,
                            null,
                            null,
                            null,
                            0
                        )
                        Util.logUtil("bean=" + bean.toString())
                        runningFragment.presenter.sendOrderP(runningFragment.myContext!!, bean)
                    }


                }
                else {
                    // Catches null or unknown subTypes. There is no pickup-code check here; the
                    // code goes straight to the operation "5" submit.
                    val skOrderId = runningFragment.mAdapterSending?.data?.get(position)?.skOrderId ?: ""
                    val latitude = SharedPreferencesUtils.getString("latitude")
                    val longitude = SharedPreferencesUtils.getString("longitude")
                    val bean = OrderOperationBean(
                        null,
                        null,
                        skOrderId,
                        "5",
                        null,
                        null,
                        null,
                        latitude,
                        longitude,
                        null,
                        null,
                        null,
                        0
                    )
                    Util.logUtil("bean=" + bean.toString())
                    runningFragment.presenter.sendOrderP(runningFragment.myContext!!, bean)
                }
            }
        }
    }

}
