package com.torsavan.rider.ui.fragment

import com.torsavan.rider.tool.Util

internal class SendingClickCallPhoneAction (val listener: SendingChildClickListener,val position:Int) : () -> Unit {
    override fun invoke() {
        // If the adapter data or acceptTel is null, an empty number is passed.
        Util.callPhone(
            listener.fragment.myContext!!,
            listener.fragment.mAdapterSending?.data?.get(position)?.acceptTel ?: ""
        )
    }
}
