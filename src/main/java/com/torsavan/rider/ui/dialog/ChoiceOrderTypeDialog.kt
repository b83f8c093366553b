/*
 * Shows a full-width bottom sheet with two order-type choices and a cancel entry. The chosen type
 * is reported through the ButtonClick listener given to setClick.
 */
package com.torsavan.rider.ui.dialog

import android.content.Context
import android.util.DisplayMetrics
import android.view.Gravity
import android.widget.TextView
import client.xiudian_overseas.base.ui.dialog.BaseDialog
import com.torsavan.rider.R

class ChoiceOrderTypeDialog(context: Context) : BaseDialog(context, R.style.NewCustomDialog) {
    override fun initDialogLayout() = R.layout.dialog_choice_order_type

    private var click: ButtonClick? = null

    fun setClick(mClick: ButtonClick) {
        click = mClick
    }

    override fun initView() {
        val dm = DisplayMetrics()
        val display = window?.windowManager?.defaultDisplay
        display?.getMetrics(dm)
        val lp = window?.attributes
        lp?.windowAnimations = R.style.BottomInAndOutStyle
        window?.setGravity(Gravity.BOTTOM)
        lp?.width = dm.widthPixels
        window?.attributes = lp

        findViewById<TextView>(R.id.cancle).setOnClickListener { dismiss() }

        // This entry reports type 2 and over_complete reports 1. With no listener set, either tap
        // only dismisses the dialog.
        findViewById<TextView>(R.id.over_send).setOnClickListener {
            click?.onClick(2)
            dismiss()
        }

        findViewById<TextView>(R.id.over_complete).setOnClickListener {
            click?.onClick(1)
            dismiss()
        }
    }

    /**
     * Receives the chosen type code, which is 1 or 2.
     */
    interface ButtonClick {
        fun onClick(type: Int)
    }
}
