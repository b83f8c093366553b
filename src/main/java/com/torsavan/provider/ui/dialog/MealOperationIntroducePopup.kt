/*
 * Shows an introduction popup whose confirm button dismisses it and then reports the clicked view
 * to an optional listener. The button is looked up when the popup view is created and can be
 * relabelled afterwards through setAutoBtnStr.
 */
package com.torsavan.provider.ui.dialog

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.widget.LinearLayout
import android.widget.TextView

import com.torsavan.provider.R

import razerdp.basepopup.BasePopupWindow

class MealOperationIntroducePopup(mContext: Context) :
    BasePopupWindow(mContext) {
    private var mTvConfirm: TextView? = null
    override fun onCreatePopupView(): View {
        val popupView = createPopupById(R.layout.popup_operation_introduce)
        val llContent = popupView.findViewById<LinearLayout>(R.id.llContent)
        mTvConfirm = popupView.findViewById(R.id.btConfirm)
        // Dismissal happens first. With no listener registered, the click only closes the popup.
        mTvConfirm!!.setOnClickListener { v ->
            dismiss()
            if (onClickListener != null) {
                onClickListener!!.onConfirmClick(v)
            }
        }
        return popupView
    }

    override fun initAnimaView(): View {
        return findViewById(R.id.popup_anima)
    }
    override fun initShowAnimation(): Animation? {
        return AnimationSet(false)
    }

    override fun getClickToDismissView(): View {
        return popupWindowView
    }

    fun setContent(text: String, confirmStr: String, cancelStr: String) {
    }


    /**
     * Stays null until setOnClickListener is called, and a later call replaces the earlier
     * listener.
     */
    private var onClickListener: OnConfirmClickListener? = null

    interface OnConfirmClickListener {
        fun onConfirmClick(view: View)
    }

    fun setOnClickListener(onClickListener: OnConfirmClickListener) {
        this.onClickListener = onClickListener
    }

    /**
     * mTvConfirm is assigned only in onCreatePopupView, so a call before that changes nothing.
     */
    fun setAutoBtnStr(text: String) {
        if (mTvConfirm != null) {
            mTvConfirm!!.text = text
        }
    }

}
