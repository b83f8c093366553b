/*
 * Shows a full-screen popup that lists labelled amounts above a confirm button. onCreatePopupView
 * inflates pop_amount, stores its views in the nullable fields and wires the button, so setContent
 * only has an effect after that. Before then, each ?. call does nothing. setContent picks a layout
 * by type code, and for types "1" and "2" it adds one item_pop_value row per map entry into
 * llContent.
 */
package com.torsavan.provider.ui.dialog

import android.content.Context
import android.os.Build
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import client.xiudian_overseas.base.ext.setTextColorEX
import com.torsavan.provider.R
import razerdp.basepopup.BasePopupWindow

class AmountPopup(private val mContext: Context) : BasePopupWindow(mContext) {
    private var popup_anima: LinearLayout? = null
    private var llContent:LinearLayout?=null
    private var btn: Button?=null
    private var onClickListener: OnClickListener?=null
    private var tvTitle:TextView?=null
    private var tvTitle_2:TextView?=null
    private var tvValue:TextView?=null
    private var v_dividing_speart: View? = null

    /**
     * An AnimationSet with no child animations, so showing the popup plays no visible motion.
     */
    override fun initShowAnimation(): Animation {
        return AnimationSet(false)
    }
    override fun getClickToDismissView(): View {
        return popupWindowView

    }

    override fun onCreatePopupView(): View {
        val p = createPopupById(R.layout.pop_amount)
        popup_anima= p.findViewById(R.id.popup_anima)
        btn=p.findViewById(R.id.btCommon)
        llContent=p.findViewById(R.id.ll_pop_content)
        tvTitle=p.findViewById(R.id.tv_title)
        tvTitle_2=p.findViewById(R.id.title_2)
        tvValue=p.findViewById(R.id.tv_value)
        tvTip=p.findViewById(R.id.tvTip)
        v_dividing_speart=p.findViewById(R.id.v_dividing_speart)
        // The popup is dismissed before the callback runs. With no listener set, a tap only
        // dismisses.
        btn!!.setOnClickListener {view->
            dismiss()
            onClickListener?.onConfirmClick(view)
        }
        setPopupWindowFullScreen(true)

        return p
    }

    private var tvTip: TextView? = null

    /**
     * Rows are appended to llContent and never cleared here, so a second call on the same popup
     * shows both sets of rows. An unknown type matches no branch and changes nothing.
     */
    fun setContent(
        type:String,
        title:String,
        title_2:String,
        map:LinkedHashMap<String,String>,
        value:String,
        hintString: String? = null
    ){

        // Type "1" shows every entry with the tip hidden, "2" shows only non-zero entries and
        // builds the tip text, and "3" adds no rows but reveals the divider.
        when(type){
            "1" -> {
                tvTip?.visibility = View.GONE
                tvTitle?.text=title
                tvTitle_2?.text=title_2
                tvValue?.text=value
                // Below API 24 no rows are added, though the titles and value above are still set.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    map.forEach { (t, u) ->
                        val inflate = LinearLayout.inflate(
                            context,
                            R.layout.item_pop_value,
                            null
                        )
                        val tvPopTitle = inflate.findViewById<TextView>(R.id.tv_pop_title)
                        val tvPopValue = inflate.findViewById<TextView>(R.id.tv_pop_value)
                       if (u.contains("-¥") && t != "0.00" && t != "0"){
                           tvPopValue.setTextColorEX(context, R.color.colorFF4B4B)
                           tvPopValue.text = u
                       } else {
                           tvPopValue.text = u
                       }
                        tvPopTitle.text = t
                        tvPopValue.text = u
                        llContent?.addView(inflate)
                    }
                }
            }
            "2" -> {
                tvTip?.visibility = View.VISIBLE
                tvTitle?.text=title
                tvTitle_2?.text=title_2
                tvValue?.text=value
                // A null or empty hint leaves the tip's current text. On API 24 and up, the
                // formula text built below overwrites it anyway.
                if (hintString != null && hintString.isNotEmpty()) {
                    tvTip?.text = hintString
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    var amountCount = 0
                    // Starting formula text, to which each negative entry's title is appended as
                    // "-title".
                    var strValue = "商家收入 = 订单实付金额"
                    map.forEach { (t, u) ->
                        amountCount++
                            if (u != "0.00" && u != "0"){
                                val inflate = LinearLayout.inflate(context, R.layout.item_pop_value, null)
                                val tvPopTitle = inflate.findViewById<TextView>(R.id.tv_pop_title)
                                val tvPopValue = inflate.findViewById<TextView>(R.id.tv_pop_value)
                                // Any "-" in the value marks a deduction, which gets red text and
                                // has its title subtracted in the formula. For example, {"Fee" to
                                // "-1.50", "Tip" to "0"} gives one red Fee row and a formula
                                // ending in "-Fee".
                                if (u.contains("-")){
                                    tvPopValue.setTextColorEX(context, R.color.colorFF4B4B)
                                    strValue += "-$t"
                                }
                                tvPopValue.text = u
                                tvPopTitle.text = t
                                llContent?.addView(inflate)
                            }
                    }
                    tvTip?.text = strValue
                }
            }
            "3" -> {
                tvTip?.visibility = View.GONE
                tvTitle?.text=title
                tvTitle_2?.text=title_2
                tvValue?.text=value
                // This is the only branch that makes the divider visible; the others leave it as
                // the layout set it.
                v_dividing_speart?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Only one listener is kept, and a later call replaces it.
     */
    fun setOnClickListener(onClickListener: OnClickListener) {
        this.onClickListener = onClickListener
    }

    override fun initAnimaView(): View {

        return findViewById(R.id.popup_anima)
    }



    interface OnClickListener {
        fun onConfirmClick(view:View)
    }

}
