/*
 * Presents a two-choice popup, a title plus two rows, and reports which row was tapped through
 * OnClickListener. onCreatePopupView caches every row, label, check icon and the title, then wires
 * each row to dismiss and call choiceTab1 or choiceTab2, while tapping the popup_anima container
 * only dismisses. setContent fills the texts and marks the current choice, and it depends on the
 * cached views, so it has no effect until the popup view exists.
 */
package com.torsavan.provider.ui.dialog

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import client.xiudian_overseas.base.ext.setTextColorEX

import com.torsavan.provider.R

import razerdp.basepopup.BasePopupWindow

class PrintingSettingPop(private val mContext: Context) : BasePopupWindow(mContext) {

    private var onClickListener: OnClickListener? = null
    private var llPrinting1: LinearLayout? = null
    private var llPrinting2: LinearLayout? = null
    private var tvPrinting1: TextView? = null
    private var tvPrinting2: TextView? = null
    private var popup_anima: LinearLayout? = null
    private var ivPopPrinting1:ImageView?=null
    private var ivPopPrinting2:ImageView?=null
    private var tvPrintingTitle:TextView ?= null

    override fun initAnimaView(): View = findViewById(R.id.popup_anima)

    override fun onCreatePopupView(): View {
        val view = createPopupById(R.layout.pop_printing_setting)
        llPrinting1 = view.findViewById(R.id.ll_printing_1)
        llPrinting2 = view.findViewById(R.id.ll_printing_2)
        tvPrinting1 = view.findViewById(R.id.tv_printing_1)
        tvPrinting2= view.findViewById(R.id.tv_printing_2)
        ivPopPrinting1 = view.findViewById(R.id.iv_pop_printing_1)
        ivPopPrinting2 = view.findViewById(R.id.iv_pop_printing_2)
        tvPrintingTitle = view.findViewById(R.id.tv_printing_title)
        popup_anima = view.findViewById(R.id.popup_anima)
        // Each row dismisses before calling back, so the listener sees the popup already closing;
        // without a listener the tap just closes it.
        llPrinting1?.setOnClickListener {
            dismiss()
            onClickListener?.choiceTab1(it)
        }

        llPrinting2?.setOnClickListener {
            dismiss()
            onClickListener?.choiceTab2(it)
        }

        popup_anima?.setOnClickListener {
            dismiss()
        }
        return view
    }

    override fun getClickToDismissView(): View = popupWindowView

    override fun initShowAnimation(): Animation = AnimationSet(false)

    interface OnClickListener {
        fun choiceTab1(view: View)
        fun choiceTab2(view: View)
    }

    fun setOnClickListener(onClickListener: OnClickListener) {
        this.onClickListener = onClickListener
    }

    /**
     * Null texts show as empty, since TextView treats null text as empty. selected picks the
     * highlighted row: "0" for the first and "1" for the second.
     */
    fun setContent(title:String? = "", tabStr1:String? = "",tabStr2:String? ="",selected:String?=null) {
        tvPrinting1?.text = tabStr1
        tvPrinting2?.text = tabStr2
        tvPrintingTitle?.text = title
        // With no selection, the colours and check icons keep whatever state they already had,
        // from the layout or an earlier call.
        if(selected.isNullOrEmpty()){
            return
        }
        // Any other value also changes nothing. For example, selected = "1" colours row two with
        // colorPrimary and row one with text_color_333333, and shows only the second check icon.
        when(selected){
            "0" -> {
                tvPrinting1?.setTextColorEX(context,R.color.colorPrimary)
                tvPrinting2?.setTextColorEX(context,R.color.text_color_333333)
                ivPopPrinting1?.visibility = View.VISIBLE
                ivPopPrinting2?.visibility = View.GONE
            }
            "1" ->{
                tvPrinting1?.setTextColorEX(context,R.color.text_color_333333)
                tvPrinting2?.setTextColorEX(context,R.color.colorPrimary)
                ivPopPrinting1?.visibility = View.GONE
                ivPopPrinting2?.visibility = View.VISIBLE
            }
        }
    }
}
