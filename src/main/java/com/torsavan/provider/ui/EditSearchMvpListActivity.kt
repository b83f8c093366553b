/*
 * An abstract list activity that adds the state and views of a search bar, joining the MVP list
 * base class with the IEditSearch contract. Searching starts off and the search text starts empty.
 * In initView the base class sets up first, and only then is this activity handed to
 * initSearchLayout.
 */
package com.torsavan.provider.ui

import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import client.xiudian_overseas.base.mvp.presenter.BasePresenter
import client.xiudian_overseas.base.mvp.view.IBaseView
import client.xiudian_overseas.base.ui.activity.BaseListMvpActivity

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torsavan.provider.ui.bridge.IEditSearch

abstract class EditSearchMvpListActivity<V : IBaseView, P : BasePresenter<V>, D, H: BaseViewHolder> : BaseListMvpActivity<V, P, D, H>(),IEditSearch{
    override var searchAble: Boolean=false
    override var searchEditContent: String=""
    /**
     * Nothing in this class assigns these lateinit views, and reading one before it is set throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var searchBack: LinearLayout
    override lateinit var ivRight: ImageView
    override lateinit var tvTitle: TextView
    override lateinit var searchRight: LinearLayout
    override lateinit var tvRight: TextView
    override lateinit var searchEdit: EditText
    override lateinit var ivDeleteSearch: ImageView
    override lateinit var llSearch: LinearLayout

    override fun initView() {
        super.initView()
        initSearchLayout(this)
    }
}
