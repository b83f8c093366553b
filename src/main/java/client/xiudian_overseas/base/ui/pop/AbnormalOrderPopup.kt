/*
 * A dialog that shows a tip, a name, a phone number, an address and an optional extra line, with
 * one confirm button. The view references are filled only in onCreatePopupView, so the setters
 * take effect only after the content view exists; before that their safe calls do nothing. Tapping
 * confirm closes the popup and then notifies the registered listener. setContent also sets the
 * flag that onDispatchKeyEvent reads to decide how the back key is handled.
 */
package client.xiudian_overseas.base.ui.pop

import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.widget.LinearLayout
import android.widget.TextView
import client.xiudian_overseas.base.R
import razerdp.basepopup.BasePopupWindow

class AbnormalOrderPopup(context: Context) : BasePopupWindow(context) {
    private var mTvConfirm: TextView? = null
    private var mTvName: TextView? = null
    private var mTvAddress: TextView? = null
    private var mTvPhone: TextView? = null
    private var mtvMore : TextView? = null
    private var llAbnormalOrderMore : LinearLayout? = null
    private var tvAbnormalOrderTip : TextView? = null
    private var onClickListener: OnConfirmClickListener? = null
    /**
     * Read only by onDispatchKeyEvent; it is set each time setContent runs.
     */
    private var cantBack : Boolean? = false

    override fun onCreatePopupView(): View {
        val contentView = createPopupById(R.layout.pop_abnormal_order)
        val llContent = contentView.findViewById<LinearLayout>(R.id.llContent)
        mTvConfirm = contentView.findViewById(R.id.tvConfirm)
        mTvName = contentView.findViewById(R.id.tvAbnormalOrderName)
        mTvPhone = contentView.findViewById(R.id.tvAbnormalTel)
        mTvAddress = contentView.findViewById(R.id.tvAbnormalOrderAddress)
        mtvMore = contentView.findViewById(R.id.tvAbnormalOrderMore)
        tvAbnormalOrderTip = contentView.findViewById(R.id.tvAbnormalOrderTip)
        llAbnormalOrderMore = contentView.findViewById(R.id.llAbnormalOrderMore)

        // The popup is dismissed before the listener runs, so even with no listener set the tap
        // still closes it.
        mTvConfirm!!.setOnClickListener {
            dismiss()
            onClickListener?.onConfirmClick(it)
        }
        return contentView
    }

    /**
     * An AnimationSet with no child animations, so showing the popup plays no visible animation.
     */
    override fun initShowAnimation(): Animation {
        return AnimationSet(false)
    }

    override fun getClickToDismissView(): View {
        return popupWindowView
    }


    fun setOnClickListener(onClickListener: OnConfirmClickListener) {
        this.onClickListener = onClickListener
    }

    fun setConfirmContent(confirm: String) {
        mTvConfirm?.text = confirm
    }

    /**
     * The extra row hides when more is empty: more = "" sets the row to GONE, and more = "Floor 3"
     * makes it VISIBLE with that text. Omitting cantBack resets it to false.
     */
    fun setContent(tip : String, name: String, phone: String, address: String, more: String, cantBack: Boolean? = false) {
        this.cantBack = cantBack

        tvAbnormalOrderTip?.text = tip
        mTvName?.text = name
        mTvPhone?.text = phone
        mTvAddress?.text = address
       if(more.isEmpty()){
           llAbnormalOrderMore?.visibility = View.GONE
       }else{
           llAbnormalOrderMore?.visibility = View.VISIBLE
           mtvMore?.text = more
       }

    }

    interface OnConfirmClickListener {
        fun onConfirmClick(view: View)
    }

    override fun initAnimaView(): View {
        return findViewById(R.id.popup_anima)
    }

    override fun onDispatchKeyEvent(event: KeyEvent?): Boolean {
        // Only a back key event with cantBack == true is consumed, after dismissing the underlying
        // window. Any other event returns false, so it is left to default handling.
        if (event != null && event.keyCode == KeyEvent.KEYCODE_BACK && cantBack == true) {
            getPopupWindow()?.dismiss()
            return true
        }
        return false
    }
}
