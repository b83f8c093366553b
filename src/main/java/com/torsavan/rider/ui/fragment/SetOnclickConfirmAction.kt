package com.torsavan.rider.ui.fragment

import android.widget.TextView

import com.torsavan.rider.R

import kotlin.jvm.internal.Ref

internal class SetOnclickConfirmAction(val handler: SetOnclickHandler,val sureText: Ref.ObjectRef<String>) :
    () -> Unit {
    override fun invoke() {
        // sureText is read when invoked. "休息中" goes offline; any other text becomes the title,
        // then goOnLine(1).
        if (sureText.element == "休息中") {
            handler.fragment.presenter.offlineP(handler.fragment.myContext!!)
        } else {
            handler.fragment.view!!.findViewById<TextView>(R.id.home_order_title_state_tv)
                .text = sureText.element
            handler.fragment.goOnLine(1)
        }

    }
}
