/*
 * Shows a full-screen offline notice with one confirm button and a close icon, built on
 * BasePopupWindow. onCreatePopupView inflates the layout, keeps the button, icon and animated
 * container in fields, and makes both taps dismiss the popup and then notify the one registered
 * OnClickListener. setText relabels the confirm button and does nothing if called before the view
 * is created, because the field is still null then.
 */
package client.xiudian_overseas.base.ui.pop

import android.content.Context
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout

import client.xiudian_overseas.base.R

import com.alibaba.android.arouter.launcher.ARouter

import razerdp.basepopup.BasePopupWindow

class OfflinePopup(private val mContext: Context) : BasePopupWindow(mContext) {
    private var mTvConfirm: Button? = null
    /**
     * Holds the same view that initAnimaView finds by R.id.popup_anima.
     */
    private var popup_anima:LinearLayout?=null
    private var popup_offline_close:ImageView?=null

    private var onClickListener: OnClickListener? = null

    override fun initAnimaView(): View {
        return findViewById(R.id.popup_anima)
    }

    override fun initShowAnimation(): Animation {
        // The set holds no child animations, so showing the popup plays no visible animation step.
        return AnimationSet(false)


    }

    override fun getClickToDismissView(): View {
        return popupWindowView
    }

    fun setText(text:String){

        mTvConfirm?.text=text
    }
    override fun onCreatePopupView(): View {
        val mContentView = createPopupById(R.layout.popup_offline)
        setPopupWindowFullScreen(true)
        popup_anima=mContentView.findViewById<LinearLayout>(R.id.popup_anima)
        popup_offline_close=mContentView.findViewById<ImageView>(R.id.popup_offline_close)


        mTvConfirm = mContentView.findViewById(R.id.btConfirm)
        // Confirm and close both dismiss before calling back, and a tap with no listener set only
        // closes the popup.
        mTvConfirm!!.setOnClickListener {
            dismiss()
            onClickListener?.onConfirmClick(it)
        }
        // The !! requires the popup_offline layout to contain popup_offline_close; if it does not,
        // onCreatePopupView throws a NullPointerException.
        popup_offline_close!!.setOnClickListener {
            dismiss()
            onClickListener?.onCancelClick(it)
        }

        return mContentView
    }

    interface OnClickListener {
        fun onConfirmClick(view: View)
        fun onCancelClick(view: View)
    }

    fun setOnClickListener(onClickListener: OnClickListener) {
        this.onClickListener = onClickListener
    }








    private fun getClickableHtml(html: String): CharSequence {
        val spannedHtml = Html.fromHtml(html)
        val clickableHtmlBuilder = SpannableStringBuilder(spannedHtml)
        val urls = clickableHtmlBuilder.getSpans(0, spannedHtml.length, URLSpan::class.java)
        for (span in urls) {
            setLinkClickable(clickableHtmlBuilder, span)
        }
        return clickableHtmlBuilder
    }

    private fun setLinkClickable(clickableHtmlBuilder: SpannableStringBuilder, urlSpan: URLSpan) {
        val start = clickableHtmlBuilder.getSpanStart(urlSpan)
        val end = clickableHtmlBuilder.getSpanEnd(urlSpan)
        val flags = clickableHtmlBuilder.getSpanFlags(urlSpan)
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                ARouter.getInstance().build("/home/WebActivity")
                    .withString("url", urlSpan.url)
                    .navigation()
            }
        }
        clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags)
    }
}
