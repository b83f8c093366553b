package com.torsavan.rider.ui.fragment

import com.torsavan.rider.tool.Util

internal class SendingClickCallPhoneAction (val listener: SendingChildClickListener,val position:Int) : () -> Unit {
    // Read when the dialog opens (this action is made then), so confirming dials the number shown.
    // If the adapter data or acceptTel is null, an empty number is passed.
    private val acceptTel = listener.fragment.mAdapterSending?.data?.get(position)?.acceptTel ?: ""

    override fun invoke() {
        Util.callPhone(
            listener.fragment.myContext!!,
            acceptTel
        )
    }
}
