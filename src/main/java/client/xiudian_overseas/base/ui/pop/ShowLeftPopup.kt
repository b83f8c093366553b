/*
 * Shows a confirm and cancel dialog from the popup_left_show layout, with a title, content text
 * and an optional hint. onCreatePopupView caches the views and applies the stored content and hint
 * strings. It also wires both buttons so that each one dismisses the popup and then passes the
 * clicked view to the optional OnClickListener. Setters reach the screen only once the views
 * exist. setContentModify and setHintContent also store their text, so it is applied when the
 * views are created.
 */
package client.xiudian_overseas.base.ui.pop

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.widget.LinearLayout
import android.widget.TextView
import client.xiudian_overseas.base.R
import razerdp.basepopup.BasePopupWindow

@SuppressLint("InflateParams")
class ShowLeftPopup(private val mContext: Context) : BasePopupWindow(mContext) {
    private  var mTvConfirm: TextView?=null
    private  var tvCancel: TextView?=null
    private  var mTvContent: TextView?=null
    private  var popup_anima: LinearLayout?=null
    private  var tvTitle: TextView?=null
    private var onClickListener: OnClickListener?=null
    private var tvHint:TextView?=null
    /**
     * Stored by setHintContent and copied into tvHint when the view is built.
     */
    private var hintContent:String=""
    /**
     * Stored only by setContentModify. setContent never updates it.
     */
    private var content=""

    override fun initShowAnimation(): Animation? {
        return AnimationSet(false)
    }

    override fun getClickToDismissView(): View {
        return popupWindowView
    }
    override fun onCreatePopupView(): View {
        val contentView = createPopupById(R.layout.popup_left_show)
        val llContent = contentView.findViewById<LinearLayout>(R.id.llContent)
        popup_anima= contentView.findViewById<LinearLayout>(R.id.popup_anima)
        mTvConfirm = contentView.findViewById<TextView>(R.id.tvConfirm)
        mTvContent = contentView.findViewById<TextView>(R.id.tvContent)
        tvTitle = contentView.findViewById<TextView>(R.id.tvTitle)
        tvHint= contentView.findViewById<TextView>(R.id.tvHint)
        // Restores text stored before creation. A setContent call made earlier is lost, because
        // setContent stores nothing.
        mTvContent!!.text=content
        tvHint!!.text=hintContent
        // The hint starts hidden even when stored text was just applied. Only a setHintContent
        // call made after this point shows it.
        if (tvHint!=null){
            tvHint!!.visibility=View.GONE
        }
        mTvConfirm!!.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                dismiss()
                if (onClickListener!=null){
                    onClickListener!!.onConfirmClick(view!!)
                }
            }
        })
        tvCancel= contentView.findViewById<TextView>(R.id.tvCancel)
        tvCancel!!.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                dismiss()
                if (onClickListener!=null){
                    onClickListener!!.onCancelClick(view!!)
                }
            }
        })
        return contentView
    }

    fun setOnClickListener(onClickListener:OnClickListener) {
        this.onClickListener=onClickListener
    }
    fun setContentModify(content:String) {
        this.content=content
        if (mTvContent!=null){
            mTvContent!!.text = content
        }
    }
    /**
     * Unlike setContentModify, this stores nothing, so the text is dropped if the view does not
     * exist yet.
     */
    fun setContent(text:String) {
        if (mTvContent!=null){
            mTvContent!!.text = text
        }
    }
    fun setHintContent(hintText:String) {
        hintContent=hintText
        if (tvHint!=null){
            tvHint!!.text=hintText
        }
        if (tvHint!=null){
            tvHint!!.visibility=View.VISIBLE
        }
    }
    /**
     * Left-aligns both the content text and the hint text.
     */
    fun modifyGravityLeft() {
        if (mTvContent!=null){
            mTvContent!!.gravity=Gravity.LEFT
        }
        if (tvHint!=null){
            tvHint!!.gravity=Gravity.LEFT
        }
    }
    /**
     * Reuses the dialog for a phone number. It sets the title, puts the number in the content view
     * in grey at 21 sp, and relabels the confirm button with a fixed string. The stored content is
     * left untouched.
     */
    fun setTelPhone(title:String,phone:String) {
        if (tvTitle!=null){
            tvTitle!!.text=title
        }
        if (mTvContent!=null){
            mTvContent!!.text=phone
        }
        if (mTvConfirm!=null){
            mTvConfirm!!.text="拨号"
        }
        if (mTvContent!=null){
            mTvContent!!.setTextColor(Color.parseColor("#aaaaaa"))
        }

        if (mTvContent!=null){
            mTvContent!!.textSize=21f
        }
    }
    override fun initAnimaView(): View {
        return findViewById(R.id.popup_anima)
    }

    interface OnClickListener{
        fun onConfirmClick(view: View)
        fun onCancelClick(view: View)
    }
}
