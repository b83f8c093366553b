/*
 * Lets the user pick the server address stored under the DEBUG_URL parameter from a fixed list of
 * two URLs. The screen shows the current address, falling back to UrlUtil.debugUrl when the stored
 * value is empty. Tapping a row writes its URL straight to the parameter store. Refresh and
 * load-more are switched off and their callbacks are empty because the list is set once in
 * initView.
 */
package com.torsavan.provider.ui.url_select

import android.content.Intent
import android.widget.TextView
import client.xiudian_overseas.base.ext.getParamDao
import client.xiudian_overseas.base.net.UrlUtil
import client.xiudian_overseas.base.ui.activity.BaseListActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torsavan.provider.R

class UrlSelectActivity : BaseListActivity<String, BaseViewHolder>() {

    override fun initAdapter(): BaseQuickAdapter<String, BaseViewHolder> {
        return UrlAdapter(R.layout.item_url_select)
    }

    override fun getRefreshData() {

    }

    override fun initLayoutView(): Int {
        return R.layout.activity_url_select
    }

    override fun getLoadMoreData() {

    }

    override fun initIntentData(intent: Intent) {
    }

    override fun initView() {
        super.initView()
        enableRefreshAndLoadMore(false)
        var currentUrl = if(getParamDao().getValue("DEBUG_URL")=="") UrlUtil.debugUrl else getParamDao().getValue("DEBUG_URL")
        findViewById<TextView>(R.id.tvCurrentUrl).text="当前地址："+currentUrl


        // The choice is saved the moment a row is tapped, so the confirm button only closes the
        // screen and stores nothing itself.
        mAdapter?.setOnItemClickListener { baseQuickAdapter, view, position ->
            val url = mAdapter!!.data[position]
            getParamDao().setValue("DEBUG_URL",url)
            findViewById<TextView>(R.id.tvCurrentUrl).text="当前地址："+url
        }

        setListData(mutableListOf<String>().apply {
            add("http://api-debug.example")
            add("https://api-release.example")
        })


        findViewById<TextView>(R.id.tvSelectUrlSure).setOnClickListener {
            finish()
        }

    }

}
