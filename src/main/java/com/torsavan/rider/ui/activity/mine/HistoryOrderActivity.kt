/*
 * Shows the rider's past orders for one month as a paged list, with month and order-type filters,
 * totals and per-order actions. Three fields carry shared state that every list request reads: the
 * month key `date`, the page counter `mPage` and the type filter `orderProperty`. A
 * pull-to-refresh or load-more asks the presenter for a page, and the presenter answers through
 * `getHistoryOrderListV`, which replaces or appends rows and switches load-more on or off. Totals,
 * delivered counts and delivery records come back through the other `...V` callbacks, each called
 * from the matching presenter request made here.
 */
package com.torsavan.rider.ui.activity.mine

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import client.torsavan_overseas.base.been.ResponseBeen
import client.xiudian_overseas.base.ui.activity.BaseMvpActivity
import client.torsavan_overseas.base.util.CommonUtil
import client.torsavan_overseas.base.util.ToastUtil

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.torsavan.provider.ui.DialogManagerUtils
import com.torsavan.rider.R
import com.torsavan.rider.bean.HistoryOrderBean
import com.torsavan.rider.bean.OderAndProfitBean
import com.torsavan.rider.bean.SendRecordBean
import com.torsavan.rider.mvp.order.HistoryOrderPresenter
import com.torsavan.rider.mvp.order.HistoryOrderView
import com.torsavan.rider.tool.Util
import com.torsavan.rider.ui.activity.order.OrderDetailActivity
import com.torsavan.rider.ui.adpter.HistoryOrderAdapter
import com.torsavan.rider.ui.dialog.ChoiceOrderTypeDialog
import com.torsavan.rider.ui.pop.ArriveTipPopup
import com.torsavan.rider.ui.pop.QrPopup
import com.torsavan.rider.ui.pop.SendHistoryPopup
import com.torsavan.rider.ui.view.MTimeSelector
import com.torsavan.rider.ui.view.MyDividerItemDecoration

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import kotlinx.android.synthetic.main.activity_history_order_activity.*

import org.feezu.liuli.timeselector.TimeSelector
import org.jetbrains.anko.startActivity

class HistoryOrderActivity : BaseMvpActivity<HistoryOrderView, HistoryOrderPresenter>(),
    HistoryOrderView {
    /**
     * Month key in the form yyyy_MM, as produced by `SimpleDateFormat("yyyy_MM")` or rebuilt from
     * the picker result; it is sent with every list request.
     */
    var date = ""
    var mAdapter: BaseQuickAdapter<HistoryOrderBean, BaseViewHolder>? = null
    /**
     * One-based page index: reset to 1 for a refresh or type change, raised by load-more, and
     * lowered again when a later page returns no data.
     */
    private var mPage = 1
    /**
     * Order-type filter, sent as a string; starts at 2 and is replaced by the type picked in
     * `ChoiceOrderTypeDialog`.
     */
    private var orderProperty=2
    override fun initLayoutView(): Int {
        return R.layout.activity_history_order_activity
    }

    override fun createPresenter(): HistoryOrderPresenter {
        return HistoryOrderPresenter()
    }

    override fun initIntentData(intent: Intent) {

    }

    override fun initView() {
        mAdapter = HistoryOrderAdapter()
        history_order_recy.layoutManager = LinearLayoutManager(this)
        history_order_recy.addItemDecoration(
            MyDividerItemDecoration(
                this,
                RecyclerView.VERTICAL,
                40,
                R.color.bg_color_f5f5f5
            )
        )
        history_order_recy.adapter = mAdapter
        // Load-more stays off until a first page comes back with at least 10 rows.
        history_order_refresh.setEnableLoadMore(false)

        //刚进入页面的日期
        val simpleDateFormat = SimpleDateFormat("yyyy_MM")
        date = simpleDateFormat.format(Date())
        // Splitting the key on "_" turns yyyy_MM into the label yyyy.MM.
        history_order_rb_custom.text = "${date.split("_")[0]}.${date.split("_")[1]}"
        // Starts a refresh; the refresh listener set below is what sends the first-page request
        // with the current date and type.
        history_order_refresh.autoRefresh()

        history_order_refresh.setRefreshHeader(MaterialHeader(this@HistoryOrderActivity));
        history_order_refresh.setRefreshFooter(ClassicsFooter(this@HistoryOrderActivity));
        history_order_refresh.setOnRefreshListener {
            mPage = 1
            presenter.getHistoryOrderListP(this,  date,orderProperty.toString(),mPage.toString())
        }

        //上拉加载更多
        history_order_refresh.setOnLoadMoreListener {
            // The page is raised before the request, so a null result has to undo it in
            // `getHistoryOrderListV`.
            mPage++
            presenter.getHistoryOrderListP(this,  date,orderProperty.toString(),mPage.toString())
        }

        mAdapter?.setOnItemClickListener { adapter, view, position ->
            if (CommonUtil.isClickAllowed()){
                // Rows whose `orderProperty` is 2 open `OrderDetailActivity` under the key "id"
                // with `isHistory` set; all other rows open `HistoryOrderDetailActivity` under
                // "orderId".
                if (mAdapter?.data?.get(position)?.orderProperty==2){
                    startActivity<OrderDetailActivity>(
                        "id" to mAdapter?.data?.get(position)?.skOrderId,
                        "isHistory" to true,
                        "orderRiderId" to mAdapter?.data?.get(position)?.orderRiderId
                    )
                    return@setOnItemClickListener
                }
                startActivity<HistoryOrderDetailActivity>(
                    "orderId" to mAdapter?.data?.get(position)?.skOrderId,
                    "orderRiderId" to mAdapter?.data?.get(position)?.orderRiderId
                )
            }

        }

        //拨打电话
        mAdapter?.addChildClickViewIds(R.id.history_order_item_user_mobile_ll)
        // Child views only reach `setOnItemChildClickListener` once their ids are registered here.
        mAdapter?.addChildClickViewIds(R.id.history_order_item_call_user_ll)//联系用户
        mAdapter?.addChildClickViewIds(R.id.history_order_item_help_call_ll)
        mAdapter?.addChildClickViewIds(R.id.history_order_item_help_user_mobile_ll)
        mAdapter?.addChildClickViewIds(R.id.item_send_order_current_send_status_ll)
        mAdapter?.addChildClickViewIds(R.id.item_send_order_installation_detail_ll)
        mAdapter?.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.history_order_item_user_mobile_ll,
                R.id.history_order_item_call_user_ll,
                R.id.history_order_item_help_call_ll,
                R.id.history_order_item_help_user_mobile_ll -> {
                    // Asks for confirmation before dialing; a null `acceptTel` becomes an empty
                    // string both in the prompt and in the number passed to `Util.callPhone`, and
                    // the cancel action does nothing.
                    DialogManagerUtils.getInstance().showTipContentPop(this,"拨打用户电话："+(mAdapter?.data?.get(position)?.acceptTel?:""),{
                        Util.callPhone(this,mAdapter?.data?.get(position)?.acceptTel?:"")
                    },{

                    },"联系用户","拨打","取消")
                }
                R.id.item_send_order_current_send_status_ll -> {
                    //取货码
                    QrPopup(this).apply {
                        val code = mAdapter?.data?.get(position)?.transCode
                        // An empty `transCode` is shown as "0". A null code stays null here and
                        // becomes "" at `setData`.
                        val qrData = if (code?.length==0){
                            "0"
                        }else {
                            code
                        }
                        setData(qrData?:"")
                    }.showPopupWindow()
                }
                // Fetches the delivery record for this order's `skOrderId`; the popup opens later
                // in `getRecordV`.
                R.id.item_send_order_installation_detail_ll -> {
                    //配送记录
                    presenter.getRecord(
                        this@HistoryOrderActivity,
                        mAdapter?.data?.get(position)?.skOrderId ?: ""
                    )
                }
            }
        }

        //自定义时间选择
        history_order_rb_custom.setOnClickListener {
            showTimePicker()
        }
        //显示送达帮助
        history_order_arrive_help_ll.setOnClickListener {
            ArriveTipPopup(this).showPopupWindow()
        }
        //选择订单类型
        history_order_choose_order_type_ll.setOnClickListener {
            // The dialog is shown first, and its click handler is attached to the returned
            // instance.
            ChoiceOrderTypeDialog(this).apply { show() }.setClick(object : ChoiceOrderTypeDialog.ButtonClick{
                override fun onClick(type: Int) {
                    orderProperty=type
                    // Type 1 gets one label; any other type gets the second label.
                    if (type==1){
                        history_order_choose_order_type.text="已完成订单"
                    }else{
                        history_order_choose_order_type.text="已送达订单"
                    }
                    // Reloads page 1 straight away without the refresh animation. Because the page
                    // is "1", `getHistoryOrderListV` replaces the list instead of appending to it.
                    mPage = 1
                    presenter.getHistoryOrderListP(this@HistoryOrderActivity,date,orderProperty.toString(),mPage.toString())
                }
            })
        }

        history_order_rb_last_mouth.setOnClickListener {
            val simpleDateFormat = SimpleDateFormat("yyyy_MM")
            val calendar = Calendar.getInstance()
            calendar.time = Date()
            // Stepping back one month through `Calendar` handles the year change, so January gives
            // December of the previous year in the yyyy_MM key.
            calendar.add(Calendar.MONTH, -1)//获取当前日期的上一个月
            date = simpleDateFormat.format(calendar.time)
            history_order_refresh.autoRefresh()
        }
        history_order_rb_mouth.setOnClickListener {
            val simpleDateFormat = SimpleDateFormat("yyyy_MM")
            date = simpleDateFormat.format(Date())
            history_order_refresh.autoRefresh()
        }
        // Totals are requested once at setup and do not depend on the selected month or type.
        getProfitInfo()
    }

    override fun initViewInstanceState(savedInstanceState: Bundle?) {
        super.initViewInstanceState(savedInstanceState)
    }

    private fun finishRefresh() {
        // Both the refresh and load-more spinners are closed 1000 ms after any list response,
        // whichever one was running.
        Handler().postDelayed({
            history_order_refresh.finishRefresh()
            history_order_refresh.finishLoadMore()
        }, 1000)
    }

    /**
     * Opens a year-month-day picker that runs from a fixed start to the current time. Only the
     * year and month of the result are kept: a result shaped yyyy-MM-dd HH:mm becomes the key
     * yyyy_MM and the label yyyy.MM, and then a refresh reloads page 1.
     */
    private fun showTimePicker() {
        val df = SimpleDateFormat("yyyy-MM-dd HH:mm")//设置日期格式
        val currentDate = df.format(Date())// 获取当前时间
        val calendar = Calendar.getInstance()
        calendar.time = Date()
        calendar.add(Calendar.YEAR, 0)
        val endDate = df.format(calendar.time)
        Util.logUtil("currentDate=" + currentDate)
        val timeSelector = MTimeSelector(this,
            TimeSelector.ResultHandler { time ->
                date = "${time.split("-")[0]}_${time.split("-")[1]}"
                val dateText = "${time.split("-")[0]}.${time.split("-")[1]}"
                history_order_rb_custom.text = dateText
                history_order_refresh.autoRefresh()
            }, "2021-05-01 00:00", currentDate
        ).apply {
            setMode(TimeSelector.MODE.YMD)
        }
        timeSelector?.show()
    }

    //获取总配送单 和配送收益
    private fun getProfitInfo() {
        presenter.getTotalProfitP(this)
        presenter.deliveryOrderDeliveredNumP(this)
    }

    /**
     * `page` is the request's page number as a string, so "1" selects the replace path and any
     * other value selects the append path.
     */
    override fun getHistoryOrderListV(responseBeen: ResponseBeen, page: String) {
        finishRefresh()
        if (responseBeen.data == null) {
            // With no data, page 1 shows the empty view and clears the list. A later page shows
            // "no more" and rolls `mPage` back, so the next load-more asks for the same page
            // again.
            if (page == "1") {
                history_order_no_data.visibility = View.VISIBLE
                mAdapter?.setNewInstance(mutableListOf())
            } else {
                mPage--
                ToastUtil.Toast_ShortUtil(this, "没有更多了")
            }
            return
        }
        // The response data is an object whose `records` field holds the array of orders.
        val data = JSONObject.parseObject(responseBeen.data).getString("records")
        val historyOrderBeans = JSON.parseArray(data, HistoryOrderBean::class.java)
        if (page == "1") {
            if (historyOrderBeans == null || historyOrderBeans.size == 0) {
                //暂无订单数据
                history_order_no_data.visibility = View.VISIBLE
                mAdapter?.setNewInstance(mutableListOf())
            } else {
                mAdapter?.setNewInstance(historyOrderBeans)
                history_order_no_data.visibility = View.GONE
            }
            // A first page with fewer than 10 rows, or no rows, is taken as the last page, and
            // load-more is turned off.
            if (historyOrderBeans==null||historyOrderBeans.size < 10) {
                //关闭上拉加载
                history_order_refresh.setEnableLoadMore(false)
            } else {
                //开启上拉加载
                history_order_refresh.setEnableLoadMore(true)
            }
        } else {
            // Later pages append to the rows already shown. An empty page only shows a toast, and
            // `mPage` stays where it is.
            if (historyOrderBeans != null && historyOrderBeans.size > 0) {
                history_order_no_data.visibility = View.GONE
                //不是第一页，不需要刷新adapter  直接将新加载得数据添加进去即可
                mAdapter?.addData(historyOrderBeans)
            } else {
                ToastUtil.Toast_ShortUtil(this, "没有更多了")
            }

        }

    }

    override fun getTotalProfitV(responseBeen: ResponseBeen) {
        // The totals response is parsed into `OderAndProfitBean`, and its order count and profit
        // strings are written straight to the labels.
        val orderAndProfit = JSON.parseObject(responseBeen.data, OderAndProfitBean::class.java)
        history_order_send_value.text = orderAndProfit.totalOrderNum
        history_order_profit.text = orderAndProfit.profit
    }

    override fun deliveryOrderDeliveredNumV(responseBeen: ResponseBeen) {
        // The response data string is shown as it is, as the delivered count.
        history_order_arrive_value.text = responseBeen.data

    }

    override fun getRecordV(responseBeen: ResponseBeen) {
        //获取配送记录
        val sendRecordBeans = JSON.parseArray(responseBeen.data, SendRecordBean::class.java)
        // The popup is shown first and filled with the parsed records afterwards.
        SendHistoryPopup(this).apply {
            showPopupWindow()
            setData(sendRecordBeans)
        }
    }
}
