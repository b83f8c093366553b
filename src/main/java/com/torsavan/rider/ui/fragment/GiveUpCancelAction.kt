/*
 * No-op callback: calling this object runs an empty body and returns.
 */
package com.torsavan.rider.ui.fragment

internal object GiveUpCancelAction : () -> Unit {
    override fun invoke() {

    }
}
