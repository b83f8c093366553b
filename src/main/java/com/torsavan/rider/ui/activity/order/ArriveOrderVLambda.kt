/*
 * Supplies a single no-argument callback whose invocation does nothing.
 */
package com.torsavan.rider.ui.activity.order

import kotlin.jvm.functions.Function0

object ArriveOrderVLambda : Function0<Unit> {
    override fun invoke() {
    }

}
