package com.torsavan.rider.ui.fragment

import com.torsavan.rider.tool.Util

class SendingCallPhoneAction1(private val action: SendingClickAction, private val position: Int) : () -> Unit {
    override fun invoke() {
        // Throws if myContext is null; a missing adapter, row or number passes "".
        Util.callPhone(
            action.fragment.myContext!!,
            action.fragment.mAdapterSending?.data?.get(position)?.acceptTel ?: ""
        )
    }
}
