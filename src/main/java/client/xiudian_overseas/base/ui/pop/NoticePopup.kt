/*
 * Shows a notice with a title and an HTML body whose links open an in-app web screen through
 * ARouter, and reports three actions to one OnClickListener. setContent turns the HTML into spans
 * and trims trailing whitespace. On the next pre-draw pass it uses the rendered line count to show
 * or hide the view-detail row. Back presses skip the base handling while the application-wide
 * isAgainLoginDialog flag is set, and dismiss goes through only while notDismiss is false, its
 * starting value.
 */
package client.xiudian_overseas.base.ui.pop

import android.content.Context
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.widget.LinearLayout
import android.widget.TextView

import client.xiudian_overseas.base.R
import client.torsavan_overseas.base.app.BaseApplication

import com.alibaba.android.arouter.launcher.ARouter

import razerdp.basepopup.BasePopupWindow

class NoticePopup(private val mContext: Context) : BasePopupWindow(mContext) {
    private var btCommon: TextView? = null
    private var tvNoticeTitle: TextView? = null
    private var tvNoticeContent: TextView? = null
    private var llViewDetail: LinearLayout? = null
    private var tvViewHistory: TextView? = null
    private var notDismiss = false

    private var onClickListener: OnClickListener? = null

    override fun initAnimaView(): View {
        return findViewById(R.id.popup_anima)
    }

    override fun initShowAnimation(): Animation {
        return AnimationSet(false)


    }

    override fun getClickToDismissView(): View {
        return popupWindowView
    }

    override fun onCreatePopupView(): View {
        val mContentView = createPopupById(R.layout.layout_notice_pop)
        tvNoticeTitle=mContentView.findViewById<TextView>(R.id.tvNoticeTitle)
        tvNoticeContent=mContentView.findViewById<TextView>(R.id.tvNoticeContent)
        llViewDetail=mContentView.findViewById<LinearLayout>(R.id.llViewDetail)
        tvViewHistory=mContentView.findViewById<TextView>(R.id.tvViewHistory)

        btCommon = mContentView.findViewById(R.id.btCommon)
        // Here and on the detail row the listener runs before dismiss, but the history link below
        // dismisses first and then calls back.
        btCommon?.setOnClickListener {
            onClickListener?.onKnowClick(it)
            dismiss()
        }
        llViewDetail?.setOnClickListener {
            onClickListener?.onConfirmClick(it)
            dismiss()
        }
        tvViewHistory?.setOnClickListener {
            dismiss()
            onClickListener?.onHulueClick(it)
        }

        return mContentView
    }

    interface OnClickListener {
        fun onKnowClick(view: View)
        fun onConfirmClick(view: View)
        fun onHulueClick(view: View)
    }

    fun setContent(title:String,content: String) {

        //去掉末尾的空白字符
        tvNoticeContent?.text=trimTrailingWhitespace(getClickableHtml(content))
        // LinkMovementMethod lets the ClickableSpans added by getClickableHtml receive taps inside
        // the TextView.
        tvNoticeContent?.movementMethod=LinkMovementMethod.getInstance()
        tvNoticeContent?.visibility=View.VISIBLE
        tvNoticeTitle?.text=title
        // lineCount is reliable only after layout, so the check waits for the next pre-draw pass.
        // The listener removes itself first, so it runs once per setContent call. Five or more
        // lines show the view-detail row and fewer lines hide it; returning true lets the frame
        // draw.
        tvNoticeContent?.viewTreeObserver?.addOnPreDrawListener(object :ViewTreeObserver.OnPreDrawListener{
            override fun onPreDraw(): Boolean {
                tvNoticeContent?.viewTreeObserver?.removeOnPreDrawListener(this)
                if (tvNoticeContent?.lineCount!=null){
                    if (tvNoticeContent?.lineCount!!>=5){
                        llViewDetail?.visibility=View.VISIBLE
                    }else{
                        llViewDetail?.visibility=View.GONE
                    }
                }else{
                    llViewDetail?.visibility=View.GONE

                }

                return true
            }

        })


    }



    fun setOnClickListener(onClickListener: OnClickListener) {
        this.onClickListener = onClickListener
    }



    override fun onBackPressed(): Boolean {
        // When the flag is true, that true is returned and super is not called, so the base back
        // handling is skipped; otherwise the base class decides.
        return if (BaseApplication.getInstance().isAgainLoginDialog) {
            BaseApplication.getInstance().isAgainLoginDialog
        }else{
            super.onBackPressed()
        }
    }
    override fun dismiss() {
        if (!notDismiss) {
            super.dismiss()
        }
    }

    private fun getClickableHtml(html: String): CharSequence {
        // Html.fromHtml parses the string into styled spans, and each anchor tag becomes a
        // URLSpan, which getSpans then collects across the whole text.
        val spannedHtml = Html.fromHtml(html)
        val clickableHtmlBuilder = SpannableStringBuilder(spannedHtml)
        val urls = clickableHtmlBuilder.getSpans(0, spannedHtml.length, URLSpan::class.java)
        for (span in urls) {
            // Each link gets a ClickableSpan over the same range and flags, in place of the
            // original URLSpan.
            setLinkClickable(clickableHtmlBuilder, span)
        }
        return clickableHtmlBuilder
    }

    /**
     * The click handler captures urlSpan, so it can still read the URL after that span is removed
     * from the text. The new span reuses start, end and flags, so the link keeps its exact range
     * and behaviour.
     */
    private fun setLinkClickable(clickableHtmlBuilder: SpannableStringBuilder, urlSpan: URLSpan) {
        val start = clickableHtmlBuilder.getSpanStart(urlSpan)
        val end = clickableHtmlBuilder.getSpanEnd(urlSpan)
        val flags = clickableHtmlBuilder.getSpanFlags(urlSpan)
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                // Each tap opens the /home/WebActivity route and passes the link's href as the
                // "url" extra.
                ARouter.getInstance().build("/home/WebActivity")
                    .withString("url", urlSpan.url)
                    .navigation()
            }
        }
        clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags)
        // LinkMovementMethod runs only the first span under a tap, which would be the URLSpan.
        clickableHtmlBuilder.removeSpan(urlSpan)
    }
    /**
     * Null input gives an empty string. For "ab \n", i steps down from 3 past '\n' and ' ' and
     * stops at 1 ('b'), so subSequence(0, 2) returns "ab". Input that is all whitespace ends at i
     * = -1 and yields an empty sequence.
     */
    fun trimTrailingWhitespace(source: CharSequence?): CharSequence? {
        if (source == null) {
            return ""
        }
        var i = source.length

        // loop back to the first non-whitespace character
        while (--i >= 0 && Character.isWhitespace(source[i])) {
        }
        return source.subSequence(0, i + 1)
    }
}
