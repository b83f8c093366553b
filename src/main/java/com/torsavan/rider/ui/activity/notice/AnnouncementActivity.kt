/*
 * Shows a paged list of announcements inside a pull-to-refresh layout and lets the user open, read
 * or mark each one. initView wires the list, its click handlers and the refresh and load-more
 * listeners, then starts a refresh that loads page 1 through getAnnouncementList. Each reply
 * either replaces the list (page 1) or appends to it, and finishAnimation stops the spinners on
 * every outcome. Marking an item read, or returning from the detail screen with a read flag,
 * reloads from page 1 so read states stay current. The page field is shared by these paths and is
 * moved back when a later page fails or comes back empty.
 */
package com.torsavan.rider.ui.activity.notice

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import client.torsavan_overseas.base.been.ResponseBeen
import client.xiudian_overseas.base.net.RetrofitManager
import client.xiudian_overseas.base.net.callBackRequest
import client.xiudian_overseas.base.net.call_back.LoadingCallBack
import client.xiudian_overseas.base.ui.BaseActivity
import client.torsavan_overseas.base.util.ToastUtil

import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.torsavan.provider.ui.DialogManagerUtils
import com.torsavan.rider.R
import com.torsavan.rider.api.RiderApi
import com.torsavan.rider.bean.AnnouncementBean
import com.torsavan.rider.bean.http.AnnouncementReadBean
import com.torsavan.rider.tool.Util
import com.torsavan.rider.ui.adpter.AnnouncementAdapter
import com.torsavan.rider.ui.view.MyDividerItemDecoration

import kotlinx.android.synthetic.main.activity_announcement.*

import org.jetbrains.anko.startActivityForResult

//公告列表
class AnnouncementActivity : BaseActivity() {
    /**
     * Number of the last page requested, starting at 1; getAnnouncementList tells page 1 apart
     * from later pages by this value.
     */
    var page = 1
    var mAdapter: BaseQuickAdapter<AnnouncementBean, BaseViewHolder>? = null
    override fun initLayoutView(): Int {
        return R.layout.activity_announcement
    }

    override fun initIntentData(intent: Intent) {

    }

    override fun initView() {
        mAdapter = AnnouncementAdapter()
        announcement_recy.layoutManager = LinearLayoutManager(this)
        announcement_recy.addItemDecoration(
            MyDividerItemDecoration(
                this,
                LinearLayoutManager.VERTICAL,
                30, R.color.bg_color_f5f5f5
            )
        )
        announcement_recy.adapter = mAdapter
        announcement_refresh.setRefreshHeader(MaterialHeader(this))
        announcement_refresh.setRefreshFooter(ClassicsFooter(this))
        announcement_refresh.setOnRefreshListener {
            Handler().postDelayed(Runnable {
                announcement_refresh.finishRefresh()
            }, 2000)
        }

        announcement_refresh.setOnLoadMoreListener {
            Handler().postDelayed(Runnable {
                announcement_refresh.finishLoadMore()
            }, 2000)
        }
        // The id must be registered here, or taps on that child view never reach the child click
        // listener below.
        mAdapter?.addChildClickViewIds(R.id.announcement_item_go_detail)
        // Opens the detail screen with request code 100, which onActivityResult checks, passing
        // the tapped item under "data".
        mAdapter?.setOnItemChildClickListener { adapter, view, position ->
            startActivityForResult<AnnouncementDetailActivity>(100, "data" to mAdapter?.data?.get(position))
        }
        // The popup's confirm action marks the item read only when readState is 0, so items that
        // are already read send no request.
        mAdapter?.setOnItemClickListener { adapter, view, position ->
           DialogManagerUtils.instance.showAnnouncementPopup(
                this,mAdapter?.data?.get(position)?.content ?: "",
                mAdapter?.data?.get(position)?.title ?: "",
                confirm = {
                    if(mAdapter?.data?.get(position)?.readState == 0){
                        readAnnouncement(mAdapter?.data?.get(position)?.mId.toString())
                    } },
                goDetail = {
                    startActivityForResult<AnnouncementDetailActivity>(100, "data" to mAdapter?.data?.get(position))
                }
            )
        }
        // Load-more starts off and is only switched on by a full first page in
        // getAnnouncementList.
        announcement_refresh.setEnableLoadMore(false)
        announcement_refresh.autoRefresh()
        // This replaces the refresh listener set above, and every refresh restarts from page 1.
        announcement_refresh.setOnRefreshListener {
            page = 1
            getAnnouncementList(page.toString())
        }
        // This replaces the load-more listener set above; page is advanced before the request, and
        // an empty reply or a failed request steps it back.
        announcement_refresh.setOnLoadMoreListener {
            page++
            getAnnouncementList(page.toString())
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a result from the detail screen with result code 100 counts; a true "read" extra
        // triggers a full refresh.
        if (requestCode == 100 && resultCode == 100) {
            val read = data!!.getBooleanExtra("read", false)
            Util.logUtil("read=$read")

            if (read) {
                announcement_refresh.autoRefresh()
            }
        }
    }

    /**
     * Requests one page of 10 records, with pageNo as the 1-based page number. For example, pageNo
     * "3" asks for records 21 to 30.
     */
    private fun getAnnouncementList(pageNo: String) {
        val map = HashMap<String, String>()
        map["pageSize"] = "10"
        map["pageCurrent"] = pageNo
        val call = RetrofitManager.getInstance().setCreate(RiderApi::class.java).getAnnouncementList(
            map = map
        )
        call.callBackRequest(this, object : LoadingCallBack() {
            override fun callBackSuccess(responseBeen: ResponseBeen) {
                // A null data field means nothing came back. On page 1 the empty view is shown,
                // and on a later page the page counter is stepped back.
                if (responseBeen.data == null) {
                    if (pageNo == "1") {
                        announcement_no_data.visibility = View.VISIBLE
                    } else {
                        page--
                        ToastUtil.Toast_ShortUtil(this@AnnouncementActivity, "没有更多了")
                    }
                    finishAnimation()
                    return
                }
                // The reply data is a JSON object whose "records" field holds the array of
                // announcements.
                val jsonData = JSON.parseObject(responseBeen.data)
                val resultList =
                    JSON.parseArray(jsonData.getString("records"), AnnouncementBean::class.java)
                if (pageNo == "1") {
                    if (resultList == null || resultList.size < 1) {
                        announcement_no_data.visibility = View.VISIBLE
                        // Clears any rows from an earlier load, so a refresh that finds nothing
                        // leaves no stale items.
                        mAdapter?.setNewInstance(ArrayList())
                    } else {
                        announcement_no_data.visibility = View.GONE

                        // Load-more stays off (see initView) unless the first page comes back full: 10
                        // records enables it, 7 leaves it off.
                        if (resultList.size >=10) {
                            announcement_refresh.setEnableLoadMore(true)
                        }
                        mAdapter?.setNewInstance(resultList)
                    }
                } else {
                    // An empty later page shows the toast and keeps the rows that are already
                    // loaded.
                    if (resultList == null || resultList.size < 1) {
                        ToastUtil.Toast_ShortUtil(this@AnnouncementActivity, "没有更多了")
                    } else {
                        mAdapter?.addData(resultList)
                    }
                }
                finishAnimation()
            }

            override fun callBackFail(e: Throwable, msg: String) {
                ToastUtil.Toast_ShortUtil(mContext, msg)
                // Steps back the load-more increment, so the next attempt asks for the same page.
                if (pageNo != "1") page--
                finishAnimation()
            }
        })

    }

    /**
     * Runs on every reply path so the header and footer animations always stop; the refresh header
     * closes after a 1000 ms delay.
     */
    fun finishAnimation() {
        announcement_refresh.finishRefresh(1000)

        announcement_refresh.finishLoadMore()
    }

    override fun initViewInstanceState(savedInstanceState: Bundle?) {

    }

    /**
     * Sends the announcement id to mark it read, then reloads from page 1 on success so the new
     * readState shows. A failure does nothing.
     */
    fun readAnnouncement(id: String) {
        val bean = AnnouncementReadBean(id)
        val call = RetrofitManager.getInstance().setCreate(RiderApi::class.java).announcementRead(
            bean = bean
        )
        call.callBackRequest(this, object : LoadingCallBack() {
            override fun callBackSuccess(responseBeen: ResponseBeen) {

                page = 1
                getAnnouncementList(page.toString())
            }

            override fun callBackFail(e: Throwable, msg: String) {

            }
        })
    }
}
