/*
 * Shows a popup with one confirm button on top of BasePopupWindow. onCreatePopupView inflates the
 * layout and caches the title, content and confirm views, and the setters then write into those
 * cached views. Tapping confirm dismisses the popup and then notifies the optional listener. The
 * back key is swallowed while the application flags a login prompt.
 */
package client.xiudian_overseas.base.ui.pop

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.widget.LinearLayout
import android.widget.TextView

import client.xiudian_overseas.base.R
import client.torsavan_overseas.base.app.BaseApplication

import razerdp.basepopup.BasePopupWindow

class ShowOneButPopup(private val mContext: Context) : BasePopupWindow(mContext) {

    /**
     * Stays null until onCreatePopupView runs, and every setter checks for null, so calls made
     * before then change nothing.
     */
    private var mTvContent: TextView? = null
    private var mTvConfirm: TextView? = null
    private var mTvTitle: TextView? = null
    private var onClickListener: OnClickListener? = null

    interface OnClickListener {
        fun onConfirmClick(view: View)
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

    override fun onCreatePopupView(): View {
        val view = createPopupById(R.layout.popup_show_one_but)
        val llContent = view.findViewById<LinearLayout>(R.id.llContent)
        mTvConfirm = view.findViewById(R.id.tvConfirm)
        mTvContent = view.findViewById(R.id.tvContent)
        mTvTitle = view.findViewById(R.id.tv_title)
        // The popup is dismissed before the listener runs; with no listener set, a tap only closes
        // the popup.
        mTvConfirm!!.setOnClickListener {
            dismiss()
            if (onClickListener != null) {
                onClickListener!!.onConfirmClick(it)
            }
        }
        return view
    }

    fun setContent(text: String, confirmStr: String = "确认", cancelStr: String = "取消", title: String = "提示") {
        if (mTvContent != null) {
            mTvContent!!.text = text
        }
        if (mTvConfirm != null) {
            mTvConfirm!!.text = confirmStr
        }
        // An empty title leaves the current title in place, e.g. setContent("Saved", title = "")
        // changes only the content and button text.
        if (title.isNotEmpty() && mTvTitle != null) {
            mTvTitle!!.text = title
        }
    }

    fun setConfirmContent(confirm: String, clickAble: Boolean = true) {
        mTvConfirm?.isEnabled = clickAble
        mTvConfirm?.text = confirm
    }

    fun setAutoBtnStr(text: String) {
        mTvConfirm?.text = text
    }

    fun setOnClickListener(onClickListener: OnClickListener) {
        this.onClickListener = onClickListener
    }

    override fun initAnimaView(): View {
        return findViewById(R.id.popup_anima)
    }

    override fun onBackPressed(): Boolean {
        // In this branch the flag is true, so returning it consumes the back key and the base
        // class never dismisses the popup.
        return if (BaseApplication.instance.isAgainLoginDialog) {
            //登录提示框如果展示着，不允许其返回
            BaseApplication.instance.isAgainLoginDialog
        } else {
            super.onBackPressed()
        }
    }
}
