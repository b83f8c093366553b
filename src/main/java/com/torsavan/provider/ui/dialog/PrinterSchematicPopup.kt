/*
 * Shows a popup built from popup_printer_schematic whose confirm view closes the popup and then
 * notifies an optional OnConfirmClickListener. Views are looked up once in onCreatePopupView, so
 * setAutoBtnStr changes the label only after that has run, while the listener may be set at any
 * time before the click.
 */
package com.torsavan.provider.ui.dialog

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.widget.LinearLayout
import android.widget.TextView

import client.xiudian_overseas.base.R

import razerdp.basepopup.BasePopupWindow

class PrinterSchematicPopup(mContext: Context) : BasePopupWindow(mContext) {

    private var onClickListener: OnConfirmClickListener? = null
    private var mTvConfirm: TextView? = null


    override fun onCreatePopupView(): View {
        val view = createPopupById(R.layout.popup_printer_schematic)
        val llContent = view.findViewById<LinearLayout>(R.id.llContent)
        mTvConfirm = view.findViewById(R.id.mTvConfirm)
        // Dismissing first means the listener runs with the popup already closing; with no
        // listener the tap only closes it.
        mTvConfirm!!.setOnClickListener {
            dismiss()
            onClickListener?.onConfirmClick(it)
        }
        return view
    }

    override fun getClickToDismissView(): View = popupWindowView

    fun setOnClickListener(onClickListener: OnConfirmClickListener) {
        this.onClickListener = onClickListener
    }

    fun setAutoBtnStr(text: String) {
        mTvConfirm?.text = text
    }

    interface OnConfirmClickListener {
        fun onConfirmClick(view: View)
    }

    override fun initAnimaView(): View = findViewById(R.id.popup_anima)

    /**
     * An AnimationSet with no child animations, so showing the popup plays no visible animation.
     */
    override fun initShowAnimation(): Animation = AnimationSet(false)

    fun setContent(text: String, confirmStr: String, cancelStr: String) {

    }
}
