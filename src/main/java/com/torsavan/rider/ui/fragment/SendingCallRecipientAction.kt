package com.torsavan.rider.ui.fragment

import com.torsavan.rider.tool.Util

class SendingCallRecipientAction(private val action: SendingClickAction, private val position: Int) : () -> Unit {
    // Read when the dialog opens (this action is made then), so confirming dials the number shown.
    private val acceptTel = action.fragment.mAdapterSending?.data?.get(position)?.acceptTel ?: ""

    override fun invoke() {
        // Throws if myContext is null; a missing adapter, row or number passes "".
        Util.callPhone(
            action.fragment.myContext!!,
            acceptTel
        )
    }
}
