/*
 * Shows a tips popup from pop_printing_tips whose single btCommon button closes it and then
 * notifies an optional OnClickListener. The button is looked up and wired in onCreatePopupView,
 * and the listener is read at click time, so it can be set before or after the view is built.
 */
package com.torsavan.provider.ui.dialog

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.widget.Button
import android.widget.LinearLayout

import com.torsavan.provider.R

import razerdp.basepopup.BasePopupWindow

class PrintingTipsPop(private val mContext: Context) : BasePopupWindow(mContext) {
    private var onClickListener: OnClickListener? = null
    private var popup_anima: LinearLayout? = null
    private var btn: Button?= null

    override fun initAnimaView(): View = findViewById(R.id.popup_anima)

    override fun onCreatePopupView(): View {
        val view = createPopupById(R.layout.pop_printing_tips)
        val llContent = view.findViewById<LinearLayout>(R.id.llContent)
        popup_anima = view.findViewById<LinearLayout>(R.id.popup_anima)
        btn = view.findViewById<Button>(R.id.btCommon)

        // Dismiss runs first, and the callback happens only when a listener has been registered;
        // otherwise the tap just closes the popup.
        btn!!.setOnClickListener {
            dismiss()
            if(onClickListener != null){
                onClickListener!!.onConfirmClick(it)
            }
        }
        return view
    }

    override fun getClickToDismissView(): View = popupWindowView

    override fun initShowAnimation(): Animation = AnimationSet(false)

    interface OnClickListener {
        fun onConfirmClick(view: View)
    }

    fun setOnClickListener(onClickListener: OnClickListener) {
        this.onClickListener = onClickListener
    }

}
