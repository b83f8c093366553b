/*
 * Builds a top navigation bar by inflating a shared layout into this FrameLayout, then fills its
 * title texts, back-button visibility and right icon from XML attributes. The back image is wired
 * to the hosting Activity's back action. Construction runs initView, which has to find every child
 * view before typeAttr writes to them. After that, callers change texts, visibility and the right
 * image through the public setters. One callback can serve all three right-side views.
 */
package client.xiudian_overseas.base.widget

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import client.xiudian_overseas.base.R
import client.xiudian_overseas.base.ext.onClick

class NavigationBarView @JvmOverloads constructor(
    context: Context,
    var attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private lateinit var navView: View
    private lateinit var tvRight: TextView
    private lateinit var tv66Right: TextView
    private lateinit var ivBack: ImageView
    private lateinit var ivRight: ImageView
    private lateinit var tvTitle: TextView
    private var title: String? = ""
    private var rightTitle: String? = ""
    private var right66Title: String? = ""
    private var ivRightIcon: Int = -1
    private var ivRightIsVisibility: Boolean = false
    private var isGoneBack: Boolean = false

    init {
        initView()
    }

    //初始化布局
    private fun initView() {
        // With this as the root, the layout is attached as children and the returned view is this
        // bar itself, so the lookups below search those children.
        navView = LayoutInflater.from(context).inflate(R.layout.common_navbar_view, this)
        tvRight = navView.findViewById(R.id.tvRight)
        tv66Right = navView.findViewById(R.id.tv66Right)
        ivBack = navView.findViewById(R.id.ivBack)
        tvTitle = navView.findViewById(R.id.tvTitle)
        ivRight = navView.findViewById(R.id.ivRight)
        typeAttr()
        // Requires the view's context to be an Activity, because the cast runs when the back image
        // is tapped.
        ivBack.onClick{
            (context as Activity).onBackPressed()
        }

    }

    //获取属性
    private fun typeAttr() {
        val typeArray = context.obtainStyledAttributes(attrs, R.styleable.NavigationBarView)
        title = typeArray.getString(R.styleable.NavigationBarView_title)
        rightTitle = typeArray.getString(R.styleable.NavigationBarView_rightTitle)
        right66Title = typeArray.getString(R.styleable.NavigationBarView_right66Title)
        isGoneBack = typeArray.getBoolean(R.styleable.NavigationBarView_isGoneBack, false)
        // A default of -1 means no icon was given in XML.
        ivRightIcon = typeArray.getResourceId(R.styleable.NavigationBarView_ivRightIcon, -1)
        ivRightIsVisibility =
            typeArray.getBoolean(R.styleable.NavigationBarView_ivRightIsVisibility, false)
        // getString gives null for an absent attribute, and TextUtils.isEmpty treats null as
        // empty, so an unset attribute shows "".
        tvRight.text = if (!TextUtils.isEmpty(rightTitle)) rightTitle else ""
        tv66Right.text = if (!TextUtils.isEmpty(right66Title)) right66Title else ""
        tvTitle.text = if (!TextUtils.isEmpty(title)) title else ""
        ivBack.visibility =
            if (isGoneBack) View.GONE else View.VISIBLE
        // The icon shows only when both are set; for example, ivRightIsVisibility true with no
        // ivRightIcon leaves -1, so the image is GONE.
        if (ivRightIsVisibility && ivRightIcon > -1) {
            ivRight.setImageResource(ivRightIcon)
            ivRight.visibility = View.VISIBLE
        } else {
            ivRight.visibility = View.GONE
        }
        // Recycled after the last read; the typed array must not be read after this.
        typeArray.recycle()
    }

    //点击跳转
    fun setINavRightOnClick(iNavRightOnClick: () -> Unit) {
        // The same callback runs whichever of the three right-side views is tapped.
        tvRight.onClick {
            iNavRightOnClick()
        }

        ivRight.onClick {
            iNavRightOnClick()
        }
        tv66Right.onClick {
            iNavRightOnClick()
        }
    }


    //更改标题
    fun modifyTitle(title: String) {
        this.title = title
        tvTitle.text = title
    }

    //更改右侧标题
    fun modifyRightTitle(rightTitle: String) {
        this.rightTitle = rightTitle
        tvRight.text = rightTitle
    }

    //更改tv66Right标题
    fun modify66RightTitle(right66Title: String) {
        this.right66Title = right66Title
        tv66Right.text = right66Title
    }

    //显示与隐藏右侧按钮
    fun visibleRight(visibility: Boolean) {
        // Toggles all three together, so passing true also shows an ivRight that typeAttr hid for
        // lacking an icon.
        if (visibility) {
            tvRight.visibility = View.VISIBLE
            tv66Right.visibility = View.VISIBLE
            ivRight.visibility = View.VISIBLE
        } else {
            tvRight.visibility = View.GONE
            tv66Right.visibility = View.GONE
            ivRight.visibility = View.GONE
        }
    }

    //更改返回键显示
    fun setGoneBack(isHide: Boolean) {
        ivBack.visibility = if (isHide) View.GONE else View.VISIBLE
    }

    //更改图片
    fun modifyRightImage(drawable: Drawable) {
        // Forces the image visible regardless of the ivRightIsVisibility attribute.
        ivRight.setImageDrawable(drawable)
        ivRight.visibility = View.VISIBLE
    }
}
