/*
 * Lets the user type an address detail, which is appended to a located address and passed to a
 * listener. onCreatePopupView fills the field from the value stored under storage_address and
 * wires the clear icon. setData records the located prefix and shows it, and setClick registers
 * the receiver. On confirm, a non-blank entry is saved back to storage, and then the listener gets
 * the prefix plus the trimmed entry.
 */
package com.torsavan.rider.ui.pop

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.torsavan.rider.R
import com.torsavan.rider.tool.SharedPreferencesUtils
import razerdp.basepopup.BasePopupWindow

@SuppressLint("SetTextI18n")
class EnterAddressPopup(private val mContext: Context): BasePopupWindow(mContext) {

    private var addressTv: TextView? = null
    private var click: ConfirmClick? = null
    /**
     * This is the located prefix, and it stays empty until setData runs, so confirming before then
     * yields only the typed text.
     */
    private var mAddress: String = ""
    fun setClick(mClick: ConfirmClick) {
        this.click = mClick
    }

    fun setData(address:String) {
        this.mAddress = address
        // addressTv is null until onCreatePopupView runs, and in that case only mAddress is kept.
        addressTv?.text = "当前定位：$address"
    }

    interface ConfirmClick {
        fun onClick(address: String)
    }

    override fun initShowAnimation(): Animation? {
        return AnimationSet(false)
    }

    override fun getClickToDismissView(): View {
        return popupWindowView
    }

    override fun onCreatePopupView(): View {
        val view = createPopupById(R.layout.popup_enter_address)
        setPopupWindowFullScreen(true)
        view.findViewById<TextView>(R.id.popup_address_cancel).setOnClickListener {
            dismiss()
        }
        val clearIv = view.findViewById<ImageView>(R.id.enter_address_pop_clear)
        addressTv = view.findViewById<TextView>(R.id.popup_address_location)
        val addressEt = view.findViewById<EditText>(R.id.popup_address_et)
        addressEt.setText(SharedPreferencesUtils.getString("storage_address"))
        clearIv.setOnClickListener {
            addressEt.setText("")
        }
        addressEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // The watcher is added after the prefill, so the icon's first state comes from the
                // layout rather than from the stored text.
                if (s?.length == 0) {
                    clearIv.visibility = View.GONE
                } else {
                    clearIv.visibility = View.VISIBLE
                }
            }
        })
        view.findViewById<TextView>(R.id.popup_address_confirm).setOnClickListener {
            // Blank input leaves the stored value untouched, but the listener is still called; for
            // example, prefix "A" with input "  " gives "A".
            if (addressEt.text.toString().trim().isNotEmpty())
                SharedPreferencesUtils.putString("storage_address", addressEt.text.toString().trim())
            click?.onClick("${mAddress}${addressEt.text.toString().trim()}")
            dismiss()
        }
        return view
    }

    override fun initAnimaView(): View {
        return findViewById(R.id.popup_address_anima)
    }
}
