/*
 * Supplies the same search-bar fields and initView hook as EditSearchActivity, but on
 * BaseMvpActivity. A subclass therefore fixes a view type V and a presenter P bound to that same
 * V.
 */
package com.torsavan.provider.ui

import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import client.xiudian_overseas.base.mvp.presenter.BasePresenter
import client.xiudian_overseas.base.mvp.view.IBaseView
import client.xiudian_overseas.base.ui.activity.BaseMvpActivity

import com.torsavan.provider.ui.bridge.IEditSearch

/**
 * P must be a BasePresenter of the same V, so the compiler rejects a presenter written for another
 * view type.
 */
abstract class EditSearchMvpActivity<V : IBaseView, P : BasePresenter<V>> : BaseMvpActivity<V, P>(), IEditSearch {
    override lateinit var searchEdit: EditText
    override var searchEditContent: String = ""
    override lateinit var searchBack: LinearLayout
    override lateinit var searchRight: LinearLayout
    override lateinit var tvRight: TextView
    override lateinit var tvTitle: TextView
    override var searchAble:Boolean=false
    override lateinit var llSearch:LinearLayout
    override lateinit var ivDeleteSearch: ImageView
    override lateinit var ivRight: ImageView
    /**
     * Overrides the MVP base's initView to run the shared search setup on this instance; the
     * lateinit views must be set before any read.
     */
    override fun initView() {
        initSearchLayout(this@EditSearchMvpActivity)
    }
}
