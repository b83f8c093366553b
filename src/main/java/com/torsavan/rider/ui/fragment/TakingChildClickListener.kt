/*
 * Routes taps on child views of the in-progress order list to presenter calls, dialogs or
 * navigation. Each branch reads the order at the tapped position from
 * orderFragment.mAdapterTaking's data. A null adapter, data or field becomes an empty string
 * rather than stopping the branch. The calls that use orderFragment.myContext!! throw if that
 * field is null. Start-delivery and arrival both build an OrderOperationBean from the saved
 * coordinates, and the two differ only in type and presenter method.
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

internal class TakingChildClickListener(private val orderFragment: OrderFragment) :
    OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The tap goes on only when CommonUtil.isClickAllowed() returns true; otherwise it is
        // dropped.
        if (!CommonUtil.isClickAllowed()) {
            return
        }
        // Branches on the tapped child's view id; an id that matches no branch is ignored.
        when (view.id) {
            R.id.home_order_title_btn -> {
                // The title button does the same as order_item_give_up: a null adapter, row or id
                // still makes the call, with an empty order id.
                val orderId = orderFragment.mAdapterTaking?.data?.get(position)?.skOrderId ?: ""
                orderFragment.presenter.getRiderGiveUpOrderCountP(
                    orderFragment.myContext!!,
                    orderId, 1
                )
            }
            R.id.home_order_title_phone -> {
                val orderId = orderFragment.mAdapterTaking?.data?.get(position)?.skOrderId ?: ""
                // requireContext() throws if the fragment is detached, unlike the other branches,
                // which throw only when the myContext field is null.
                orderFragment.presenter.getOrderRecord(orderFragment.requireContext(), orderId)
            }
            // All three ids open the same call-the-user dialog.
            R.id.order_item_contact_user_bt_1, R.id.order_item_contact_user_bt, R.id.order_item_text_1 -> {
                // The number is read once, when the dialog opens, so confirming dials the number
                // shown even if the list has changed meanwhile.
                val acceptTel = orderFragment.mAdapterTaking?.data?.get(position)?.acceptTel ?: ""
                DialogManagerUtils.getInstance().showTipContentPop(
                    orderFragment.myContext!!,
                    "拨打用户电话：" + acceptTel,
                    {
                        Util.callPhone(orderFragment.myContext!!, acceptTel)
                    },
                    {},
                    "联系用户", "拨打", "取消"
                )
            }
            R.id.order_item_give_up -> {
                orderFragment.presenter.getRiderGiveUpOrderCountP(
                    orderFragment.myContext!!,
                    orderFragment.mAdapterTaking?.data?.get(position)?.skOrderId ?: "", 1
                )
            }
            R.id.order_item_start_send -> {
                // Type "3" marks starting delivery; latitude and longitude are the strings last
                // saved under those keys in SharedPreferencesUtils, not a fresh reading.
                val orderOperationBean = OrderOperationBean(orderId = orderFragment.mAdapterTaking?.data?.get(position)?.skOrderId ?: "", type = "3", latitude = SharedPreferencesUtils.getString("latitude"),
                    longitude = SharedPreferencesUtils.getString("longitude"))
                Util.logUtil("bean=$orderOperationBean")
                orderFragment.presenter.startSendOrderP(orderFragment.myContext!!, orderOperationBean)
            }
            R.id.order_item_have_arrive -> {
                // Identical to the start-delivery bean except for type "2", and it is sent to
                // arriveOrderP instead.
                val orderOperationBean = OrderOperationBean(orderId = orderFragment.mAdapterTaking?.data?.get(position)?.skOrderId ?: "", type = "2", latitude = SharedPreferencesUtils.getString("latitude"),
                    longitude = SharedPreferencesUtils.getString("longitude"))
                Util.logUtil("bean=$orderOperationBean")
                orderFragment.presenter.arriveOrderP(orderFragment.myContext!!, orderOperationBean)
            }
            R.id.but_func_2_2 -> {
                // Navigates to the merchant's position and address; the row is looked up three
                // times, and each missing value becomes an empty string.
                orderFragment.showChoiceNavigationDialog(orderFragment.mAdapterTaking?.data?.get(position)?.merchantLat ?: "", orderFragment.mAdapterTaking?.data?.get(position)?.merchantLng ?: "", orderFragment.mAdapterTaking?.data?.get(position)?.merchantAddress ?: "")
            }
            R.id.order_item_navi -> {
                // Same dialog, aimed at the delivery address (the accept fields) instead of the
                // merchant.
                orderFragment.showChoiceNavigationDialog(orderFragment.mAdapterTaking?.data?.get(position)?.acceptLat ?: "", orderFragment.mAdapterTaking?.data?.get(position)?.acceptLng ?: "", orderFragment.mAdapterTaking?.data?.get(position)?.acceptAddress ?: "")
            }
        }
    }
}
