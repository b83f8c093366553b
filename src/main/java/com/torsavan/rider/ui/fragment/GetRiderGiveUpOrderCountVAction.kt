/*
 * Function object whose invoke is empty; invoking it has no effect.
 */
package com.torsavan.rider.ui.fragment

internal object GetRiderGiveUpOrderCountVAction :  () -> Unit {

    override fun invoke() {

    }
}
