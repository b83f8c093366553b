/*
 * Supplies a single no-argument callback whose invocation does nothing at all.
 */
package com.torsavan.rider.ui.activity.order

import kotlin.jvm.functions.Function0

object GiveUpOrderVLambda : Function0<Unit> {
    override fun invoke() {
    }

}
