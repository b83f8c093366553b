/*
 * Holds stateless helpers for checking input length and digits, PNG-encoding bitmaps, building
 * timestamp-based transaction ids and tweaking a PopupWindow by reflection. The fixed-length text
 * checks go through limitLength, while the phone and code checks test length directly.
 */
package client.torsavan_overseas.base.util

import android.graphics.Bitmap
import android.os.Build
import android.text.TextUtils
import android.widget.PopupWindow
import client.xiudian_overseas.base.ext.isNotNullOrEmpty
import java.io.ByteArrayOutputStream
import java.util.regex.Pattern
import java.util.regex.PatternSyntaxException

object UtilTools{
    /**
     * Empty input fails even when min is 0, so with min 0 and max 30 only 1 to 30 characters pass.
     */
    fun limitLength(data: String, min: Int, max: Int): Boolean {

        return when {
            TextUtils.isEmpty(data) -> false
            data.length < min -> false
            data.length > max -> false
            else -> true
        }
    }

    /**
     * 校验手机号
     */
    @Throws(PatternSyntaxException::class)
    fun isPhoneLegal(str: String): Boolean {
        if(TextUtils.isEmpty(str))return false
        val i=str.length
        // Only the length is checked: 5 to 11 characters pass, and the characters themselves are
        // not tested.
        if(i<5){
            return false
        }else if(i>11){
            return false
        }
        return true
    }
    /**
     * 校验验证码长度
     */
    fun isEditLenthCode(str: String):Boolean{
        if(str.length!=4){
            return false
        }
        return true
    }
    /**
     * 校验100字长度
     */
    fun isEditLengthHundred(str:String):Boolean{
        return limitLength(str,0,100)
    }
    /**
     * 校验50字长度
     */
    fun isEditLengthFifty(str: String):Boolean{
        return limitLength(str,0,50)
    }
    /**
     * 校验80字长度
     */
    fun isEditLengthEighty(str: String):Boolean{
        return limitLength(str,0,80)
    }
    /**
     * 校验30字长度
     */
    fun isEditLengthThirty(str: String):Boolean{
        return limitLength(str,0,30)
    }

    /**
     * 判断是否为整数
     */
    fun isNumeric(str: String): Boolean {
        if (!str.isNotNullOrEmpty()) {
            return false
        }
        // matches() needs the whole string to be ASCII digits, so "12a" fails and "007" passes.
        val pattern = Pattern.compile("[0-9]*")
        val isNum = pattern.matcher(str)
        return isNum.matches()
    }

    /**
     * Bitmap 转 Byte[]
     */
    fun bmpToByteArray(bmp: Bitmap, needRecycle: Boolean): ByteArray {
        val output = ByteArrayOutputStream()
        // PNG is lossless, so quality 100 has no effect; recycling comes after compress because
        // the bytes are already in the stream.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output)
        if (needRecycle) {
            bmp.recycle()
        }
        val result: ByteArray = output.toByteArray()
        try {
            output.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return result
    }

    /**
     * 构建一次会话流水号
     *
     * @param type 自定义码
     */
    fun buildTransaction(type: String?): String {
        // With type "img" at millis 1000 the id is "img1000", so two calls within the same
        // millisecond give equal ids.
        return if (type == null) {
            System.currentTimeMillis().toString()
        } else type + System.currentTimeMillis()
    }

    /**
     * 根据Android版本对PopupWindow进行适配，实现了覆盖状态栏
     *
     * @param needFullScreen true表示需要覆盖，反之不需要
     */
    fun fitPopupWindowOverStatusBar(mPopupWindow: PopupWindow?, needFullScreen: Boolean) {
        val sdkInt = Build.VERSION.SDK_INT
        // mLayoutInScreen is a private PopupWindow field; if it is absent or not accessible, the
        // stack trace is printed and the window stays unchanged.
        if (sdkInt >= 21) {
            try {
                val mLayoutInScreenEnabled = PopupWindow::class.java.getDeclaredField("mLayoutInScreen")
                mLayoutInScreenEnabled.isAccessible = true
                mLayoutInScreenEnabled.set(mPopupWindow, needFullScreen)
            } catch (e: NoSuchFieldException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }

        }
    }
}
