/*
 * Inflates a shared layout holding one labelled row into this FrameLayout and sets its label from
 * the lineTitle XML attribute. The constructor stores attrs before calling initView, so typeRight
 * can read them once the child views have been found.
 */
package client.xiudian_overseas.base.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import client.xiudian_overseas.base.R

class RightView : FrameLayout {
    private lateinit var rightView: View
    private lateinit var relativeRight: RelativeLayout
    private var rightStrTitle: String? = ""
    var attrs: AttributeSet? = null
    private lateinit var tvLineTitle: TextView

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context, attrs, defStyleAttr
    ) {
        this.attrs = attrs
        initView()
    }

    private fun initView() {
        rightView = LayoutInflater.from(context).inflate(R.layout.common_right, this)
        relativeRight = rightView.findViewById(R.id.relativeRight)
        tvLineTitle = rightView.findViewById(R.id.tvLineTitle)
        typeRight()
    }

    private fun typeRight() {
        // attrs may be null when built from code, and then no lineTitle is found.
        val typeArray = context.obtainStyledAttributes(attrs, R.styleable.RightView)
        rightStrTitle = typeArray.getString(R.styleable.RightView_lineTitle)
        // A missing or empty lineTitle leaves the label as "".
        tvLineTitle.text = if (!TextUtils.isEmpty(rightStrTitle)) rightStrTitle else ""
        typeArray.recycle()
    }
}
