/*
 * Call-button callback that dials the merchant phone of the order held by
 * ContactMerchantTipClickListener's activity.
 */
package com.torsavan.rider.ui.activity.order

import com.torsavan.rider.tool.Util

class ContactMerchantTipCallAction(private val listener: ContactMerchantTipClickListener) : () -> Unit {
    override fun invoke() {
        Util.callPhone(listener.activity, listener.activity.orderDetailBean?.merchantTel.toString())
    }
}
