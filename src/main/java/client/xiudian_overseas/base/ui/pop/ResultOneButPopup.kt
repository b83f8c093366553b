/*
 * Shows a single-button result dialog built from the popup_result_one_but layout.
 * onCreatePopupView caches its views and wires the confirm button, and callers then fill the icon,
 * title, content, hint and button text through the setters. Each setter null-checks its cached
 * view, so a call made before the views are found changes nothing on screen. The flag stored by
 * setContent decides whether onDispatchKeyEvent closes the popup on the back key.
 */
package client.xiudian_overseas.base.ui.pop

import android.annotation.SuppressLint
import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import client.xiudian_overseas.base.R
import razerdp.basepopup.BasePopupWindow

@SuppressLint("InflateParams")
class ResultOneButPopup(private val mContext: Context) : BasePopupWindow(mContext) {
    private  var mTvConfirm: TextView?=null
    private  var mTvContent: TextView?=null
    private  var mTvTitle: TextView?=null
    private var tvContentHint:TextView?=null
    private var onClickListener: OnConfirmClickListener ?=null
    private var iv: ImageView?=null
    /**
     * Set only through setContent. It counts only when it is exactly true, so a null value acts
     * like false.
     */
    private var cantBack:Boolean?=false


    /**
     * An empty AnimationSet holds no animations, so showing the popup has no visible motion.
     */
    override fun initShowAnimation(): Animation? {
        return AnimationSet(false)
    }

    /**
     * Hands the base class the popup's root view as the view whose clicks dismiss the window.
     */
    override fun getClickToDismissView(): View {
        return popupWindowView
    }

    override fun onCreatePopupView(): View {
        val contentView = createPopupById(R.layout.popup_result_one_but)
        setPopupWindowFullScreen(true)
        val llContent = contentView.findViewById<LinearLayout>(R.id.llContent)
        mTvConfirm = contentView.findViewById<TextView>(R.id.tvConfirm)
        mTvContent = contentView.findViewById<TextView>(R.id.tvContent)
        mTvTitle = contentView.findViewById<TextView>(R.id.tvTitle)
        tvContentHint = contentView.findViewById<TextView>(R.id.tvContentHint)
        iv = contentView.findViewById<ImageView>(R.id.iv)
        // Dismisses first and then calls the optional listener. The view argument is the clicked
        // confirm view.
        mTvConfirm!!.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                dismiss()
                if (onClickListener!=null){
                    onClickListener!!.onConfirmClick(view!!)
                }
            }
        })
        return contentView
    }

    fun setOnClickListener(onClickListener: OnConfirmClickListener) {
        this.onClickListener=onClickListener
    }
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
     * A clickAble of false keeps the label visible, but a disabled view does not fire its click
     * listener.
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
     * Empty text hides the content view, and a later non-empty call shows it again.
     */
    fun setContent(text:String, cantBack: Boolean?=false) {
        // The flag is stored even when the content view is missing, so the back-key rule follows
        // the latest call. Leaving out the argument resets it to false.
        this.cantBack=cantBack
        if (mTvContent!=null){
            mTvContent!!.text = text
        }
        if (text.isEmpty()){
            if (mTvContent!=null){
                mTvContent!!.visibility=View.GONE
            }
        } else if (mTvContent!=null){
            mTvContent!!.visibility=View.VISIBLE
        }
    }
    fun setTitle(text:String){
        if (mTvTitle!=null){
            mTvTitle!!.text = text
        }
    }
    /**
     * Unlike setContent, this never hides the hint. An empty string still leaves it VISIBLE.
     */
    fun setContentHint(hint:String){
        if (tvContentHint!=null){
            tvContentHint!!.text=hint
        }
        if (tvContentHint!=null){
            tvContentHint!!.visibility=View.VISIBLE
        }
    }

    fun setButText(butText: String) {
        if (mTvConfirm!=null){
            mTvConfirm!!.text=butText
        }
    }

    override fun initAnimaView(): View {
        return findViewById(R.id.popup_anima)
    }
    /**
     * Only a back key with cantBack true is consumed: it dismisses the underlying window and
     * returns true. Any other key, or back with cantBack false or null, returns false.
     */
    override fun onDispatchKeyEvent(event: KeyEvent?): Boolean {
        if(event!=null && event.keyCode== KeyEvent.KEYCODE_BACK && cantBack==true)
        {
            if (popupWindow!=null){
                popupWindow.dismiss()
            }
            return true
        }
        return false
    }
    interface OnConfirmClickListener{
        fun onConfirmClick(view: View)
    }
}
