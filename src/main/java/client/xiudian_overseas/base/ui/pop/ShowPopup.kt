/*
 * Shows a full-screen popup with two buttons, a title, content text and an optional hint whose
 * HTML links open inside the app. onCreatePopupView builds the layout, seeds content and hint from
 * stored fields, and wires both buttons to dismiss first and then call the listener. setHint and
 * setHintContent turn the hint HTML into clickable text. Each URLSpan is swapped for a
 * ClickableSpan that navigates via ARouter to /home/WebActivity with the link as the url extra.
 */
package client.xiudian_overseas.base.ui.pop

import android.content.Context
import android.graphics.Color
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import client.xiudian_overseas.base.R

import com.alibaba.android.arouter.launcher.ARouter

import razerdp.basepopup.BasePopupWindow

class ShowPopup(private val mContext: Context) : BasePopupWindow(mContext) {

    private var popup_anima: LinearLayout? = null
    private var mTvContent: TextView? = null
    private var mTvConfirm: Button? = null
    private var tvCancel: Button? = null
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
        val view = createPopupById(R.layout.popup_show)
        // Asks BasePopupWindow to show this popup full screen rather than sized to its content.
        setPopupWindowFullScreen(true)
        val llContent = view.findViewById<LinearLayout>(R.id.llContent)
        popup_anima = view.findViewById(R.id.popup_anima)
        mTvConfirm = view.findViewById(R.id.btConfirm)
        mTvContent = view.findViewById(R.id.tvContent)
        tvTitle = view.findViewById(R.id.tvTitle)
        tvHint = view.findViewById(R.id.tvHint)
        // Text set through setContentModify before the layout exists is applied here; the hint
        // stays hidden until setHint or setHintContent makes it visible.
        mTvContent!!.text = content
        tvHint!!.text = hintContent
        tvHint?.visibility = View.GONE
        mTvConfirm!!.setOnClickListener {
            dismiss()
            if (onClickListener != null) {
                onClickListener!!.onConfirmClick(it)
            }
        }
        tvCancel = view.findViewById(R.id.btCancel)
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

    fun setContentModify(content: String) {
        this.content = content
        mTvContent?.text = this.content
    }

    /**
     * A null title clears the title text, and the defaults supply the standard title and button
     * labels.
     */
    fun setContent(text: String, title: String? = "提示", confirmStr: String = "确认", cancelStr: String = "取消") {
        tvTitle?.text = title
        mTvConfirm?.text = confirmStr
        tvCancel?.text = cancelStr
        mTvContent?.text = text
    }

    /**
     * gravityType 1, null or any value other than 2 or 3 keeps the hint's current gravity; 2
     * aligns it left and 3 aligns it right.
     */
    fun setHint(hintText: String,gravityType:Int ?= 1) {
        hintContent = hintText
        tvHint?.text = getClickableHtml(hintText)
        // Without LinkMovementMethod the TextView does not deliver taps to the ClickableSpans, so
        // the links would not open.
        tvHint?.movementMethod = LinkMovementMethod.getInstance()
        tvHint?.visibility = View.VISIBLE
        when(gravityType){
            1 ->{
//                保持默认
            }
            2->{
//                靠左
                tvHint?.gravity = Gravity.LEFT
            }
            3->{
//                靠右
                tvHint?.gravity = Gravity.RIGHT
            }
        }
    }

    fun setHintContent(hintText: String) {
        hintContent = hintText
        tvHint?.text = getClickableHtml(hintText)
        tvHint?.movementMethod = LinkMovementMethod.getInstance()
        tvHint?.visibility = View.VISIBLE
        // Also relabels the buttons as an agree/disagree pair, overriding any labels set earlier
        // through setContent.
        mTvConfirm?.text = "同意"
        tvCancel?.text = "不同意"
    }

    /**
     * 使HTML文件可以点击
     */
    private fun getClickableHtml(html: String): CharSequence {
        // Example: "Read <a href=\"u\">terms</a>" parses to the text "Read terms" with one URLSpan
        // covering 5 to 10, which setLinkClickable then replaces.
        val spannedHtml = Html.fromHtml(html)
        val clickableHtmlBuilder = SpannableStringBuilder(spannedHtml)
        val urls = clickableHtmlBuilder.getSpans(0, spannedHtml.length, URLSpan::class.java)
        for (span in urls) {
            setLinkClickable(clickableHtmlBuilder, span)
        }
        return clickableHtmlBuilder
    }


    private fun setLinkClickable(clickableHtmlBuilder: SpannableStringBuilder, urlSpan: URLSpan) {
        // Reusing the URLSpan's start, end and flags places the new span on exactly the same text,
        // with the same behaviour at its edges.
        val start = clickableHtmlBuilder.getSpanStart(urlSpan)
        val end = clickableHtmlBuilder.getSpanEnd(urlSpan)
        val flags = clickableHtmlBuilder.getSpanFlags(urlSpan)
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // The span's url is passed unchanged as the "url" extra; this span, not the system
                // URL handler, decides where a tap goes.
                ARouter.getInstance().build("/home/WebActivity")
                    .withString("url", urlSpan.url)
                    .navigation()
            }
        }
        clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags)
        // LinkMovementMethod runs only the first span under a tap, which would be the URLSpan.
        clickableHtmlBuilder.removeSpan(urlSpan)
    }


    fun modifyGravityLeft() {
        mTvContent?.gravity = Gravity.LEFT
        tvHint?.gravity = Gravity.LEFT
    }

    /**
     * Phone variant: the caller supplies the title and number, the number is drawn at 15sp, and
     * the confirm button gets a dial label, while the listener decides what confirm does.
     */
    fun setTelPhone(title: String, phone: String) {
        tvTitle?.text = title
        mTvContent?.text = phone
        mTvContent?.textSize = 15f
        mTvConfirm?.text = "拨打"
        mTvContent?.setTextColor(Color.parseColor("#444444"))
    }

    override fun initAnimaView(): View {
        return findViewById(R.id.popup_anima)
    }

}
