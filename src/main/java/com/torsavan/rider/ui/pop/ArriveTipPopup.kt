/*
 * Shows a full-screen tip built from popup_arrive_tip, and pressing its confirm button simply
 * dismisses it. The library calls the overrides below to build, animate and dismiss the view.
 */
package com.torsavan.rider.ui.pop

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.widget.Button
import com.torsavan.rider.R
import razerdp.basepopup.BasePopupWindow

class ArriveTipPopup(private val mContext: Context): BasePopupWindow(mContext) {

    override fun initShowAnimation(): Animation? {
        // This AnimationSet has no child animations, so showing the popup plays nothing visible.
        return AnimationSet(false)
    }

    override fun getClickToDismissView(): View {
        return popupWindowView
    }

    override fun onCreatePopupView(): View {
        val view = createPopupById(R.layout.popup_arrive_tip)
        setPopupWindowFullScreen(true)
        view.findViewById<Button>(R.id.tip_address_confirm).setOnClickListener {
            dismiss()
        }
        return view
    }

    override fun initAnimaView(): View {
        return findViewById(R.id.popup_arrive_anima)
    }
}
