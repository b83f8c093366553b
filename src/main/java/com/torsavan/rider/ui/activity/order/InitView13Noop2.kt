package com.torsavan.rider.ui.activity.order

import kotlin.jvm.functions.Function0

/**
 * Does nothing when invoked; serves as an empty no-argument callback.
 */
object InitView13Noop2 : Function0<Unit> {
    override fun invoke() {
    }

}
