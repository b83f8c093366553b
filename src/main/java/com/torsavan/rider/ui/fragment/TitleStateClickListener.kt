/*
 * On click, reads the state label in the fragment's view, which must exist, and opens a popup
 * offering the opposite state, with OrderHomeStateConfirmAction built from this listener and the
 * chosen title, plus the no-op OrderHomeStateCancelAction.
 */
package com.torsavan.rider.ui.fragment

import android.view.View
import android.widget.TextView

import com.torsavan.provider.ui.DialogManagerUtils
import com.torsavan.rider.R

internal class TitleStateClickListener(val orderFragment: OrderFragment) :
    View.OnClickListener {


    override fun onClick(view: View) {
        var okBtText: String? = null
        var contentTitle = "休息中"
        val tvStateValue = orderFragment.view!!
            .findViewById(R.id.home_order_title_state_tv) as TextView
        // Any label other than "休息中" keeps the default title and takes the else branch.
        if (tvStateValue.text == "休息中") {
            contentTitle = "接单中"
            okBtText = "开始接单"
        } else {
            okBtText = "下线休息"
        }
        DialogManagerUtils.getInstance().showOffinePopup(
            orderFragment.myContext!!,
            OrderHomeStateConfirmAction(this, contentTitle), OrderHomeStateCancelAction,
            okBtText
        )
    }
}
