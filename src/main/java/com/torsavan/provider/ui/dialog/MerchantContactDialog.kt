/*
 * Shows a centred dialog with a contact name and phone number taken from the constructor. initView
 * fills the text views from those strings and wires both buttons, and each button dismisses the
 * dialog. Confirm also notifies the listener given to setOnClickListener.
 */
package com.torsavan.provider.ui.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView

import client.xiudian_overseas.base.ui.dialog.BaseDialog

import com.torsavan.provider.R

class MerchantContactDialog(context: Context, var tvContactNameStr: String, var tvContactTellStr: String)
    : BaseDialog(context, R.style.CustomDialog) {

    private lateinit var tvContactName: TextView
    private lateinit var tvContactTell: TextView
    private lateinit var tvCancel: TextView
    private lateinit var tvConfirm: TextView
    /**
     * This override is empty and has no super call, so the back key leaves the dialog open.
     */
    override fun onBackPressed() {
    }
    override fun initView() {
        initLocation(Gravity.CENTER)
        // Touches outside the dialog do not close it either.
        setCanceledOnTouchOutside(false)

        tvContactName = findViewById(R.id.tvContactName)
        tvContactTell = findViewById(R.id.tvContactTell)
        tvContactName.text = tvContactNameStr
        tvContactTell.text = tvContactTellStr
        tvCancel = findViewById(R.id.tvCancel)
        tvConfirm = findViewById(R.id.tvConfirm)
        tvConfirm.setOnClickListener {
            dismiss()
            if (onClickListener != null) {
                onClickListener!!.onConfirmClick()
            }
        }

        tvCancel.setOnClickListener { dismiss() }
    }

    override fun initDialogLayout(): Int {
        return R.layout.contact_info
    }

    private var onClickListener: OnClickListener? = null

    fun setOnClickListener(onClickListener: OnClickListener) {
        this.onClickListener = onClickListener
    }
}
