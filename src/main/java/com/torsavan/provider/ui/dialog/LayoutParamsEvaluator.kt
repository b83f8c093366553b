/*
 * Gives an animator FrameLayout parameters that move linearly from start to end in size and in top
 * and left position.
 */
package com.torsavan.provider.ui.dialog

import android.animation.TypeEvaluator
import android.widget.FrameLayout.LayoutParams

class LayoutParamsEvaluator :
    TypeEvaluator<LayoutParams> {

    /***
     * 动态的去设置控件的宽度或者是边距之类的
     * @param fraction 动画进度
     * @param start 开始就是控件的布局参数 LayoutParams
     * @param end 这个参数才是我们真正的使用的参数，需要给他设定 最终的 layoutparams
     */
    override fun evaluate(
        fraction: Float,
        start: LayoutParams,
        end: LayoutParams
    ): LayoutParams {
        // This is linear interpolation: a width going from 100 to 300 at fraction 0.25 gives 100 +
        // 200 × 0.25 = 150.
        val width: Float = start.width + (end.width - start.width) * fraction
        val height: Float = start.height + (end.height - start.height) * fraction
        //距离上顶部的距离
        val top: Float = start.topMargin + (end.topMargin - start.topMargin) * fraction
        //距离左边的距离
        val left: Float = start.leftMargin + (end.leftMargin - start.leftMargin) * fraction

        // 动画中控件改变的宽高
        val layoutParams = LayoutParams(width.toInt(), height.toInt())
        // toInt truncates toward zero. The other margins and the gravity keep the defaults of a
        // new LayoutParams.
        layoutParams.topMargin = top.toInt()
        layoutParams.leftMargin = left.toInt()
        return layoutParams

    }
}
