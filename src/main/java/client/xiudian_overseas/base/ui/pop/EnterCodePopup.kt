/*
 * A full-screen popup where the user types a code, with confirm and cancel buttons. Confirm trims
 * the input and, if it is empty, shows a short toast and keeps the popup open. Otherwise it closes
 * the popup and hands the trimmed code to the listener. Cancel closes the popup and calls
 * onCancelClick.
 */
package client.xiudian_overseas.base.ui.pop

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.widget.EditText
import android.widget.TextView
import client.xiudian_overseas.base.R
import client.torsavan_overseas.base.util.ToastUtil
import razerdp.basepopup.BasePopupWindow

class EnterCodePopup(private val mContext: Context) : BasePopupWindow(mContext) {
    private var mTvConfirm: TextView? = null
    private var mTvCancel: TextView? = null
    private var mEtCode: EditText? = null

    private var onClickListener: OnConfirmClickListener? = null

    override fun onCreatePopupView(): View {
        val contentView = createPopupById(R.layout.popup_take_code)
        setPopupWindowFullScreen(true)
        mTvConfirm = contentView.findViewById(R.id.confirm)
        mTvCancel = contentView.findViewById(R.id.cancel)
        mEtCode = contentView.findViewById(R.id.code_et)
        mTvConfirm!!.setOnClickListener {
            // Whitespace-only input counts as empty, because the text is trimmed before the check.
            if (mEtCode?.text.toString().trim().isEmpty()) {
                ToastUtil.Toast_ShortUtil(mContext, "请输入取件码")
                return@setOnClickListener
            }
            dismiss()
            // The code is trimmed again here, so "  A12 " reaches the listener as "A12".
            onClickListener?.onConfirmClick(it, mEtCode?.text.toString().trim())
        }
        mTvCancel!!.setOnClickListener {
            dismiss()
            onClickListener?.onCancelClick()
        }
        return contentView
    }

    override fun initShowAnimation(): Animation {
        return AnimationSet(false)
    }

    override fun getClickToDismissView(): View {
        return popupWindowView
    }


    fun setOnClickListener(onClickListener: OnConfirmClickListener) {
        this.onClickListener = onClickListener
    }

    /**
     * Passing clickAble = false disables the confirm button, so its listener cannot fire until the
     * button is enabled again.
     */
    fun setConfirmContent(confirm: String, clickAble: Boolean = true) {
        mTvConfirm?.isEnabled = clickAble
        mTvConfirm?.text = confirm
    }

    /**
     * The enabled state is always applied, but an empty string keeps the current label. For
     * example, setContent("", "Back") leaves the confirm text as it was and sets cancel to "Back".
     */
    fun setContent(confirmStr: String, cancelStr : String, clickAble: Boolean = true) {
        mTvConfirm?.isEnabled = clickAble

        if (confirmStr.isNotEmpty()) mTvConfirm?.text = confirmStr

        if (cancelStr.isNotEmpty()) mTvCancel?.text = cancelStr

    }

    interface OnConfirmClickListener {
        fun onCancelClick()
        fun onConfirmClick(view: View, code: String)
    }

    override fun initAnimaView(): View {
        return findViewById(R.id.popup_anima)
    }
}
