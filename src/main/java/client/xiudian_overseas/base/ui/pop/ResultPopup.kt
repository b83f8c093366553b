/*
 * Shows a two-button result dialog from the popup_result layout, with a status icon, a content
 * line and confirm and cancel buttons. onCreatePopupView caches the views and wires both buttons.
 * The setters only change views that have already been found, and do nothing otherwise. Either
 * button first dismisses the popup and then calls the matching method of the optional
 * OnConfirmClickListener, so a listener must implement both methods.
 */
package client.xiudian_overseas.base.ui.pop

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import client.xiudian_overseas.base.R
import razerdp.basepopup.BasePopupWindow

@SuppressLint("InflateParams")
class ResultPopup(private val mContext: Context) : BasePopupWindow(mContext) {
    private  var mTvConfirm: Button?=null
    private  var mTvCancel: Button?=null
    private  var mTvContent: TextView?=null
    private var onClickListener: OnConfirmClickListener ?=null
    private var iv: ImageView?=null

    /**
     * An empty set holds no animations, so showing the popup plays none.
     */
    override fun initShowAnimation(): Animation? {
        return AnimationSet(false)
    }

    override fun getClickToDismissView(): View {
        return popupWindowView
    }

    override fun onCreatePopupView(): View {
        val contentView = createPopupById(R.layout.popup_result)
        setPopupWindowFullScreen(true)
        val llContent = contentView.findViewById<LinearLayout>(R.id.llContent)
        mTvConfirm = contentView.findViewById<Button>(R.id.btConfirm)
        mTvCancel = contentView.findViewById<Button>(R.id.btCancel)
        mTvContent = contentView.findViewById<TextView>(R.id.tvContent)
        iv = contentView.findViewById<ImageView>(R.id.iv)
        mTvConfirm!!.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                dismiss()
                if (onClickListener!=null){
                    onClickListener!!.onConfirmClick(view!!)
                }
            }
        })
        // The cancel callback receives no view, unlike the confirm callback.
        mTvCancel!!.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                dismiss()
                if (onClickListener!=null){
                    onClickListener!!.onCancelClick()
                }
            }
        })
        return contentView
    }

    fun setOnClickListener(onClickListener: OnConfirmClickListener) {
        this.onClickListener=onClickListener
    }
    /**
     * Each of the four icon setters swaps the drawable on iv and does nothing before iv is found.
     */
    fun setSuccess(){
        if (iv!=null){
            iv!!.setImageResource(R.drawable.png_check)
        }
    }
    fun setTip(){
        if (iv!=null){
            iv!!.setImageResource(R.drawable.png_tp)
        }
    }
    fun setQuestion(){
        if (iv!=null){
            iv!!.setImageResource(R.drawable.png_question)
        }
    }
    fun setError(){
        if (iv!=null){
            iv!!.setImageResource(R.drawable.png_close)
        }
    }
    /**
     * Applies the enabled flag and always replaces the confirm label, even with an empty string.
     */
    fun setConfirmContent(confirm: String, clickAble: Boolean = true) {
        if (mTvConfirm!=null){
            mTvConfirm!!.isEnabled=clickAble
        }
        if (mTvConfirm!=null){
            mTvConfirm!!.text = confirm
        }
    }
    /**
     * The content text is always written, but empty button strings leave the current labels in
     * place. For example, setContent("Saved", "", "Back") shows Saved, keeps the confirm label and
     * relabels cancel to Back. clickAble affects only the confirm button.
     */
    fun setContent(text:String,confirmStr:String,cancelStr:String,clickAble: Boolean = true) {
        if (mTvConfirm!=null){
            mTvConfirm!!.isEnabled=clickAble
        }
        if (mTvContent!=null){
            mTvContent!!.text = text
        }
        if (!confirmStr.isEmpty()){
            if (mTvConfirm!=null){
                mTvConfirm!!.text = confirmStr
            }
        }
        if (!cancelStr.isEmpty()){
            if (mTvCancel!=null){
                mTvCancel!!.text = cancelStr
            }
        }
    }
    /**
     * Writes only the confirm label and leaves its enabled state unchanged.
     */
    fun setAutoBtnStr(text:String){
        if (mTvConfirm!=null){
            mTvConfirm!!.text=text
        }
    }

    override fun initAnimaView(): View {
        return findViewById(R.id.popup_anima)
    }
    interface OnConfirmClickListener{
        fun onConfirmClick(view: View)
        fun onCancelClick()
    }
}
