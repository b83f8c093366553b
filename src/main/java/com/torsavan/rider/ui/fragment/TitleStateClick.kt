/*
 * Opens the online/offline popup from the home title's state text and chooses both the confirm
 * button label and the state that OfflineToggleAction applies when confirmed.
 */
package com.torsavan.rider.ui.fragment

import android.view.View
import android.widget.TextView

import com.torsavan.provider.ui.DialogManagerUtils
import com.torsavan.rider.R

/**
 * 首页点击上线状态的点击事件
 */
class TitleStateClick(val runningFragment: RunningFragment) : View.OnClickListener {

    override fun onClick(v: View?) {

        var sureText = "休息中"

        // Example: a title reading "休息中" gives button "开始接单" and sureText "接单中". Any other title
        // gives "下线休息" and keeps sureText as "休息中".
        val okBtText = if (runningFragment.requireView().findViewById<TextView>(R.id.home_running_title_state_tv).text == "休息中") {
            sureText = "接单中"
            "开始接单"
        } else {
            "下线休息"
        }

        DialogManagerUtils.getInstance().showOffinePopup(runningFragment.myContext!!, OfflineToggleAction(this, sureText), CancelAction, okBtText)

    }

}
