/*
 * A full-screen announcement popup with a title, a content text, a confirm button, a detail row
 * and a dismiss area. Both the confirm button and the detail row close the popup and then call the
 * matching method on the listener; the dismiss area only closes it. The content string is cached
 * in a field, so text set before the view is built is applied when onCreatePopupView runs. A
 * private helper can turn HTML into text whose links open an in-app web page through ARouter.
 */
package client.xiudian_overseas.base.ui.pop

import android.content.Context
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import client.xiudian_overseas.base.R
import com.alibaba.android.arouter.launcher.ARouter
import razerdp.basepopup.BasePopupWindow

class AnnouncementPopup(private val mContext: Context) : BasePopupWindow(mContext) {

    private var mTvConfirm: Button? = null
    private var onClickListener: OnClickListener? = null
    /**
     * Holds the latest text from setContentModify, so calls made before or after view creation
     * both end up on screen.
     */
    private var content = ""
    private var tvTitle: TextView? = null
    private var popup_anima: RelativeLayout? = null
    private var mTvContent: TextView? = null
    private var popup_announcement_detail_ll: LinearLayout? = null

    override fun onCreatePopupView(): View {
        val contentView = createPopupById(R.layout.popup_announcement)
        setPopupWindowFullScreen(true)
        popup_anima = contentView.findViewById(R.id.popup_anima)
        val dismiss_ll = contentView.findViewById<View>(R.id.dismiss_ll)
        dismiss_ll.setOnClickListener { dismiss() }
        popup_announcement_detail_ll = contentView.findViewById(R.id.popup_announcement_detail_ll)
        mTvConfirm = contentView.findViewById(R.id.btConfirm)
        mTvContent = contentView.findViewById(R.id.popup_announcement_content)
        tvTitle = contentView.findViewById(R.id.popup_announcement_title)
        // Applies any content that was set before this view existed. mTvContent would otherwise
        // show only the layout's default text.
        mTvContent!!.text = content
        mTvConfirm!!.setOnClickListener {
            dismiss()
            onClickListener?.onConfirmClick(it)
        }
        // The detail row closes the popup before calling goDetail, just as the confirm button does
        // before onConfirmClick.
        popup_announcement_detail_ll!!.setOnClickListener {
            dismiss()
            onClickListener?.goDetail(it)
        }
        return contentView
    }

    override fun initShowAnimation(): Animation {
        return AnimationSet(false)
    }

    override fun getClickToDismissView(): View {
        return popupWindowView
    }


    fun setOnClickListener(onClickListener: OnClickListener) {
        this.onClickListener = onClickListener
    }

    fun setContentModify(content : String) {
        this.content = content
        mTvContent?.text = this.content
    }

    /**
     * Parses the HTML into spans and copies them into a mutable builder, because new spans can
     * only be added to an editable copy. Each URLSpan in the builder then gets a ClickableSpan
     * over the same range.
     */
    private fun getClickableHtml(html: String): CharSequence {
        val spannedHtml: Spanned = Html.fromHtml(html)
        val clickableHtmlBuilder = SpannableStringBuilder(spannedHtml)
        // Searches the whole parsed text, from 0 to its length, so every link is found.
        val urls = clickableHtmlBuilder.getSpans(
                0, spannedHtml.length,
                URLSpan::class.java
        )
        for (span in urls) {
            setLinkClickable(clickableHtmlBuilder, span)
        }
        return clickableHtmlBuilder
    }

    private fun setLinkClickable(clickableHtmlBuilder: SpannableStringBuilder,
                                 urlSpan: URLSpan) {
        val start = clickableHtmlBuilder.getSpanStart(urlSpan)
        val end = clickableHtmlBuilder.getSpanEnd(urlSpan)
        val flags = clickableHtmlBuilder.getSpanFlags(urlSpan)
        // On click, routes to "/home/WebActivity" and passes the link's url under the "url" key,
        // rather than relying on the URLSpan's own handling.
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                ARouter.getInstance()
                        .build("/home/WebActivity").withString("url", urlSpan.url)
                        .navigation()
            }
        }
        // Uses the URLSpan's own start, end and flags, so the clickable range matches the link
        // text exactly.
        clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags)
    }

    fun setTitle(title: String) {
        tvTitle?.text = title
    }

    interface OnClickListener {
        fun onConfirmClick(view: View)
        fun goDetail(view: View)
    }

    override fun initAnimaView(): View {
        return findViewById(R.id.popup_anima)
    }
}
