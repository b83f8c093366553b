/*
 * Invoking it has no effect; it fills a () -> Unit slot.
 */
package com.torsavan.rider.ui.activity.order

/**
 * 获取骑手当天放弃接单次数时使用的空回调
 */
object GetRiderGiveUpOrderCountAction : () -> Unit {
    override fun invoke() {
    }


}
