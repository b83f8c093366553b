/*
 * Shows a popup with an editable tips field and confirm and cancel buttons. onCreatePopupView
 * inflates dialog_business_tips and wires both buttons to dismiss the popup first. Each button
 * then forwards its click to the matching method of the registered OnClickListener. The caller
 * reads the entered text back with getTipsValue.
 */
package com.torsavan.provider.ui.dialog

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.torsavan.provider.R
import razerdp.basepopup.BasePopupWindow

class BusinessTipsPop(private val mContext: Context) : BasePopupWindow(mContext) {

    private var popup_anima: LinearLayout? = null
    private var etTips: EditText? = null
    private var tvConfirm: TextView? = null
    private var tvCancel: TextView? = null
    private var onClickListener: OnClickListener? = null

    override fun initShowAnimation(): Animation {
        return AnimationSet(false)
    }

    override fun getClickToDismissView(): View {
        return popupWindowView
    }

    override fun onCreatePopupView(): View {
        val inflate = createPopupById(R.layout.dialog_business_tips)
        etTips = inflate.findViewById(R.id.et_tips)
        popup_anima = inflate.findViewById(R.id.popup_anima)
        tvCancel = inflate.findViewById(R.id.tvCancel)
        tvConfirm = inflate.findViewById(R.id.tvConfirm)
        tvConfirm!!.setOnClickListener { v ->
            dismiss()
            onClickListener?.onConfirmClick(v)
        }
        tvCancel!!.setOnClickListener { v ->
            dismiss()
            onClickListener?.onCancelClick(v)
        }
        return inflate
    }

    /**
     * An empty string is ignored, so any text already in the field stays. Only non-empty text
     * replaces it.
     */
    fun setTips(str: String) {
        if (str.isNotEmpty()) {
            etTips?.setText(str)
        }
    }

    /**
     * Only one listener is kept, and a later call replaces it. Without one, both buttons just
     * dismiss.
     */
    fun setOnClickListener(onClickListener: OnClickListener) {
        this.onClickListener = onClickListener
    }

    /**
     * Leading and trailing whitespace is removed, so input made only of spaces comes back as an
     * empty string.
     */
    fun getTipsValue(): String {
        return etTips?.text.toString().trim()
    }

    override fun initAnimaView(): View {

        return findViewById(R.id.popup_anima)
    }

    interface OnClickListener {
        fun onConfirmClick(view: View)
        fun onCancelClick(view: View)
    }
}
