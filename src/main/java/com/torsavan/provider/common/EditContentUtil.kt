/*
 * Filters an amount typed into an EditText, rewriting the widget and placing the cursor at the end
 * whenever the text breaks a rule.
 */
package com.torsavan.provider.common

import android.text.TextUtils
import android.widget.EditText

object EditContentUtil {

    /**
     * Empty or whitespace-only input is ignored, and only the last character is checked.
     */
    fun keepAmount(s: CharSequence, editText: EditText, saveNum: Int) {
        var text: CharSequence = s
        val trimmed = s.toString().trim { it <= ' ' }
        if (!TextUtils.isEmpty(trimmed)) {
            val lastIndex = trimmed.length - 1
            val length = trimmed.length
            val lastChar = trimmed.substring(lastIndex, length)
            if (lastChar == "0" || lastChar == "1" || lastChar == "2" || lastChar == "3" ||
                lastChar == "4" || lastChar == "5" || lastChar == "6" || lastChar == "7" ||
                lastChar == "8" || lastChar == "9" || lastChar == ".") {

                //只能输入一个小数点
                val charArray = trimmed.toCharArray()
                var dotCount = 0
                for (c in charArray) {
                    if ('.' == c) {
                        ++dotCount
                    }
                }
                // A second dot cuts the text before the last dot, e.g. 1.2. becomes 1.2.
                if (dotCount >= 2) {
                    text = trimmed.subSequence(0, s.toString().lastIndexOf("."))
                    editText.setText(text)
                    editText.setSelection(text.length)
                }
                /*小数点后最多保留saveNum位*/
                if (trimmed.contains(".") && text.length - 1 - text.toString().indexOf(".") > saveNum) {
                    // With saveNum 2, 3.456 has its dot at index 1 and 3 decimals, so indices 0..3
                    // are kept: 3.45.
                    text = trimmed.subSequence(0, text.toString().indexOf(".") + saveNum + 1)
                    editText.setText(text)
                    editText.setSelection(text.length)
                }

                val whole = trimmed.substring(0)
                // A lone dot becomes 0. with the cursor placed after the dot.
                if (whole == ".") {
                    text = "0$text"
                    editText.setText(text)
                    editText.setSelection(2)
                }

                // A zero followed by a digit is cut back to the zero, e.g. 05 becomes 0, while 0.5
                // is left alone.
                if (trimmed.startsWith("0") && trimmed.length > 1) {
                    val tempString = text.toString()
                    val secondChar = tempString.substring(1, 2)
                    if (secondChar != ".") {
                        editText.setText(text.subSequence(0, 1))
                        editText.setSelection(1)
                    }
                }

            } else {
                // Any other last character is dropped, e.g. 12a becomes 12.
                editText.setText(trimmed.substring(0, trimmed.length - 1))
                editText.setSelection(editText.text.length)
            }
        }
    }
}
