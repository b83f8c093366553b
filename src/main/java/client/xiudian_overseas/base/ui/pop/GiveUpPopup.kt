/*
 * Shows a full-screen confirm/cancel dialog with a title, a message, a status icon and two
 * buttons, built on BasePopupWindow. onCreatePopupView inflates the layout and keeps the views in
 * nullable fields, and the setters write only through those fields, so they take effect once the
 * view exists. Either button first dismisses the popup and then passes the tap to the one
 * registered OnConfirmClickListener, if any. The four icon methods each put a different drawable
 * into the same ImageView, so the last call decides the icon.
 */
package client.xiudian_overseas.base.ui.pop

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

class GiveUpPopup(private val mContext: Context) : BasePopupWindow(mContext) {
    private var mTvConfirm: Button? = null
    private var mTvCancel: Button? = null
    private var mTvContent: TextView? = null
    private var mTvTitle: TextView? = null

    private var onClickListener: OnConfirmClickListener? = null
    private var iv:ImageView?=null

    override fun initAnimaView(): View {
        return findViewById(R.id.popup_anima)
    }

    override fun initShowAnimation(): Animation {
        // The set is built with shareInterpolator false and no child animations are added, so
        // showing plays no visible animation.
        return AnimationSet(false)


    }

    override fun getClickToDismissView(): View {
        return popupWindowView
    }

    override fun onCreatePopupView(): View {
        val mContentView = createPopupById(R.layout.popup_give_up)
        setPopupWindowFullScreen(true)
        val llContent = mContentView.findViewById<LinearLayout>(R.id.llContent)
        mTvConfirm = mContentView.findViewById(R.id.btConfirm)
        mTvCancel = mContentView.findViewById(R.id.btCancel)
        mTvContent = mContentView.findViewById(R.id.tvContent)
        mTvTitle = mContentView.findViewById(R.id.tvTitle)
        iv=mContentView.findViewById(R.id.iv)

        // Dismiss runs before the listener, so the callback fires while the popup is already
        // closing; with no listener set, a tap only dismisses.
        mTvConfirm!!.setOnClickListener {
            dismiss()
            onClickListener?.onConfirmClick(it)
        }
        mTvCancel!!.setOnClickListener {
            dismiss()
            onClickListener?.onCancelClick()
        }

        return mContentView
    }

    interface OnConfirmClickListener {
        fun onConfirmClick(view: View)
        fun onCancelClick()
    }

    fun setOnClickListener(onClickListener: OnConfirmClickListener) {
        this.onClickListener = onClickListener
    }
    fun setSuccess(){
        iv?.setImageResource(R.drawable.png_check)

    }
    fun setTip(){
        iv?.setImageResource(R.drawable.png_tp)

    }
    fun setQuestion(){
        iv?.setImageResource(R.drawable.png_question)

    }
    fun setError(){
        iv?.setImageResource(R.drawable.png_close)

    }



    /*设置确认按钮文本*/
    fun setConfirmContent(confirm: String,clickAble:Boolean = true) {
        // A disabled button keeps its click listener but receives no taps, so neither dismiss nor
        // onConfirmClick runs until it is enabled again.
        mTvConfirm?.isEnabled = clickAble
        mTvConfirm?.text = confirm
    }

    /*设置标题文本*/
    fun setTitle(text: String) {
        mTvTitle?.text = text
    }

    /**
     * An empty confirmStr or cancelStr keeps that button's current label, so setContent(msg, "",
     * "Stop") changes only the message and the cancel text. The enabled flag is applied on every
     * call and defaults to true.
     */
    fun setContent(text: String,confirmStr:String,cancelStr:String,clickAble:Boolean = true) {
        mTvConfirm?.isEnabled = clickAble
        mTvContent?.text = text
        if (confirmStr.isNotEmpty()) {
            mTvConfirm?.text = confirmStr
        }
        if (cancelStr.isNotEmpty()) {
            mTvCancel?.text = cancelStr
        }
    }

    fun setAutoBtnStr(text: String){
        mTvConfirm?.text = text
    }

}
