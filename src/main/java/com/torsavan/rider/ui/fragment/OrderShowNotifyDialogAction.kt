/*
 * Supplies a reusable no-argument callback whose invoke does nothing.
 */
package com.torsavan.rider.ui.fragment

internal object OrderShowNotifyDialogAction : Function0<Unit> {
    override  fun invoke(): Unit {

    }
}
