/*
 * Supplies a callback that does nothing; the state popup uses it as its cancel action.
 */
package com.torsavan.rider.ui.fragment

internal object OrderHomeStateCancelAction : Function0<Unit> {
    override  fun invoke(): Unit {

    }
}
