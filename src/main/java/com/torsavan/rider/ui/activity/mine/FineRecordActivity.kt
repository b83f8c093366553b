/*
 * Shows a paged list of fine records, plus the total count and total amount of fines. initView
 * sets up the RecyclerView with FineRecordAdapter and the refresh layout, and then calls
 * autoRefresh. That call fires the refresh listener, which resets mPage to 1 and calls
 * getFineOrderList, while load-more raises mPage and requests the next page. getFineOrderList
 * sends the shared mPage with a page size of 10, replaces the list on page 1, appends on later
 * pages, and turns load-more on only when a full first page comes back. getTotalPunish runs once,
 * separately, to fill the two total fields.
 */
package com.torsavan.rider.ui.activity.mine

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import client.torsavan_overseas.base.been.ResponseBeen
import client.xiudian_overseas.base.net.RetrofitManager
import client.xiudian_overseas.base.net.call_back.LoadingCallBack
import client.xiudian_overseas.base.net.callBackRequest
import client.xiudian_overseas.base.ui.BaseActivity
import client.torsavan_overseas.base.util.ToastUtil

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.torsavan.rider.R
import com.torsavan.rider.api.RiderApi
import com.torsavan.rider.bean.HistoryOrderBean
import com.torsavan.rider.ui.adpter.FineRecordAdapter
import com.torsavan.rider.ui.view.MyDividerItemDecoration

import kotlinx.android.synthetic.main.activity_fine_record.*

import java.util.ArrayList
import java.util.HashMap

/**
 * 罚单记录
 * */
class FineRecordActivity : BaseActivity() {
    override fun initLayoutView(): Int = R.layout.activity_fine_record
    /**
     * Typed as the generic BaseQuickAdapter and null until initView runs, which is why the request
     * callbacks reach it through safe calls.
     */
    var mAdapter: BaseQuickAdapter<HistoryOrderBean, BaseViewHolder>? = null
    /**
     * Page index shared by both listeners and getFineOrderList; the request body reads this field
     * rather than the page argument, and both listeners pass mPage itself, so the two agree when a
     * request is sent.
     */
    var mPage: Int = 1
    override fun initIntentData(intent: Intent) {
    }

    override fun initViewInstanceState(savedInstanceState: Bundle?) {
    }

    override fun initView() {
        mAdapter = FineRecordAdapter()
        fine_order_recy.layoutManager = LinearLayoutManager(this)
        fine_order_recy.addItemDecoration(
            MyDividerItemDecoration(
                this,
                LinearLayoutManager.VERTICAL,
                40,
                R.color.bg_color_f5f5f5
            )
        )
        fine_order_recy.adapter = mAdapter

        // Load-more stays off until a first page returns at least 10 rows.
        fine_order_swipe_refresh.setEnableLoadMore(false)
        fine_order_swipe_refresh.setRefreshHeader(MaterialHeader(this))
        fine_order_swipe_refresh.setRefreshFooter(ClassicsFooter(this))
        fine_order_swipe_refresh.setOnRefreshListener {
            mPage = 1
            getFineOrderList(mPage.toString())
        }

        fine_order_swipe_refresh.setOnLoadMoreListener {
            // The page number is raised before the request; a later-page reply with null data or
            // a failed later-page request rolls it back.
            mPage++
            getFineOrderList(mPage.toString())
        }
        // Goes through the refresh listener above, so the first load takes the same path as a
        // manual pull and starts at page 1.
        fine_order_swipe_refresh.autoRefresh()

        // Totals are fetched only here, so a pull to refresh reloads the list but not the totals.
        getTotalPunish()
    }

    //完成刷新
    private fun finishRefresh() {
        // Ends whichever indicator is running, the header or the footer, after a fixed one-second
        // delay, so success and failure both close the refresh UI.
        Handler().postDelayed({
            fine_order_swipe_refresh.finishRefresh()
            fine_order_swipe_refresh.finishLoadMore()
        }, 1000)
    }

    /**
     * 获取罚单历史记录
     */
    private fun getFineOrderList(page: String) {
        val map = HashMap<String, String>()
        // pageSize 10 is also the threshold used below to judge whether another page may exist.
        map["pageCurrent"] = mPage.toString()
        map["pageSize"] = "10"
        RetrofitManager.getInstance().setCreate(RiderApi::class.java).punishmenOrder(map = map)
            .callBackRequest(this, object : LoadingCallBack() {
                override fun callBackSuccess(responseBeen: ResponseBeen) {
                    finishRefresh()
                    // Null data on page 1 means there are no records, so the list is cleared and
                    // the empty view is shown; on a later page it means the end, so the raised
                    // page number is undone.
                    if (responseBeen.data == null) {
                        if (page == "1") {
                            fine_order_no_data.visibility = View.VISIBLE
                            mAdapter?.setNewInstance(ArrayList())
                        } else {
                            mPage--
                            ToastUtil.Toast_ShortUtil(this@FineRecordActivity, "没有更多了")
                        }
                    } else {
                        // The rows sit under the records key of the data object, and that array is
                        // parsed into HistoryOrderBean items.
                        val dataAll = JSONObject.parseObject(responseBeen.data).getString("records")
                        val data = JSON.parseArray(dataAll, HistoryOrderBean::class.java)
                        if (page == "1") {
                            if (data == null || data.size == 0) {
                                fine_order_no_data.visibility = View.VISIBLE
                                mAdapter?.setNewInstance(ArrayList())
                            } else {
                                mAdapter?.setNewInstance(data)
                                fine_order_no_data.visibility = View.GONE
                            }
                            // Example: 10 rows on page 1 turn load-more on, while 7 rows mean this
                            // is the only page, so it stays off.
                            if (data != null && data.size >= 10) {
                                fine_order_swipe_refresh.setEnableLoadMore(true)
                            } else {
                                fine_order_swipe_refresh.setEnableLoadMore(false)
                            }
                        } else {
                            // An empty later page only shows the "no more" toast, and load-more
                            // stays enabled.
                            if (data != null && data.size > 0) {
                                fine_order_no_data.visibility = View.GONE
                                mAdapter?.addData(data)
                            } else {
                                ToastUtil.Toast_ShortUtil(this@FineRecordActivity, "没有更多了")
                            }
                        }
                    }
                }


                override fun callBackFail(e: Throwable, msg: String) {
                    ToastUtil.Toast_ShortUtil(mContext, resources.getString(R.string.net_error))
                    finishRefresh()
                    // The next pull asks for the failed page again.
                    if (page != "1") mPage--
                }

            })
    }


    //获取罚款累笔数累笔金额
    private fun getTotalPunish() {
        RetrofitManager.getInstance().setCreate(RiderApi::class.java).getTotalPunish()
            .callBackRequest(this, object : LoadingCallBack() {
                override fun callBackSuccess(responseBeen: ResponseBeen) {
                    if (responseBeen.data != null) {
                        // data is turned into a string and read as an object that carries
                        // totalPunishCount and totalPunishMoney.
                        val totals = JSON.parseObject(responseBeen.data.toString())
                        fine_record_order_value.text = totals.getString("totalPunishCount")
                        // Every minus sign is removed, so an amount of -25.00 shows as 25.00.
                        fine_record_money_value.text = totals.getString("totalPunishMoney")
                            .replace("-", "")
                    }

                }

                // On failure the two total fields keep whatever text the layout gave them.
                override fun callBackFail(e: Throwable, msg: String) {
                    ToastUtil.Toast_ShortUtil(mContext, resources.getString(R.string.net_error))
                }

            })
    }
}
