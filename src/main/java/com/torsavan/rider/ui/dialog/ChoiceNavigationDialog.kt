/*
 * Shows a full-width bottom sheet with three map choices and a cancel entry. initView sizes and
 * anchors the window, then wires each choice's TextView to a stored callback. Each choice passes
 * its own TextView to its callback, if one is set, and then dismisses the dialog. The chainable
 * setters return the dialog, and because the listeners read the callback fields at click time, a
 * setter only has to run before the user taps.
 */
package com.torsavan.rider.ui.dialog

import android.content.Context
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.widget.TextView
import client.xiudian_overseas.base.ui.dialog.BaseDialog
import com.torsavan.rider.R

class ChoiceNavigationDialog(context: Context) : BaseDialog(context, R.style.NewCustomDialog) {

    override fun initDialogLayout() = R.layout.dialog_choice_navigation


    /**
     * The window width is set to the display's pixel width so the sheet spans the screen. The
     * attributes object is assigned back to the window so that the animation and width take
     * effect.
     */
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

        gao_de = findViewById<TextView>(R.id.gao_de_map).apply {
            setOnClickListener {
                onclickGaode?.invoke(gao_de)
                dismiss()
            }
        }

        bai_du = findViewById<TextView>(R.id.baidu_map).apply {
            setOnClickListener {
                onclickBaidu?.invoke(bai_du)
                dismiss()
            }
        }


        tencent = findViewById<TextView>(R.id.tencent_map).apply {
            setOnClickListener {
                onclickTencent?.invoke(tencent)
                dismiss()
            }
        }

    }

    private lateinit var gao_de: TextView

    private var onclickGaode: ((View) -> Unit)? = null
    private var onclickBaidu: ((View) -> Unit)? = null
    private var onclickTencent: ((View) -> Unit)? = null

    fun gaodeOnClick(onclick: (View) -> Unit): ChoiceNavigationDialog {
        this.onclickGaode = onclick
        return this
    }

    fun baiduOnClick(onclick: (View) -> Unit): ChoiceNavigationDialog {
        this.onclickBaidu = onclick
        return this
    }

    fun tencentOnClick(onclick: (View) -> Unit): ChoiceNavigationDialog {
        this.onclickTencent = onclick
        return this
    }

    private lateinit var bai_du: TextView
    private lateinit var tencent: TextView

}
