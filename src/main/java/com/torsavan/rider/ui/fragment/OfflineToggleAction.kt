/*
 * Confirms the choice made in the online/offline popup and switches the rider's state. A sureText
 * of "休息中" asks the presenter to go offline; any other value is shown as the title text before the
 * fragment goes online.
 */
package com.torsavan.rider.ui.fragment

import android.widget.TextView

import com.torsavan.rider.R

/**
 * Confirm action for the online/offline popup. sureText is the value TitleStateClick chose.
 */
class OfflineToggleAction(
    private val listener: TitleStateClick,
    private val sureText: String
) : () -> Unit {

    override fun invoke() {

        // TitleStateClick passes "休息中" only when the title did not already read "休息中".
        if (sureText == "休息中") {
            listener.runningFragment.presenter.offlineP(listener.runningFragment.myContext!!)
        } else {
            listener.runningFragment.requireView()
                .findViewById<TextView>(R.id.home_running_title_state_tv).text = sureText
            listener.runningFragment.goOnLine(1)
        }

    }

}
