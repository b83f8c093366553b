/*
 * Shows a picture-with-text popup from popup_shop_pic_schematic, with an optional title, a hint,
 * two content lines, a confirm view and an image. onCreatePopupView caches these views and wires
 * the confirm view to dismiss and then call an optional OnConfirmClickListener. setContent and
 * setAutoBtnStr write into the cached views, so they only act once the popup view exists.
 */
package com.torsavan.provider.ui.dialog

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import client.xiudian_overseas.base.R

import razerdp.basepopup.BasePopupWindow

class ShopPicSchematicPopup(mContext: Context) : BasePopupWindow(mContext) {

    private var onClickListener: OnConfirmClickListener? = null
    private var tvPopTitle: TextView? = null
    private var tvContentHint: TextView? = null
    private var tvContent1: TextView? = null
    private var tvContent2: TextView? = null
    private var mTvConfirm: TextView? = null
    private var ivPic: ImageView? = null


    override fun onCreatePopupView(): View {
        val view = createPopupById(R.layout.popup_shop_pic_schematic)
        val llContent = view.findViewById<LinearLayout>(R.id.llContent)
        // The confirm control is the btCommon view, held as a TextView so its label can be
        // changed.
        this.mTvConfirm = view.findViewById(R.id.btCommon)
        tvPopTitle = view.findViewById(R.id.tv_pop_title)
        tvContent1 = view.findViewById(R.id.tv_content_1)
        tvContent2 = view.findViewById(R.id.tv_content_2)
        tvContentHint = view.findViewById(R.id.tv_content_hint)
        ivPic = view.findViewById(R.id.ivPic)
        mTvConfirm!!.setOnClickListener {
            dismiss()
            onClickListener?.onConfirmClick(it)
        }
        return view
    }

    override fun getClickToDismissView(): View = popupWindowView

    fun setOnClickListener(onClickListener: OnConfirmClickListener) {
        this.onClickListener = onClickListener
    }

    fun setAutoBtnStr(text: String) {
        mTvConfirm?.text = text
    }

    interface OnConfirmClickListener {
        fun onConfirmClick(view: View)
    }

    override fun initAnimaView(): View = findViewById(R.id.popup_anima)

    override fun initShowAnimation(): Animation = AnimationSet(false)

    /**
     * Each text view is filled and made visible only when its argument is non-empty, and
     * TextUtils.isEmpty treats null and "" alike. Empty arguments never hide a view, so one left
     * visible by the layout or an earlier call keeps its old text. For example, content = "A" with
     * content2 = null shows tvContent1 with "A" and leaves tvContent2 as it was.
     */
    fun setContent(context: Context ,
                   content: String?="",
                   content2: String?="",
                   confirmStr: String?="",
                   resId: Int,
                   hintStr:String?="",
                   title:String?=""){
        if(!TextUtils.isEmpty(title)){
            tvPopTitle?.text = title
            tvPopTitle?.visibility = View.VISIBLE
        }
        if(!TextUtils.isEmpty(hintStr)){
            tvContentHint?.text = hintStr
            tvContentHint?.visibility = View.VISIBLE
        }

        if(!TextUtils.isEmpty(confirmStr)){
            mTvConfirm?.text = confirmStr
            mTvConfirm?.visibility = View.VISIBLE
        }
        if(!TextUtils.isEmpty(content2)){
            tvContent2?.text = content2
            tvContent2?.visibility = View.VISIBLE
        }
        if(!TextUtils.isEmpty(content)){
            tvContent1?.text = content
            tvContent1?.visibility = View.VISIBLE
        }
        // The image is set on every call, so resId must name a drawable, since Context.getDrawable
        // throws Resources.NotFoundException for an unknown id.
        ivPic?.setImageDrawable(context.getDrawable(resId))
    }
}
