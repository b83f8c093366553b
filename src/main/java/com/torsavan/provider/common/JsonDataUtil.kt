/*
 * Reads fastjson fields with fallbacks: a missing or empty string yields an empty string, and a
 * missing int yields null.
 */
package com.torsavan.provider.common

import android.text.TextUtils
import com.alibaba.fastjson.JSONObject

object JsonDataUtil {

    fun toString(jsonObject: JSONObject, key: String): String {
        if (!jsonObject.containsKey(key)) {
            return ""
        }
        val tempString = jsonObject.getString(key)
        return if (TextUtils.isEmpty(tempString)) "" else tempString
    }

    fun toInt(jsonObject: JSONObject, key: String): Int? {
        if (!jsonObject.containsKey(key)) {
            return null
        }
        // A present key holding null still returns 0 here.
        return jsonObject.getIntValue(key)
    }

}
