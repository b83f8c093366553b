/*
 * Animates the order-scan button sideways and back when run. It builds two pixel-offset
 * translations and attaches a ScanButtonSlideListener to the first, so the second starts only
 * after the first ends.
 */
package com.torsavan.rider.ui.fragment

import android.view.animation.Animation
import android.view.animation.TranslateAnimation

import com.torsavan.provider.widget.DragFloatActionButton
import com.torsavan.rider.R

class ScanButtonSlideRunnable (val fragment: OrderFragment): Runnable {
    override fun run() {
        // The out slide goes from 0 to 320 px over 600 ms. The back slide starts at 220 px, not
        // 320, so the button shifts 100 px left at the handover and then returns to 0 over 400 ms.
        val translateAnimation: Animation = TranslateAnimation(0f, 320f, 0f, 0f)
        val translateAnimation1: Animation = TranslateAnimation(220f, 0f, 0f, 0f)
        translateAnimation.duration = 600
        translateAnimation1.duration = 400
        translateAnimation.isFillEnabled = true
        translateAnimation1.isFillEnabled = true
        // fillAfter keeps each animation's final offset, so the button stays slid out until the
        // back animation starts.
        translateAnimation.fillAfter = true
        translateAnimation1.fillAfter = true
        translateAnimation.setAnimationListener(ScanButtonSlideListener(this,translateAnimation1))
        fragment.view!!.findViewById<DragFloatActionButton>(R.id.home_order_scan_receive)
            .startAnimation(translateAnimation)
    }

}
