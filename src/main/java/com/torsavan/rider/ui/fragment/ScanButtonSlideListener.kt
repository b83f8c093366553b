/*
 * Listens to the first slide of the order-scan button. When that slide ends, it swaps the button's
 * image to the radius icon and starts the return animation it was given on the same view. This
 * chains the two halves of the motion that ScanButtonSlideRunnable sets up.
 */
package com.torsavan.rider.ui.fragment

import android.util.Log
import android.view.animation.Animation

import com.torsavan.provider.widget.DragFloatActionButton
import com.torsavan.rider.R

class ScanButtonSlideListener(
        private val slide: ScanButtonSlideRunnable,
        private val translateAnimation1: Animation
    ) : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {
            Log.d("rider_dev", "onAnimationStart")
        }

        override fun onAnimationRepeat(animation: Animation?) {

        }

        /**
         * The button is looked up again through the fragment's view. view!! throws if the
         * fragment's view is gone by the time the animation ends.
         */
        override fun onAnimationEnd(animation: Animation?) {
            Log.d("rider_dev", "onAnimationEnd")
            slide.fragment.view!!.findViewById<DragFloatActionButton>(R.id.home_order_scan_receive)
                .setImageResource(R.mipmap.scan_receive_order_radius_icon)
            slide.fragment.view!!.findViewById<DragFloatActionButton>(R.id.home_order_scan_receive)
                .startAnimation(translateAnimation1)
        }
    }
