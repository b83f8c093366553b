/*
 * Top-level Kotlin extensions that handle click throttling, enable or disable buttons from text
 * input, filter money input, and turn nullable server strings into display text. Text-watcher
 * helpers attach a listener to the receiver, and each text change recomputes the target button's
 * isEnabled and, in most helpers, its background drawable. The money helpers rewrite the field
 * from inside the listener, so each setText call runs the same listener again on the shortened
 * text. The string helpers replace null, empty or the literal "null" with placeholders, or wrap
 * values in HTML font markup for the caller to render. The currency suffix and the DAO come from
 * BaseApplication.instance.paramsDB, which must exist before they are called.
 */
package client.xiudian_overseas.base.ext

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import client.xiudian_overseas.base.R
import client.torsavan_overseas.base.app.BaseApplication
import client.torsavan_overseas.base.db.ParamDao
import client.xiudian_overseas.base.net.UrlUtil
import client.torsavan_overseas.base.util.RxClickOnNext
import client.torsavan_overseas.base.util.RxUtils
import client.torsavan_overseas.base.util.TextWatcherUtils
import client.torsavan_overseas.base.util.ToastUtil

/**
 * 通用扩展函数
 */

/**
 * 防止重复点击事件
 * @param method Function1<View, Unit>  执行方法
 */
fun View.onClick(method: (View?) -> Unit) {
    // Delegates to clickWithTrigger with its 600 ms default, so taps closer together than that on
    // the same view are dropped.
    this.clickWithTrigger {
        method(it)
    }
}

fun View.onClickEn(method: (View?) -> Unit) {
    this.setOnClickListener(object : View.OnClickListener {
        override fun onClick(v: View?) {
            // The view is disabled before method runs, so it takes no further taps until some
            // other code enables it again, for example isEnAbleBtn(false).
            this@onClickEn.isEnabled = false
            method(v)
        }
    })
}

/**
 * 控件初次点击
 */
fun View.onClickFirst(method: (View?) -> Unit) {
    // Registration and any throttling are left to RxUtils.view_Click; on each callback the view is
    // disabled, and method receives the view itself rather than the callback argument o.
    RxUtils.view_Click(this, object : RxClickOnNext() {
        override fun clickOnNext(o: Any) {
            this@onClickFirst.isEnabled = false
            method(this@onClickFirst)
        }
    })
}

/**
 * Context.getResources().getString
 * @param id Int 资源ID
 */
fun Context.resStr(id: Int) = this.resources.getString(id)

/**
 * （editText 是否有信息录入）控制but的点击事件（editText）
 * @param but View
 */
fun EditText.butCanOnClic(but: Button) {
    // The button state is recomputed only when the receiver's text changes; it is not set when the
    // listener is attached, so the caller must set the initial state.
    this.addTextChangedListener(object : TextWatcherUtils() {
        override fun afterTextChanged(s: Editable?) {
            super.afterTextChanged(s)
            // An empty receiver disables the button and swaps in the non-clickable drawable; any
            // other text, even spaces only, enables it.
            if (s.toString().isEmpty()) {
                but.isEnabled = false
                but.setBackgroundResource(R.drawable.shape_btn_no_clickable)
            } else {
                but.isEnabled = true
                but.setBackgroundResource(R.drawable.shape_btn_state)
            }
        }
    })
}

/**
 * （editText 是否有信息录入）控制but的点击事件（TextView)
 * @param but View
 */
fun EditText.butCanOnClic(but: TextView) {
    this.addTextChangedListener(object : TextWatcherUtils() {
        override fun afterTextChanged(s: Editable?) {
            super.afterTextChanged(s)
            // Same rule as the Button overload, applied to a TextView used as a button.
            if (s.toString().isEmpty()) {
                but.isEnabled = false
                but.setBackgroundResource(R.drawable.shape_btn_no_clickable)
            } else {
                but.isEnabled = true
                but.setBackgroundResource(R.drawable.shape_btn_state)
            }
        }
    })
}

/**
 * （editText 是否有信息录入）控制but的点击事件
 * @param strEdit View
 * @param but View
 */
fun EditText.butCanOnClic(strEdit: EditText, but: Button) {
    this.addTextChangedListener(object : TextWatcherUtils() {
        override fun afterTextChanged(s: Editable?) {
            super.afterTextChanged(s)
            // The receiver's text is not trimmed but strEdit's is: spaces alone count as input in
            // the receiver but not in strEdit. Edits made only to strEdit don't rerun this check.
            if (s.toString().isEmpty() || strEdit.text.toString().trim().isEmpty()) {
                but.isEnabled = false
                but.setBackgroundResource(R.drawable.shape_btn_no_clickable)
            } else {
                but.isEnabled = true
                but.setBackgroundResource(R.drawable.shape_btn_state)
            }
        }
    })
}

fun EditText.butNewCanOnClick(strEdit: EditText, but: Button) {
    this.addTextChangedListener(object : TextWatcherUtils() {
        override fun afterTextChanged(s: Editable?) {
            super.afterTextChanged(s)
            // Only isEnabled is set here; the background drawable is left as it was.
            but.isEnabled = s.toString().isNotEmpty() && strEdit.text.toString().trim().isNotEmpty()
        }
    })
}

/**
 * （editText 是否有信息录入）控制but的点击事件//评论
 * @param strEdit View
 * @param but View
 */
fun EditText.butCanOnClicMin(strEdit: EditText, but: Button, min: Int) {
    this.addTextChangedListener(object : TextWatcherUtils() {
        override fun afterTextChanged(s: Editable?) {
            super.afterTextChanged(s)
            val str = s.toString()
            // min is compared with the untrimmed length of the receiver: with min = 5, "abcd"
            // disables the button and "abcde" enables it, provided strEdit has non-blank text.
            if (str.isEmpty() || strEdit.text.toString().trim().isEmpty() || str.length < min) {
                but.isEnabled = false
                but.setBackgroundResource(R.drawable.shape_btn_no_clickable)
            } else {
                but.isEnabled = true
                but.setBackgroundResource(R.drawable.shape_btn_state)
            }
        }
    })
}

/**
 * 2个editText 并不是全部为MRG
 * @param etList List<TextView>
 * @param but View
 */
fun TextView.butCanOnClickVisible(etList: MutableList<TextView>, but: TextView) {
    this.addTextChangedListener(object : TextWatcherUtils() {
        override fun afterTextChanged(s: Editable?) {
            super.afterTextChanged(s)
            // An empty receiver always disables the button; otherwise every entry of etList that
            // is VISIBLE must have non-blank text, and hidden or gone entries are ignored.
            if (s.toString().isNotEmpty()) {
                var allFilled = true
                // etList may include the receiver, whose text is then checked again in trimmed
                // form.
                for (et in etList) {
                    if (et.text.toString().trim().isEmpty() && et.visibility == View.VISIBLE) {
                        allFilled = false
                    }
                }
                but.isEnabled = allFilled
            } else {
                but.isEnabled = false
            }
        }
    })
}

/**
 * 2个editText 并不是全部为MRG
 * @param etList List<TextView>
 * @param but View
 */
fun EditText.butCanOnClickVisible(etList: MutableList<TextView>,but: TextView,type:Int?=0) {
    // The receiver is captured so that the loop below can skip it and the formatting can rewrite
    // it.
    val et = this
    this.addTextChangedListener(object : TextWatcherUtils() {
        override fun afterTextChanged(s: Editable?) {
            super.afterTextChanged(s)
            var str: CharSequence = s as CharSequence
            if (s.toString().isNotEmpty()) {
                var allFilled = true
                for (edt in etList) {
                    // The receiver is skipped because s has already been checked for emptiness.
                    if (edt != et) {
                        if (edt.text.toString().trim().isEmpty() && edt.visibility == View.VISIBLE) {
                            allFilled = false
                        }
                    }
                }
                but.isEnabled = allFilled
            } else {
                but.isEnabled = false
            }
            // Only type == 1 turns on money formatting; the default 0 and null only manage the
            // button.
            if (type==1){
                // 最多保留两位小数
                if (str.toString().contains(".") && str.length - str.toString().indexOf(".") > 3) {
                    str = s.toString().subSequence(0, str.toString().indexOf(".") + 3)
                    et.setText(str)
                    et.setSelection(str.length)
                }
                // 以0开头时，第二位只能是小数点
                if (str.toString().startsWith("0")) {
                    val trim = str.toString().trim()
                    if (trim.length > 1) {
                        if (trim.substring(1, 2) != ".") {
                            et.setText(str.subSequence(0, 1))
                            et.setSelection(1)
                            return
                        } else {
                            // A value of four characters, such as "0.00", is below 0.01, so a
                            // toast is shown and the field becomes "0.01".
                            if (str.toString().length == 4) {
                                if (str.toString().toDouble() < 0.01) {
                                    ToastUtil.Toast_ShortUtil(et.context,"最小为0.01")
                                    et.setText("0.01")
                                    et.setSelection( et.text.toString().trim().length)
                                    return
                                }
                                }
                            }
                    }
                }
            }
        }
    })
}

/**
 * （editText 是否有信息录入）控制but的点击事件
 * @param strEdit View
 * @param but View
 */
fun TextView.butCanOnClic(strEdit: TextView, but: Button) {
    this.addTextChangedListener(object : TextWatcherUtils() {
        override fun afterTextChanged(s: Editable?) {
            super.afterTextChanged(s)
            if (s.toString().isEmpty() || strEdit.text.toString().trim().isEmpty()) {
                but.isEnabled = false
                but.setBackgroundResource(R.drawable.shape_btn_no_clickable)
            } else {
                but.isEnabled = true
                but.setBackgroundResource(R.drawable.shape_btn_state)
            }
        }
    })
}

/**
 * Same rule as the TextView overload, with an EditText as strEdit.
 */
fun TextView.butCanOnClic(strEdit: EditText, but: Button) {
    this.addTextChangedListener(object : TextWatcherUtils() {
        override fun afterTextChanged(s: Editable?) {
            super.afterTextChanged(s)
            if (s.toString().isEmpty() || strEdit.text.toString().trim().isEmpty()) {
                but.isEnabled = false
                but.setBackgroundResource(R.drawable.shape_btn_no_clickable)
            } else {
                but.isEnabled = true
                but.setBackgroundResource(R.drawable.shape_btn_state)
            }
        }
    })
}

/**
 * Variant for TextViews on both sides; the trimming rules and the drawable swap match the
 * overloads above.
 */
fun TextView.butCanOnClic(strText: TextView, but: TextView) {
    this.addTextChangedListener(object : TextWatcherUtils() {
        override fun afterTextChanged(s: Editable?) {
            super.afterTextChanged(s)
            if (s.toString().isEmpty() || strText.text.toString().trim().isEmpty()) {
                but.isEnabled = false
                but.setBackgroundResource(R.drawable.shape_btn_no_clickable)
            } else {
                but.isEnabled = true
                but.setBackgroundResource(R.drawable.shape_btn_state)
            }
        }
    })
}

/**
 * Gives the view the same disabled state and drawable that the watchers above set.
 */
fun View.disable(){
    this.isEnabled = false
    this.setBackgroundResource(R.drawable.shape_btn_no_clickable)
}

/**
 * 是否能点击 flag为true时不可点击，否则可点击
 */
fun View.isEnAbleBtn(flag:Boolean){
    // The flag is inverted: true disables the view and sets the non-clickable drawable, false
    // enables it.
    if (flag){
        this.isEnabled = false
        this.setBackgroundResource(R.drawable.shape_btn_no_clickable)
    }else{
        this.isEnabled = true
        this.setBackgroundResource(R.drawable.shape_btn_state)
    }
}

/**
 * 背景颜色是否能点击
 */
fun View.isEnAbleBGColorBut(flag:Boolean){
    // Unlike isEnAbleBtn, flag true here enables the view. It sets a plain background color
    // instead of a drawable.
    this.isEnabled = flag
    if (!flag){
        this.setBackgroundColor(Color.parseColor("#ffe6e6e6"))
    }else{
        this.setBackgroundColor(Color.parseColor("#13b88a"))
    }
}

fun TextView.setColor(res:Int){
    this.setTextColor(resources.getColor(res))
}



fun getParamDao() : ParamDao{
    // The DAO is read from the application singleton on every call and is not cached here.
    return BaseApplication.instance.paramsDB
}

/**
 * The getter is renamed on the JVM because a top-level val paramDao would otherwise compile to
 * getParamDao() and clash with the function above; Java callers use paramDao().
 */
@get:JvmName("paramDao")
val paramDao: ParamDao
    get() = getParamDao()

/**
 * A click that runs [block] only when the last one on this view is at least [time] ms ago.
 */
fun <T : View> T.clickWithTrigger(time: Long = 600, block: (T) -> Unit) {
    // lastClickTime is local to each call, so each listener installed here keeps its own timer.
    // The first tap always passes because now - 0 is at least time.
    var lastClickTime = 0L
    setOnClickListener {
        val now = System.currentTimeMillis()
        if (now - lastClickTime >= time) {
            lastClickTime = now
            @Suppress("UNCHECKED_CAST")
            block(it as T)
        }
    }
}

fun String?.charReturnStr():String?{
    // Null and empty both become "", and any other string is returned unchanged.
    if (this.isNullOrEmpty()){
        return ""
    }
    return this
}

fun String?.intReturnStr():String?{
    // Null and empty become "0", for fields that are shown as numbers.
    if (this.isNullOrEmpty()){
        return "0"
    }
    return this
}

fun String?.strNoInformation():String?{
    // The literal text "null", as some payloads send it, is treated like a missing value.
    if (this.isNullOrEmpty()||this == "null" || this == ""){
        return "暂无信息"
    }
    return this
}

fun String?.strNoInformationMoney(context: Context):String?{
    if (this.isNullOrEmpty()){
        return context.resStr(R.string.no_content)
    }else if(this == "null"){
        return context.resStr(R.string.no_content)
    }
    // Values that are present get a space and the stored "currency" parameter appended: "12.5"
    // becomes "12.5 " followed by that value.
    return this + " "+getParamDao().getValue("currency")
}

fun String?.strNoInformation(context: Context):String?{
    if (this.isNullOrEmpty()){
        return context.resStr(R.string.no_content)
    }else if(this ==   "null" || this ==  ""){
        return context.resStr(R.string.no_content)
    }
    return this
}

fun String?.strNoDataShortTerm():String?{
    // Null, empty and "null" become "--".
    if (this.isNullOrEmpty() || this == "null"){
        return "--"
    }
    return this
}

fun String?.strCheckSub():String?{
    // A "-" is added unless the string already holds one anywhere: "5" becomes "-5", while "3-4"
    // is left unchanged.
    if (this==null||!this.contains("-")){
        return "-$this"
    }
    return this
}

fun String?.strCheckAdd():String?{
    // A "+" is added only when neither sign is present: "5" becomes "+5", and "-5" and "+5" are
    // left as they are.
    if (this==null||!this.contains("+") && !this.contains("-")){
        return "+$this"
    }
    return this
}

fun String?.strToWan(): String {
    return try {
        var i = 0
        // Elvis binds tighter than >, so null counts as 0. Values above 10000 show one truncated
        // decimal with the 万 suffix: "123456" gives 12 and 3456 / 1000 = 3, so "12.3万". Exactly
        // 10000 stays "10000".
        if (this?.toInt() ?: i > 10000) ((this?.toInt() ?: i) / 10000).toString() + "." + ((this?.toInt() ?: i) % 10000 / 1000) + "万"
        else (this?.toInt() ?: i).toString()
    }catch (e:Exception){
        // Text that isn't an integer, including values beyond Int range, makes toInt throw and
        // comes back unchanged.
        this.toString()
    }
}


fun String?.isNotNullOrEmpty():Boolean{
    // Empty strings and the literal "null" count as empty, as null does.
    return !(TextUtils.isEmpty(this) || this == "null")
}

fun String?.bigModel(level:Int):String?{
    // Level 1, 2 or 3 wraps the text in that many nested big tags for HTML rendering. Any other
    // level returns the text unchanged, and only null becomes "".
    if (this.isNotNullOrEmpty()){
        if (level == 1){
            return "<font><big>{replace}</big></font>".replace("{replace}",this?:"")
        }
        if(level==2){
            return "<font><big><big>{replace}</big></big></font>".replace("{replace}",this?:"")
        }
        if(level==3){
            return "<font><big><big><big>{replace}</big></big></big></font>".replace("{replace}",this?:"")
        }
    }
    return this?:""
}

fun String?.bigRedModel(level:Int):String?{
    // Same nesting as bigModel, inside a font tag that carries a color attribute.
    if (this.isNotNullOrEmpty()){
        if (level == 1){
            return "<font color=#ed2860><big>{replace}</big></font>".replace("{replace}",this?:"")
        }
        if(level==2){
            return "<font color=#ed2860><big><big>{replace}</big></big></font>".replace("{replace}",this?:"")
        }
        if(level==3){
            return "<font color=#ed2860><big><big><big>{replace}</big></big></big></font>".replace("{replace}",this?:"")
        }
    }
    return this?:""
}

/**
 * 去掉最后的00
 */
fun String?.Cut00():String?{
    var str:String=this?:""
    // A string containing ".00" keeps only the part before its first dot: "12.00" becomes "12",
    // while "12.50" is returned unchanged. Null becomes "".
    if (str.isNotNullOrEmpty()){
        if (str.contains(".00")){
            str = str.split(".")[0]
        }
    }
    return str
}

fun String?.greenModel():String{
    // A null value gives a font tag with empty content.
    return "<font color= #13b88a>{replace}</font>".replace("{replace}",this?:"")
}

fun String?.imageComplete():String?{
    // A string that contains "http" (which covers "https") is kept as a full URL. Any other value
    // gets UrlUtil.imageUrl prepended, so "a/b.png" becomes imageUrl + "a/b.png".
    if (this == null || !this.contains("http") && !this.contains("https")){
        return UrlUtil.imageUrl + this
    }
    return this
}

fun TextView.setTextColorEX(context: Context,colorInt:Int,drawableInt:Int?=null){
    // colorInt must be a color resource id, not an ARGB value. The background changes only when
    // drawableInt is given.
    this.setTextColor(context.resources.getColor(colorInt))
    if (drawableInt!=null){
        this.setBackgroundResource(drawableInt)
    }
}

fun Long.ms2s(): Long {
    // Integer division truncates: 1999 ms gives 1 s.
    return this / 1000
}

fun Long.s2ms(): Long {
    return this * 1000
}


fun EditText.inputMoney(context: Context,btn: Button? = null) {
    val et = this
    val tw = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
        }

        override fun beforeTextChanged(s: CharSequence?,
                                       start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?,
                                   start: Int, before: Int, count: Int) {
            // The button check runs first. "0", blank text and "0." disable it and return at once,
            // skipping the formatting; without a button, only the formatting runs.
            if (btn!=null) {
                if (s.toString() == "0" || s.toString().trim() == "" || s.toString().trim() == "0.") {
                    btn.isEnabled = false
                    return
                }
                btn.isEnabled = true
            }
            var str = s
            // 最多保留两位小数
            if (s.toString().contains(".") && s!!.length - s.indexOf(".") > 3) {
                str = s.toString().subSequence(0, s.indexOf(".") + 3)
                et.setText(str)
                et.setSelection(str.length)
            }
            // 以0开头时，第二位只能是小数点
            if (str.toString().startsWith("0")) {
                val trim = str.toString().trim()
                if (trim.length > 1) {
                    if (trim.substring(1, 2) != ".") {
                        // A leading zero followed by a digit is cut back to "0", so "012" becomes
                        // "0".
                        et.setText(str?.subSequence(0, 1))
                        et.setSelection(1)
                        return
                    } else {
                        // "0.00" is below 0.01, so a toast is shown and the text becomes "0.01".
                        if (str.toString().length == 4) {
                            if (str.toString().toDouble() < 0.01) {
                                ToastUtil.Toast_ShortUtil(context,"最小为0.01")
                                et.setText("0.01")
                                et.setSelection( et.text.toString().trim().length)
                                return
                            }
                        }
                    }
                }
            }
        }
    }
    this.addTextChangedListener(tw)
}

fun EditText.inputMoneyAllow0(context: Context) {
    val et = this
    val tw = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
        }

        override fun beforeTextChanged(s: CharSequence?,
                                       start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?,
                                   start: Int, before: Int, count: Int) {
            // Same formatting as inputMoney but with no button, and zero is allowed.
            var str = s
            // 最多保留两位小数
            if (s.toString().contains(".") && s!!.length - s.indexOf(".") > 3) {
                str = s.toString().subSequence(0, s.indexOf(".") + 3)
                et.setText(str)
                et.setSelection(str.length)
            }
            // 以0开头时，第二位只能是小数点
            if (str.toString().startsWith("0")) {
                val trim = str.toString().trim()
                if (trim.length > 1) {
                    if (trim.substring(1, 2) != ".") {
                        et.setText(str?.subSequence(0, 1))
                        et.setSelection(1)
                        return
                    } else {
                        if (str.toString().length == 4) {
                            if (str.toString().toDouble() < 0.01) {
                                // "0.00" becomes "0" without a toast, where inputMoney forces
                                // "0.01".
                                et.setText("0")
                                et.setSelection( et.text.toString().trim().length)
                                return
                            }
                        }
                    }
                }
            }
        }
    }
    this.addTextChangedListener(tw)
}


fun EditText.inputMoneyPoint1(strEdit: EditText? = null, btn: Button? = null) {
    val et = this
    val tw = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
        }

        override fun beforeTextChanged(s: CharSequence?,
                                       start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?,
                                   start: Int, before: Int, count: Int) {
            if (btn!=null) {
                // When strEdit is null, strEdit?.text.toString() yields "null", which is not
                // empty, so only the receiver's value decides. Unlike inputMoney, the formatting
                // below always runs.
                btn.isEnabled = !(s.toString() == "0" || s.toString().trim() == "" || s.toString().trim() == "0." || strEdit?.text.toString().trim().isEmpty())
            }
            var str = s
            // 最多保留一位小数
            if (s.toString().contains(".") && s!!.length - s.indexOf(".") > 2) {
                str = s.toString().subSequence(0, s.indexOf(".") + 2)
                et.setText(str)
                et.setSelection(str.length)
            }
            // 以0开头时，第二位只能是小数点
            if (str.toString().startsWith("0")) {
                val trim = str.toString().trim()
                if (trim.length > 1) {
                    if (trim.substring(1, 2) != ".") {
                        et.setText(str?.subSequence(0, 1))
                        et.setSelection(1)
                        return
                    } else {
                        // At three characters, "0.0" is the only value below 0.1 that starts "0.",
                        // and it becomes "0".
                        if (str.toString().length == 3) {
                            if (str.toString().toDouble() < 0.1) {
                                et.setText("0")
                                et.setSelection( et.text.toString().trim().length)
                                return
                            }
                        }
                    }
                }
            }
        }
    }
    this.addTextChangedListener(tw)
}
