/*
 * Call callback that dials riderPhone of the order held by ContactRiderClickListener's activity.
 */
package com.torsavan.rider.ui.activity.order

import com.torsavan.rider.tool.Util

class ContactRiderCallAction(private val listener: ContactRiderClickListener) : () -> Unit {
    override fun invoke() {
        // A null order or phone reaches callPhone as the text "null".
        Util.callPhone(listener.activity, listener.activity.orderDetailBean?.riderPhone.toString())
    }
}
