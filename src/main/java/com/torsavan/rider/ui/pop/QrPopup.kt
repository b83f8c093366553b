/*
 * Shows a full-screen QR code with a text label. onCreatePopupView finds the image, the label and
 * the close icon. setData then draws the QR bitmap from QRCodeUtils and sets the prefixed label,
 * so it must run after the view exists or its updates are skipped.
 */
package com.torsavan.rider.ui.pop

import android.content.Context
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.widget.ImageView
import android.widget.TextView
import com.torsavan.provider.util.QRCodeUtils
import com.torsavan.rider.R
import razerdp.basepopup.BasePopupWindow

class QrPopup(private val mContext: Context): BasePopupWindow(mContext) {

    /**
     * Both views are null until onCreatePopupView assigns them, and they are public vars, so
     * outside code can also reach them.
     */
    var qrIv:ImageView? = null
    var qrTv:TextView? = null

    fun setData(qrData:String):Unit{
        // Each call logs the raw QR text under the devlog tag.
        Log.d("devlog","qrData="+qrData)
        // The QR encodes the same text that the label shows.
        qrIv?.setImageBitmap(QRCodeUtils.createQRCode(qrData))
        qrTv?.text = "票号：$qrData"
    }

    override fun initShowAnimation(): Animation? {
        return AnimationSet(false)
    }

    override fun getClickToDismissView(): View {
        return popupWindowView
    }

    override fun onCreatePopupView(): View {
        val view = createPopupById(R.layout.popup_qr)
        setPopupWindowFullScreen(true)
        qrIv = view.findViewById<ImageView>(R.id.pop_qr_iv)
        qrTv = view.findViewById<TextView>(R.id.pop_qr_number)
        val closeIv = view.findViewById<ImageView>(R.id.popup_qr_close)
        closeIv.setOnClickListener {
            dismiss()
        }
        return view
    }

    override fun initAnimaView(): View {
        return findViewById(R.id.popup_qr_anima)
    }
}
