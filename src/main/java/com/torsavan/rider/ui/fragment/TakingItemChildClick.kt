/*
 * Routes child-view clicks in the fragment's running-order list to navigation, order status
 * requests, abandonment and phone calls. A click first passes a throttle check, then the view id
 * picks the branch, and the row's data is read from fragment.mAdapterTaking at the clicked
 * position. Status branches build an OrderOperationBean from the order id, an operation code
 * string and the latitude and longitude saved in SharedPreferences, log it, and pass it to the
 * fragment's presenter. Abandoning and calling open a confirmation dialog first, and only its
 * confirm callback acts.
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

class  TakingItemChildClick : OnItemChildClickListener {
    /**
     * Every branch reads the adapter data, context and presenter through this reference at click
     * time rather than caching them.
     */
    var fragment: RunningFragment

    constructor(fragment: RunningFragment) {
        this.fragment = fragment;
    }

    /**
     * position indexes fragment.mAdapterTaking's data, not the adapter passed in; a missing
     * adapter or data list gives empty strings, while a position outside the list throws from get.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Work continues only when CommonUtil.isClickAllowed() returns true; otherwise the click is
        // dropped.
        if (!CommonUtil.isClickAllowed()) {
            return
        }
        when (view.getId()) {
            // Both views lead to the merchant's coordinates and address; missing fields become
            // empty strings before reaching the navigation dialog.
            R.id.running_order_item_navigation, R.id.running_order_item_start_map -> {
                var latitude = fragment.mAdapterTaking?.data?.get(position)?.merchantLat ?: ""
                var longitude = fragment.mAdapterTaking?.data?.get(position)?.merchantLng ?: ""
                var address = fragment.mAdapterTaking?.data?.get(position)?.merchantAddress ?: ""
                fragment.showChoiceNavigationDialog(latitude, longitude, address)
            }
            // Mirrors the merchant branch but uses the accept fields, so it navigates to the
            // customer's location.
            R.id.running_order_item_customer_navigation -> {
                var latitude = fragment.mAdapterTaking?.data?.get(position)?.acceptLat ?: ""
                var longitude = fragment.mAdapterTaking?.data?.get(position)?.acceptLng ?: ""
                var address = fragment.mAdapterTaking?.data?.get(position)?.acceptAddress ?: ""
                fragment.showChoiceNavigationDialog(latitude, longitude, address)
            }
            R.id.running_order_item_arrive -> {
                var orderId = fragment.mAdapterTaking?.data?.get(position)?.skOrderId ?: ""
                var latitude: String = SharedPreferencesUtils.getString("latitude")
                var longitude: String = SharedPreferencesUtils.getString("longitude")
                // The bean is positional: order id third, operation code fourth, saved latitude
                // and longitude eighth and ninth, all other slots null. This branch sends "2",
                // start sends "3" and give up sends "4".
                var orderOperationBean = OrderOperationBean(null,null,orderId,"2",null,null,null,latitude,longitude,null,null,null)
                //点击到店
                Util.logUtil("bean="+orderOperationBean.toString())
                // myContext!! throws if the fragment has no context when the click arrives.
                fragment.presenter.arriveOrderP(fragment.myContext!!, orderOperationBean)
            }
            R.id.running_order_item_start -> {
                var orderId = fragment.mAdapterTaking?.data?.get(position)?.skOrderId ?: ""
                var latitude: String = SharedPreferencesUtils.getString("latitude")
                var longitude: String = SharedPreferencesUtils.getString("longitude")
                var orderOperationBean = OrderOperationBean(null,null,orderId,"3",null,null,null,latitude,longitude,null,null,null)
                //点击开始配送
                Util.logUtil("bean="+orderOperationBean.toString())
                fragment.presenter.startSendOrderP(fragment.myContext!!, orderOperationBean)
            }
            R.id.running_order_item_give_up->{
                //放弃
                DialogManagerUtils.getInstance().showTipContentPop(fragment.myContext!!,"确认要放弃订单吗?",
                        {
                            // Runs only on confirm, so the row at position and the saved
                            // coordinates are read when the user confirms, not when the dialog
                            // opened.
                            var orderId = fragment.mAdapterTaking?.data?.get(position)?.skOrderId ?: ""
                            var latitude: String = SharedPreferencesUtils.getString("latitude")
                            var longitude: String = SharedPreferencesUtils.getString("longitude")
                            var orderOperationBean = OrderOperationBean(null,null,orderId,"4",null,null,null,latitude,longitude,null,null,null)
                            Util.logUtil("bean="+orderOperationBean.toString())
                            fragment.presenter.giveUpOrderP(fragment.myContext!!, orderOperationBean)
                        },{},"提示","确认","取消")
            }
            // Same branch as the first give-up view, so a change to one should be made in the
            // other too.
            R.id.running_order_item_give_up2->{
                //放弃
                DialogManagerUtils.getInstance().showTipContentPop(fragment.myContext!!,"确认要放弃订单吗?",
                        {
                            var orderId = fragment.mAdapterTaking?.data?.get(position)?.skOrderId ?: ""
                            var latitude: String = SharedPreferencesUtils.getString("latitude")
                            var longitude: String = SharedPreferencesUtils.getString("longitude")
                            var orderOperationBean = OrderOperationBean(null,null,orderId,"4",null,null,null,latitude,longitude,null,null,null)
                            Util.logUtil("bean="+orderOperationBean.toString())
                            fragment.presenter.giveUpOrderP(fragment.myContext!!, orderOperationBean)
                        },{},"提示","确认","取消")
            }
            R.id.running_order_item_call -> {
                //拨打用户电话
                // Read when the dialog opens, so confirming dials the number shown. With no
                // acceptTel the call gets an empty string.
                val acceptTel = fragment.mAdapterTaking?.data?.get(position)?.acceptTel ?: ""
                DialogManagerUtils.getInstance().showTipContentPop(fragment.myContext!!,"拨打用户电话："+acceptTel,
                        {
                            Util.callPhone(fragment.myContext!!,acceptTel)
                        },{},"联系用户","拨打","取消")
            }
        }
    }

}
