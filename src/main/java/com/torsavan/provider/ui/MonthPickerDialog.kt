/*
 * Shows a centered dialog with a year-and-month wheel picker and reports choices through optional
 * callbacks. Touching outside the dialog does not close it. Callers register the year, month and
 * confirm handlers through the ...Fun setters. The year and month handlers get one call from
 * initView with the current values, so they must be set before initView runs, and then one call on
 * each wheel move with the wheel index and label. Confirm runs its handler and then dismisses,
 * while cancel only dismisses.
 */
package com.torsavan.provider.ui

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

import client.xiudian_overseas.base.ext.onClick
import client.xiudian_overseas.base.ui.dialog.BaseDialog

import cn.qqtheme.framework.picker.DatePicker
import cn.qqtheme.framework.util.ConvertUtils

import com.torsavan.provider.R

import java.util.Calendar

class MonthPickerDialog(context: Context ,activity: Activity): BaseDialog(context, R.style.CustomDialog) {

    private lateinit var tvCancel: TextView
    private lateinit var tvConfirm: TextView
    var activity:Activity = activity

    /**
     * Receives the wheel index and the year label; the first call from initView passes index 0,
     * whatever wheel position the current year holds.
     */
    var onYResult: ((Int,String) -> Unit)? = null

    var onMResult: ((Int,String) -> Unit)? = null

    var onConfirmResult: (() ->Unit)? =null
    override fun initDialogLayout(): Int {
        return R.layout.dialog_time
    }

    override fun initView() {
        initLocation(Gravity.CENTER, 0, 30f, 0)
        tvCancel = findViewById(R.id.tvCancel)
        tvConfirm = findViewById(R.id.tvConfirm)
        tvConfirm.onClick {
            onConfirmResult?.invoke()
            dismiss()
        }
        tvCancel.onClick { dismiss() }
        // 不可点击外部取消
        setCanceledOnTouchOutside(false)


        val picker01 = DatePicker(activity, 0)
        picker01.setUseWeight(false)
        picker01.setTextPadding(ConvertUtils.toPx(context,15f))
        picker01.setCycleDisable(false)
        picker01.setTopLineVisible(false)
        val y = Calendar.getInstance().get(Calendar.YEAR)
        // Calendar.MONTH is zero-based; plus one reports January as "1", as the picker counts.
        val m = Calendar.getInstance().get(Calendar.MONTH) + 1

        // If the handlers are still null here, this first report of the current year and month is
        // lost and only later wheel moves reach the caller.
        onYResult?.invoke(0,y.toString())
        onMResult?.invoke(0,m.toString())
        picker01.setTextColor(activity.resources.getColor(R.color.text_color_333333))
        picker01.setLabelTextColor(activity.resources.getColor(R.color.text_color_333333))
        picker01.setLineColor(activity.resources.getColor(R.color.colorPrimary))
        picker01.setOnWheelListener(object : DatePicker.OnWheelListener {
            override fun onYearWheeled(index: Int, year: String?) {
                onYResult?.invoke(index,year!!)
            }

            override fun onMonthWheeled(index: Int, month: String?) {
                onMResult?.invoke(index,month!!)
            }

            // Day changes are not forwarded to any callback.
            override fun onDayWheeled(index: Int, day: String?) {

            }

        })
        // Only the picker's content view is used, added into the llTimeContent1 container of this
        // dialog's layout.
        findViewById<LinearLayout>(R.id.llTimeContent1).addView(picker01.contentView)
    }
    /**
     * Replaces any earlier year handler, since only one handler is held at a time; the other two
     * setters work the same way.
     */
    fun onYResultFun(onY: (Int,String) ->Unit){
        this.onYResult=onY
    }

    fun onMResultFun(onM: (Int,String) ->Unit){
        this.onMResult=onM
    }

    fun onConfirmResultFun(onConfirm: () ->Unit){
        this.onConfirmResult=onConfirm
    }
}
