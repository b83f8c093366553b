/*
 * Shows a payment-result popup with a title, content text, an optional hint line, and confirm and
 * cancel buttons. Each button dismisses the popup and then calls the matching listener method.
 * Content and hint are kept in fields as well as in the views, so values set before
 * onCreatePopupView runs are copied into the views when the layout is built. The hint stays hidden
 * until setHintContent makes it visible.
 */
package client.xiudian_overseas.base.ui.pop

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.widget.LinearLayout
import android.widget.TextView

import client.xiudian_overseas.base.R
import client.xiudian_overseas.base.ext.resStr

import razerdp.basepopup.BasePopupWindow

class ShowPayResoultPopup(private val mContext: Context) : BasePopupWindow(mContext) {

    /**
     * Like the other view fields, this is null until onCreatePopupView assigns it, which is why
     * the setters use safe calls.
     */
    private var popup_anima: LinearLayout? = null
    private var mTvContent: TextView? = null
    private var mTvConfirm: TextView? = null
    private var tvCancel: TextView? = null
    private var tvHint: TextView? = null
    private var tvTitle: TextView? = null
    private var onClickListener: OnClickListener? = null

    /**
     * 内容
     */
    private var content = ""

    /**
     * 提示内容
     */
    private var hintContent = ""

    interface OnClickListener {
        fun onConfirmClick(view: View)
        fun onCancelClick(view: View)
    }

    override fun initShowAnimation(): Animation {
        return AnimationSet(false)
    }

    override fun getClickToDismissView(): View {
        return popupWindowView
    }

    override fun onCreatePopupView(): View {
        val view = createPopupById(R.layout.popup_pay_resoult)
        val llContent = view.findViewById<LinearLayout>(R.id.llContent)
        popup_anima = view.findViewById(R.id.popup_anima)
        mTvConfirm = view.findViewById(R.id.tvConfirm)
        mTvContent = view.findViewById(R.id.tvContent)
        tvTitle = view.findViewById(R.id.tvTitle)
        tvHint = view.findViewById(R.id.tvHint)
        // Seeds the views from the stored fields; the hint gets its text but is then hidden, so
        // only setHintContent shows it.
        mTvContent!!.text = content
        tvHint!!.text = hintContent
        tvHint?.visibility = View.GONE
        mTvConfirm!!.setOnClickListener {
            dismiss()
            if (onClickListener != null) {
                onClickListener!!.onConfirmClick(it)
            }
        }
        tvCancel = view.findViewById(R.id.tvCancel)
        tvCancel!!.setOnClickListener {
            dismiss()
            if (onClickListener != null) {
                onClickListener!!.onCancelClick(it)
            }
        }
        return view
    }

    fun setOnClickListener(onClickListener: OnClickListener) {
        this.onClickListener = onClickListener
    }

    override fun initAnimaView(): View {
        return findViewById(R.id.popup_anima)
    }

    /**
     * Also stores the text, so it survives until the views exist; setContent, by contrast, only
     * writes to a view that is already built.
     */
    fun setContentModify(content: String) {
        this.content = content
        mTvContent?.text = this.content
    }

    fun setContent(text: String) {
        mTvContent?.text = text
    }

    /**
     * The stored hint is reapplied if the layout is built later, but visibility is reset to GONE
     * there, so this must be called after creation for the hint to show.
     */
    fun setHintContent(hintText: String) {
        hintContent = hintText
        tvHint?.text = hintContent
        tvHint?.visibility = View.VISIBLE
    }

    fun modifyGravityLeft() {
        mTvContent?.gravity = Gravity.LEFT
        tvHint?.gravity = Gravity.LEFT
    }

    /**
     * Repurposes the popup for a phone number: the title and content show the given strings, the
     * confirm label comes from the dial_the_number resource, and the number is drawn at 21sp.
     */
    fun setTelPhone(title: String, phone: String) {
        tvTitle?.text = title
        mTvContent?.text = phone
        mTvConfirm?.text = context.resStr(R.string.dial_the_number)
        mTvContent?.setTextColor(Color.parseColor("#aaaaaa"))
        mTvContent?.textSize = 21f
    }

}
