package com.torsavan.rider.ui.fragment

import android.widget.TextView

import com.torsavan.rider.R

internal class OrderHomeStateConfirmAction(val listener: TitleStateClickListener, val contentTitle: String) :
    () -> Unit {
    override fun invoke() {
        // contentTitle is read when invoked. "休息中" goes offline; any other text becomes the title,
        // then goOnLine(1).
        if (contentTitle == "休息中") {
            listener.orderFragment.presenter.offlineP(listener.orderFragment.myContext!!)
        } else {
            listener.orderFragment.view!!.findViewById<TextView>(R.id.home_order_title_state_tv)
                .text = contentTitle
            listener.orderFragment.goOnLine(1)
        }

    }
}
