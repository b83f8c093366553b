/*
 * Inflates popup_version at full screen and keeps its text and checkbox views. Both buttons
 * dismiss first and then report to the listener, and the cancel button also passes the checkbox
 * state. setContent and the listener take effect only once those fields are set, since each use
 * goes through a ?. call.
 */
package client.xiudian_overseas.base.ui.pop

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView

import client.torsavan_overseas.base.been.TermVersionBean
import client.xiudian_overseas.base.R

import razerdp.basepopup.BasePopupWindow

/**
 * Offers a newer version: update, or later (optionally ignoring this version).
 */
class ShowVersionPopup(context: Context) : BasePopupWindow(context) {

    private var tvContent: TextView? = null
    private var cbHulue: CheckBox? = null
    private var onClickListener: OnClickListener? = null

    interface OnClickListener {
        fun onConfirmClick(view: View)
        fun onHulueClick(view: View, hulue: Boolean?)
    }

    override fun initShowAnimation(): Animation {
        // An empty AnimationSet holds no animations, so the popup shows without visible motion.
        return AnimationSet(false)
    }

    override fun getClickToDismissView(): View {
        return popupWindowView
    }

    override fun onCreatePopupView(): View {
        val view = createPopupById(R.layout.popup_version)
        setPopupWindowFullScreen(true)
        tvContent = view.findViewById(R.id.tvVersionContent)
        cbHulue = view.findViewById(R.id.cbVersionHulue)
        view.findViewById<Button>(R.id.btVersionConfirm).setOnClickListener {
            dismiss()
            onClickListener?.onConfirmClick(it)
        }
        view.findViewById<Button>(R.id.btVersionCancel).setOnClickListener {
            dismiss()
            // isChecked is null only when the checkbox view was not found, and onHulueClick
            // receives that null as it is.
            onClickListener?.onHulueClick(it, cbHulue?.isChecked)
        }
        return view
    }

    fun setContent(bean: TermVersionBean) {
        // A null insideVersion shows only the fixed prefix.
        tvContent?.text = "发现新版本 " + (bean.insideVersion ?: "")
    }

    fun setOnClickListener(onClickListener: OnClickListener) {
        this.onClickListener = onClickListener
    }

    override fun initAnimaView(): View {
        return findViewById(R.id.popup_version_anima)
    }
}
