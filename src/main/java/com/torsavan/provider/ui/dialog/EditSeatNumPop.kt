/*
 * Shows a popup for adding or changing a seat number and hands the typed value to a listener the
 * caller supplies. onCreatePopupView inflates the layout and wires the views. setContent then
 * picks the title and whether the old number is shown, and setOnClickListener registers the
 * receiver of the confirm result. A text watcher keeps the confirm button disabled and greyed
 * while the input is empty.
 */
package com.torsavan.provider.ui.dialog

import android.content.Context
import android.text.Editable
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.widget.LinearLayout
import android.widget.TextView

import client.xiudian_overseas.base.ext.setTextColorEX
import client.torsavan_overseas.base.util.TextWatcherUtils

import com.torsavan.provider.R

import razerdp.basepopup.BasePopupWindow

class EditSeatNumPop(private val mContext: Context) : BasePopupWindow(mContext) {

    private var popup_anima: LinearLayout? = null

    private var onClickListener: OnClickListener? = null

    lateinit var tv_title: TextView
    lateinit var tv_seat_num_old: TextView
    lateinit var et_seat_num_new: TextView
    lateinit var tv_confirm: TextView
    lateinit var tv_cancel: TextView


    override fun getClickToDismissView(): View {
        return popupWindowView
    }

    override fun onCreatePopupView(): View {
        var view = createPopupById(R.layout.pop_modify_seat_num)
        popup_anima = view.findViewById(R.id.popup_anima)
        tv_title = view.findViewById(R.id.tv_title)
        tv_seat_num_old = view.findViewById(R.id.tv_seat_num_old)
        et_seat_num_new = view.findViewById(R.id.et_seat_num_new)
        tv_confirm = view.findViewById(R.id.tv_confirm)
        tv_cancel = view.findViewById(R.id.tv_cancel)

        tv_cancel.setOnClickListener {
            dismiss()
        }

        // The popup is dismissed before the listener runs. The text is trimmed first, so
        // surrounding spaces never reach onConfirmClick, and input made only of spaces arrives as
        // an empty string.
        tv_confirm.setOnClickListener {
            dismiss()
            if (onClickListener != null) {
                onClickListener?.let {
                    val seatNum = et_seat_num_new.text.toString()
                    it.onConfirmClick(seatNum.trim())
                }
            }
        }

        // Runs after each edit: empty input turns confirm grey and disables it, and any other
        // input restores the primary colour and enables it.
        et_seat_num_new.addTextChangedListener(object : TextWatcherUtils() {
            override fun afterTextChanged(s: Editable?) {
                if (s.isNullOrEmpty()) {
                    tv_confirm.setTextColorEX(context, R.color.text_color_999999)
                    tv_confirm.isEnabled = false
                } else {
                    tv_confirm.setTextColorEX(context, R.color.colorPrimary)
                    tv_confirm.isEnabled = true
                }
            }
        })

        return view
    }

    /**
     * Depends on the lateinit views assigned in onCreatePopupView, so calling it before then
     * throws UninitializedPropertyAccessException. With isAdd true the old-number line is hidden;
     * otherwise it shows oldNum.
     */
    fun setContent(isAdd: Boolean, oldNum: String) {
        when (isAdd) {
            true -> {
                tv_title.text = "新增台位号"
                tv_seat_num_old.visibility = View.GONE
            }
            false -> {
                tv_title.text = "修改台位号"
                tv_seat_num_old.text = "原台位号：$oldNum"
                tv_seat_num_old.visibility = View.VISIBLE
            }
        }
    }

    interface OnClickListener {
        fun onConfirmClick(value: String)
    }

    fun setOnClickListener(onClickListener: OnClickListener) {
        this.onClickListener = onClickListener;
    }

    override fun initAnimaView(): View {
        return findViewById<View>(R.id.popup_anima)
    }


    override fun initShowAnimation(): Animation? {
        return AnimationSet(false)
    }
}
