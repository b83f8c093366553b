/*
 * A no-argument action whose invoke body is empty, so invoking it has no effect.
 */
package com.torsavan.rider.ui.activity.order

object SendRelayOrderAction : () -> Unit {
    override fun invoke(): Unit {
    }

}
