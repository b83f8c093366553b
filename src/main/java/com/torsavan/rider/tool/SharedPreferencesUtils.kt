/*
 * Typed get and put wrappers over the private "rider" preferences file. init must run before any
 * other call, because preferences is lateinit and access throws until it is set.
 */
package com.torsavan.rider.tool

import android.content.Context
import android.content.SharedPreferences

/**
 * The rider's own settings (token, ids, position, switches), in one SharedPreferences file.
 */
object SharedPreferencesUtils {

    private lateinit var preferences: SharedPreferences

    fun init(context: Context) {
        preferences = context.getSharedPreferences("rider", Context.MODE_PRIVATE)
    }

    fun getString(key: String): String {
        // A missing key reads as "", just as getInt gives 0 and getBoolean gives false, so an
        // absent value and a stored default look the same.
        return preferences.getString(key, "") ?: ""
    }

    fun putString(key: String, value: String?) {
        preferences.edit().putString(key, value).apply()
    }

    fun getInt(key: String): Int {
        return preferences.getInt(key, 0)
    }

    fun putInt(key: String, value: Int) {
        preferences.edit().putInt(key, value).apply()
    }

    fun getBoolean(key: String): Boolean {
        return preferences.getBoolean(key, false)
    }

    fun putBoolean(key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }
}
