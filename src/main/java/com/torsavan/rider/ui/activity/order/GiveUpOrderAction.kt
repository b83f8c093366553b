/*
 * Invoking it has no effect; it fills a () -> Unit slot.
 */
package com.torsavan.rider.ui.activity.order

/**
 * 放弃订单时使用的空回调
 */
object GiveUpOrderAction : () -> Unit {
    override fun invoke() {
    }

}
