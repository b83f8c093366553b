/*
 * Gives a plain BaseActivity the search-bar fields that IEditSearch declares, and hands this
 * activity to the interface's initSearchLayout when the base class calls initView.
 */
package com.torsavan.provider.ui

import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import client.xiudian_overseas.base.ui.BaseActivity

import com.torsavan.provider.ui.bridge.IEditSearch

abstract class EditSearchActivity : BaseActivity(), IEditSearch {
    override lateinit var searchEdit: EditText
    override var searchEditContent: String = ""
    override lateinit var searchBack: LinearLayout
    override lateinit var searchRight: LinearLayout
    override lateinit var tvTitle: TextView
    override lateinit var tvRight: TextView
    override var searchAble: Boolean = false
    override lateinit var llSearch: LinearLayout
    override lateinit var ivDeleteSearch: ImageView
    override lateinit var ivRight: ImageView
    /**
     * Each lateinit view must be assigned before it is read, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    override fun initView() {
        initSearchLayout(this@EditSearchActivity)
    }

}
