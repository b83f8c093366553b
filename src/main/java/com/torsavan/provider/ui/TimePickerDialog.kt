/*
 * Shows a centered dialog with an hour-and-minute wheel picker that spans 00:00 to 23:59 and
 * starts at the current time, and reports choices through optional callbacks. The hour and minute
 * handlers are set through the ...Fun setters. Each gets one call from initView with index 0 and
 * the current time as zero-padded text, so they must be registered before initView runs. After
 * that, each wheel move passes the wheel index and label. Confirm calls its handler and then
 * dismisses, cancel only dismisses, and touches outside the dialog do not close it.
 */
package com.torsavan.provider.ui

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

import client.xiudian_overseas.base.ext.onClick
import client.xiudian_overseas.base.ext.resStr
import client.xiudian_overseas.base.ui.dialog.BaseDialog

import cn.qqtheme.framework.picker.DatePicker
import cn.qqtheme.framework.picker.TimePicker
import cn.qqtheme.framework.util.ConvertUtils

import com.torsavan.provider.R

import java.util.Calendar

class TimePickerDialog(context: Context ,activity: Activity): BaseDialog(context, R.style.CustomDialog) {

    private lateinit var tvCancel: TextView
    private lateinit var tvConfirm: TextView
    var activity:Activity = activity

    /**
     * Holds the current hour and minute as two-character text, filled in by initView before the
     * first callbacks.
     */
    private var hr:String=""
    private var min:String=""
    var onHourResult: ((Int,String) -> Unit)? = null

    /**
     * Unlike the hour callback, this one may receive a null minute label, because the listener
     * forwards it without a non-null assertion.
     */
    var onMinuteResult: ((Int,String?) -> Unit)? = null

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

        val picker = TimePicker(activity, 3)
        picker.setUseWeight(false)
        picker.setTextPadding(ConvertUtils.toPx(context, 15f))
        picker.setCycleDisable(false)
        picker.setRangeStart(0, 0)
        picker.setRangeEnd(23, 59)
        picker.setLabel(context.resStr(R.string.hr_time), context.resStr(R.string.minute))
        val hr01 = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        val min01 = Calendar.getInstance().get(Calendar.MINUTE)
        // Pads a single digit with a leading zero, so hour 7 becomes "07" while hour 14 stays
        // "14"; minutes follow the same rule below.
        hr = if (hr01 >= 10) {
            hr01.toString()
        } else {
            "0" + hr01
        }
        min = if (min01 >= 10) {
            min01.toString()
        } else {
            "0" + min01
        }
        onHourResult?.invoke(0, hr)
        onMinuteResult?.invoke(0, min)
        // Sets the wheels from the numeric hour and minute, apart from the padded strings already
        // sent to the callbacks.
        picker.setSelectedItem(hr01, min01)
        picker.setTopLineVisible(false)
        picker.setTextColor(activity.resources.getColor(R.color.text_color_333333))
        picker.setLabelTextColor(activity.resources.getColor(R.color.text_color_333333))
        picker.setLineColor(activity.resources.getColor(R.color.colorPrimary))
        picker.setOnWheelListener(object : TimePicker.OnWheelListener {
            override fun onHourWheeled(index: Int, hour: String?) {
                // Each wheel move also prints the new value to standard output.
                println("onHourWheeled  hour="+hour)
               onHourResult?.invoke(index,hour!!)
            }

            override fun onMinuteWheeled(index: Int, minute: String?) {
                println("onMinuteWheeled  minute="+minute)
               onMinuteResult?.invoke(index,minute)
            }
        })
        findViewById<LinearLayout>(R.id.llTimeContent1).addView(picker.contentView)

        val datePicker01 = DatePicker(activity, 0)
        datePicker01.setUseWeight(false)
        datePicker01.setTextPadding(ConvertUtils.toPx(context, 15f))
        datePicker01.setCycleDisable(false)
        datePicker01.setTopLineVisible(false)
        datePicker01.setTextColor(activity.resources.getColor(R.color.text_color_333333))
        datePicker01.setLabelTextColor(activity.resources.getColor(R.color.text_color_333333))
        datePicker01.setLineColor(activity.resources.getColor(R.color.colorPrimary))
    }
    /**
     * Replaces any earlier hour handler, since only one handler is held at a time; the minute and
     * confirm setters behave the same way.
     */
    fun onHourResultFun(onHour: (Int,String) ->Unit){
        this.onHourResult=onHour
    }

    fun onMinuteResultFun(onMinute: (Int,String?) ->Unit){
        this.onMinuteResult=onMinute
    }

    fun onConfirmResultFun(onConfirm: () ->Unit){
        this.onConfirmResult=onConfirm
    }
}
