/*
 * Shows the rider's running orders as three swipeable pages: grabbing (state "0"), pending ("2")
 * and in service ("4"). The fragment acts as the presenter's view: list requests go out through
 * `getOrderList`/`getCompetingOrderList`, and the replies come back in the `...V` callbacks, which
 * fill the three adapters and the tab counts. Two fields are shared by every tab, `state` for the
 * open tab and `page` for its paging, and the refresh, load-more and page-change listeners all
 * read or reset them. The rider's work state is cached as JSON under "rider_info" and drives the
 * resting prompt. Going online or offline is announced by broadcast and `RiderStateEvent`, and
 * EventBus events and detail-screen results (request code 100) trigger reloads.
 */
package com.torsavan.rider.ui.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import client.torsavan_overseas.base.been.ResponseBeen
import client.xiudian_overseas.base.ext.getParamDao
import client.xiudian_overseas.base.ui.fragment.BaseMvpFragment
import client.torsavan_overseas.base.util.CommonUtil
import client.torsavan_overseas.base.util.ToastUtil

import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.torsavan.provider.ui.DialogManagerUtils
import com.torsavan.rider.MyApp
import com.torsavan.rider.R
import com.torsavan.rider.bean.AnnouncementBean
import com.torsavan.rider.bean.OrderBean
import com.torsavan.rider.bean.OrderCountBean
import com.torsavan.rider.bean.RiderInfoBean
import com.torsavan.rider.bean.eventbus.RiderStateEvent
import com.torsavan.rider.bean.eventbus.RunningOrderCancelEvent
import com.torsavan.rider.bean.eventbus.WebSocketRunningOrderListBean
import com.torsavan.rider.bean.http.AnnouncementReadBean
import com.torsavan.rider.bean.http.OrderOperationBean
import com.torsavan.rider.mvp.order.running.RunningOrderPresenter
import com.torsavan.rider.mvp.order.running.RunningOrderView
import com.torsavan.rider.tool.MapNaviUtils
import com.torsavan.rider.tool.SharedPreferencesUtils
import com.torsavan.rider.tool.Util
import com.torsavan.rider.ui.activity.notice.AnnouncementActivity
import com.torsavan.rider.ui.activity.notice.AnnouncementDetailActivity
import com.torsavan.rider.ui.activity.order.RunningOrderDetailActivity
import com.torsavan.rider.ui.adpter.RunningOrderAdapter
import com.torsavan.rider.ui.dialog.ChoiceNavigationDialog

import kotlinx.android.synthetic.main.fragment_running.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.support.v4.startActivity
import org.jetbrains.anko.support.v4.startActivityForResult

/**
 * Implements the `RunningOrderView` callbacks itself; `createPresenter` builds the presenter that
 * every request below goes through.
 */
class RunningFragment : BaseMvpFragment<RunningOrderView, RunningOrderPresenter>(), RunningOrderView {
    override fun createPresenter(): RunningOrderPresenter {
        return RunningOrderPresenter()
    }

    /**
     * Index i is the label of ViewPager page i; the "(0)" counts are replaced by `getOrderListV`,
     * `getCompetingOrderListV` and `getRiderOrderCountV` as totals arrive.
     */
    private val titles = arrayOf("抢单中(0)", "待服务(0)", "服务中(0)") //标题
    /**
     * The three RecyclerViews in page order (grabbing, pending, in service), handed to the pager
     * adapter.
     */
    private val mViewList: MutableList<View> = ArrayList()
    private var recyclerView1: RecyclerView? = null
    private var recyclerView2: RecyclerView? = null
    private var recyclerView3: RecyclerView? = null
    var mAdapterGrabbing: BaseQuickAdapter<OrderBean, BaseViewHolder>? = null
    var mAdapterTaking: BaseQuickAdapter<OrderBean, BaseViewHolder>? = null
    var mAdapterSending: BaseQuickAdapter<OrderBean, BaseViewHolder>? = null
    /**
     * Filter of the open tab: "0" grabbing, "2" pending, "4" in service. It is sent with list
     * requests and compared in the callbacks to tell whether a response belongs to the tab on
     * screen.
     */
    private var state: String = "0"
    /**
     * Page counter for whichever tab is open; page changes and pull-to-refresh set it back to 1,
     * load-more increments it.
     */
    private var page: Int = 1
    /**
     * True while the resting prompt is on screen, so the several paths that call
     * `showNotifyDialog` open it only once; the dismiss callback clears it.
     */
    var isShowDialog = false
    /**
     * Nothing in this class clears this flag, so the unread-announcement popup opens at most once
     * per fragment instance.
     */
    private var isShowRead = false

    /**
     * Set in `initView`; the many `myContext!!` uses below depend on that having run.
     */
    var myContext: Context? = null
    /**
     * Last value passed to `onHiddenChanged`; `onResume` reads it to skip the resting prompt while
     * the fragment is hidden.
     */
    var mHidden = false
    /**
     * Read and cleared in `onResume`: 1 or 2 opens that tab, 3 opens tab 0, and 0 does nothing.
     */
    var checkPosition = 0

    /**
     * `myContext` must be set before `recyclerViewInit`, which inflates with it. `setOnclick` must
     * run after the adapters exist, or its `?.` calls reach null adapters and register nothing.
     */
    override fun initView(view: View) {
        Util.logUtil("initView")
        myContext = requireContext()
        for (i in titles.indices) {
            home_running_tablayout.addTab(home_running_tablayout.newTab())
        }
        recyclerViewInit()
        setOnclick()
        // On every page change the matching `state` is set, `page` goes back to 1 and the first
        // page of that list is requested.
        home_running_viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        state = "0"
                        // Only hides the empty view when this tab already holds rows; an empty
                        // first page is shown by the response callback instead.
                        if (!mAdapterGrabbing?.data.isNullOrEmpty() && (mAdapterGrabbing?.data?.size
                                ?: 0) > 0
                        ) {
                            home_running_no_data.visibility = View.GONE
                        }
                        page = 1
                        getCompetingOrderList()
                    }
                    1 -> {
                        if (!mAdapterTaking?.data.isNullOrEmpty() && (mAdapterTaking?.data?.size
                                ?: 0) > 0
                        ) {
                            home_running_no_data.visibility = View.GONE
                        }
                        state = "2"
                        page = 1
                        getOrderList()
                    }
                    2 -> {
                        if (!mAdapterSending?.data.isNullOrEmpty() && (mAdapterSending?.data?.size
                                ?: 0) > 0
                        ) {
                            home_running_no_data.visibility = View.GONE
                        }
                        state = "4"
                        page = 1
                        getOrderList()
                    }
                }
            }

        })
        // Titles are written after this call, so they are the text the tabs finally carry.
        home_running_tablayout.setupWithViewPager(home_running_viewpager)
        home_running_tablayout.getTabAt(0)?.select()
        for (i in titles.indices) {
            home_running_tablayout.getTabAt(i)?.text = titles[i]
        }
    }

    /**
     * When the fragment becomes visible again, the unread check runs. If the app came back from
     * the background, the cached rider info may trigger the resting prompt, the background flag is
     * cleared so `onResume` does not repeat this, and fresh info is fetched into `getRiderInfoV`.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        mHidden = hidden
        Util.logUtil("hidden=$hidden")
        if (!hidden) {
            presenter.getUnReadP(myContext!!)
            if (MyApp.isBackground()) {
                val riderInfoBean =
                    JSON.parseObject(getParamDao().getValue("rider_info"), RiderInfoBean::class.java)
                showNotifyDialog(riderInfoBean)
                MyApp.setBackground(false)
                presenter.getRiderInfoP(requireContext())
            }
        }

    }

    /**
     * The detail screen is started with request code 100, so its result comes back through
     * `onActivityResult`.
     */
    fun showDialog(skOrderId: String) {
        Util.logUtil("showDialog")
        DialogManagerUtils.getInstance().showTipContentPop(myContext!!,
            "您已接到一笔指派订单,请妥善安排时间尽快配送!",
            { startActivityForResult<RunningOrderDetailActivity>(100, "id" to skOrderId) }, {},
            "温馨提示",
            "查看详情",
            "确定")
    }

    /**
     * The unread check is delayed 500 ms and runs on every resume.
     */
    override fun onResume() {
        super.onResume()
        Util.logUtil("onResume")
        Util.logUtil("checkPosition=$checkPosition")
        Handler().postDelayed({
            presenter.getUnReadP(myContext!!)
        }, 500)
        // Setting `currentItem` to the page already shown does not fire `onPageSelected`, so that
        // case reloads through `autoRefresh` instead. For example, with checkPosition 3 and tab 2
        // open, `currentItem` becomes 0, and `onPageSelected(0)` sets state "0" and loads grabbing
        // page 1.
        if (checkPosition != 0) {
            // 1 and 2 open the tab with that index, 3 opens the grabbing tab
            when (checkPosition) {
                1 -> {
                    if (home_running_viewpager.currentItem == 1) {
                        home_running_refresh.autoRefresh()
                    } else {
                        home_running_viewpager.currentItem = 1
                    }
                }
                2 -> {
                    if (home_running_viewpager.currentItem == 2) {
                        home_running_refresh.autoRefresh()
                    } else {
                        home_running_viewpager.currentItem = 2
                    }
                }
                3 -> {
                    if (home_running_viewpager.currentItem == 0) {
                        home_running_refresh.autoRefresh()
                    } else {
                        home_running_viewpager.currentItem = 0
                    }
                }
            }
            // One-shot: cleared so later resumes do not switch tabs again.
            checkPosition = 0
        }
        // Same background handling as `onHiddenChanged`, but only while the fragment is not
        // hidden.
        if (MyApp.isBackground()) {
            Util.logUtil("mHidden=$mHidden")
            if (!mHidden) {
                val riderInfoBean =
                    JSON.parseObject(getParamDao().getValue("rider_info"), RiderInfoBean::class.java)
                showNotifyDialog(riderInfoBean)
                MyApp.setBackground(false)
                presenter.getRiderInfoP(requireContext())
            }
        }
    }

    override fun argumentsParam(arguments: Bundle) {

    }

    override fun initViewInstanceState(savedInstanceState: Bundle?) {

    }

    override fun initLayoutRes(): Int {
        return R.layout.fragment_running
    }

    override fun lazyLoad() {

    }

    /**
     * Load-more starts disabled; the list callbacks enable it only when a first page comes back
     * with 10 or more rows.
     */
    @SuppressLint("InflateParams")
    private fun recyclerViewInit() {
        home_running_refresh.setEnableLoadMore(false)
        mAdapterGrabbing = RunningOrderAdapter()
        mAdapterTaking = RunningOrderAdapter()
        mAdapterSending = RunningOrderAdapter()
        //初始化view
        recyclerView1 = LayoutInflater.from(myContext!!).inflate(R.layout.recyclerview, null) as RecyclerView
        recyclerView2 = LayoutInflater.from(myContext!!).inflate(R.layout.recyclerview, null) as RecyclerView
        recyclerView3 = LayoutInflater.from(myContext!!).inflate(R.layout.recyclerview, null) as RecyclerView

        recyclerView1?.layoutManager = LinearLayoutManager(activity)
        recyclerView1?.adapter = mAdapterGrabbing

        recyclerView2?.layoutManager = LinearLayoutManager(activity)
        recyclerView2?.adapter = mAdapterTaking

        recyclerView3?.layoutManager = LinearLayoutManager(activity)
        recyclerView3?.adapter = mAdapterSending

        //绑定view
        mViewList.add(recyclerView1!!)
        mViewList.add(recyclerView2!!)
        mViewList.add(recyclerView3!!)

        home_running_viewpager.adapter = OrderViewPagerAdapter(mViewList)

        //设置 Header 为 MaterialHeader
        home_running_refresh.setRefreshHeader(MaterialHeader(activity))
        //设置 Footer 为 经典样式
        home_running_refresh.setRefreshFooter(ClassicsFooter(activity))
        // Pull-to-refresh reloads page 1 of the open tab, choosing the grabbing endpoint when
        // `state` is "0".
        home_running_refresh.setOnRefreshListener {
            page = 1
            if (state == "0") {
                getCompetingOrderList()
            } else {
                getOrderList()
            }
        }
        // Load-more asks for the next page of the open tab; from page 1 it requests page 2. An
        // empty reply steps the counter back in the callbacks.
        home_running_refresh.setOnLoadMoreListener {
            page++
            if (state == "0") {
                getCompetingOrderList()
            } else {
                getOrderList()
            }
        }
    }

    /**
     * Reads the cached rider info: workState "1" shows the resting label. Any other value shows
     * the online label and calls `autoRefresh`, whose listener loads grabbing page 1, since
     * `state` is still "0" here.
     */
    private fun setOnclick() {
        Util.logUtil("setOnclick")
        grabbingClick()
        takingClick()
        sendingClick()
        home_running_message_rl.setOnClickListener {
            if (CommonUtil.isClickAllowed()) {
                startActivity<AnnouncementActivity>()
            }
        }
        val riderInfoBean = JSON.parseObject(getParamDao().getValue("rider_info"), RiderInfoBean::class.java)
        if (riderInfoBean.workState == "1") {
            home_running_title_state_tv.text = "休息中"
        } else {
            home_running_title_state_tv.text = "接单中"
            home_running_refresh.autoRefresh()
        }
        // Taps on the title state area go to `TitleStateClick`, which receives this fragment.
        home_running_title_state_rl.setOnClickListener(TitleStateClick(this))
    }

    /**
     * Broadcasts the online change with `data` (the resting prompt passes 1; `offlineV` sends 2 on
     * the same action), refreshes counts and posts `RiderStateEvent(2, 1)`. After 1 s the open tab
     * is refreshed. When that tab is not grabbing, grabbing page 1 is also requested so its list
     * and count catch up.
     */
    fun goOnLine(data: Int) {
        val intent = Intent()
        intent.action = "com.torsavan_rider.offline"
        intent.putExtra("data", data)
        myContext!!.sendBroadcast(intent)
        presenter.getRiderOrderCountP(requireContext())
        EventBus.getDefault().post(RiderStateEvent(2, 1))
        Handler().postDelayed({
            home_running_refresh.autoRefresh()
            if (home_running_viewpager.currentItem != 0) {
                presenter.getCompetingOrderListP(myContext!!, "1", "10")
            }
        }, 1000)
    }

    /**
     * Child views must be registered with the adapter before their clicks reach the child-click
     * listener. The ids registered here are the ones `TakingItemChildClick` can react to.
     */
    private fun takingClick() {
        mAdapterTaking?.addChildClickViewIds(R.id.running_order_item_start_map)
        mAdapterTaking?.addChildClickViewIds(R.id.running_order_item_all_map)
        mAdapterTaking?.addChildClickViewIds(R.id.running_order_item_order_type)
        mAdapterTaking?.addChildClickViewIds(R.id.running_order_item_give_up2)
        mAdapterTaking?.addChildClickViewIds(R.id.running_order_item_give_up)
        mAdapterTaking?.addChildClickViewIds(R.id.running_order_item_direction_state)
        mAdapterTaking?.addChildClickViewIds(R.id.running_order_item_all_layout)
        mAdapterTaking?.addChildClickViewIds(R.id.running_order_item_all_order)
        // the buttons TakingItemChildClick handles
        mAdapterTaking?.addChildClickViewIds(R.id.running_order_item_arrive, R.id.running_order_item_start,
            R.id.running_order_item_navigation, R.id.running_order_item_customer_navigation, R.id.running_order_item_call)
        // A row tap opens the detail screen for that row's skOrderId under "id", with request code
        // 100.
        mAdapterTaking?.setOnItemClickListener { adapter, view, position ->
            if (CommonUtil.isClickAllowed()) {
                val skOrderId = mAdapterTaking?.data!![position].skOrderId
                startActivityForResult<RunningOrderDetailActivity>(100, "id" to skOrderId)
            }
        }
        mAdapterTaking?.setOnItemChildClickListener(TakingItemChildClick(this))
    }

    fun showChoiceNavigationDialog(lat: String, lng: String, name: String) {
        val dialog = ChoiceNavigationDialog(requireContext())
        dialog.gaodeOnClick {
            if (MapNaviUtils.isGdMapInstalled(requireContext())) {
                MapNaviUtils.openGaoDeNavi(
                    requireContext(), 0.0, 0.0, null,
                    lat.toDouble(), lng.toDouble(), name
                )
            } else {
                ToastUtil.Toast_ShortUtil(requireContext(), "请先安装高德地图")
            }
        }
        dialog.baiduOnClick {
            if (MapNaviUtils.isBaiduMapInstalled(requireContext())) {
                MapNaviUtils.openBaiDuNavi(
                    requireContext(), 0.0, 0.0, null,
                    lat.toDouble(), lng.toDouble(), name
                )
            } else {
                ToastUtil.Toast_ShortUtil(requireContext(), "请先安装百度地图")
            }
        }
        dialog.tencentOnClick {
            if (MapNaviUtils.isTencentMapInstalled(requireContext())) {
                MapNaviUtils.openTencentMap(requireContext(), lat.toDouble(), lng.toDouble(), name)
            } else {
                ToastUtil.Toast_ShortUtil(requireContext(), "请先安装腾讯地图")
            }
        }

        dialog.show()
    }

    /**
     * Same wiring as `takingClick`, for the in-service list and `SendingItemChildClick`.
     */
    private fun sendingClick() {
        mAdapterSending?.addChildClickViewIds(R.id.running_order_item_start_map)
        mAdapterSending?.addChildClickViewIds(R.id.running_order_item_all_map)
        mAdapterSending?.addChildClickViewIds(R.id.running_order_item_contact_user)
        mAdapterSending?.addChildClickViewIds(R.id.running_order_item_contact_merchant1)
        mAdapterSending?.addChildClickViewIds(R.id.running_order_item_contact_user1)
        mAdapterSending?.addChildClickViewIds(R.id.running_order_item_over_send)
        mAdapterSending?.addChildClickViewIds(R.id.running_order_item_all_layout)
        mAdapterSending?.addChildClickViewIds(R.id.running_order_item_all_order)
        // the buttons SendingItemChildClick handles
        mAdapterSending?.addChildClickViewIds(R.id.running_order_item_submit_receipt,
            R.id.running_order_item_contact_merchant, R.id.running_order_item_go_home_merchant,
            R.id.running_order_item_contact_send, R.id.running_order_item_go_home_send)
        mAdapterSending?.setOnItemClickListener { adapter, view, position ->
            if (CommonUtil.isClickAllowed()) {
                val skOrderId = mAdapterSending?.data!![position].skOrderId
                startActivityForResult<RunningOrderDetailActivity>(100, "id" to skOrderId)
            }
        }
        mAdapterSending?.setOnItemChildClickListener(SendingItemChildClick(this))
    }

    /**
     * Only the receive button is registered, so it is the only child view whose clicks reach the
     * listener below.
     */
    private fun grabbingClick() {
        mAdapterGrabbing?.addChildClickViewIds(R.id.running_order_item_receive_order)
        mAdapterGrabbing?.setOnItemClickListener { adapter, view, position ->
            if (CommonUtil.isClickAllowed()) {
                val skOrderId = mAdapterGrabbing?.data!![position].skOrderId
                startActivityForResult<RunningOrderDetailActivity>(100, "id" to skOrderId)
            }
        }
        mAdapterGrabbing?.setOnItemChildClickListener { adapter, view, position ->
            if (CommonUtil.isClickAllowed()) {
                if (view.id == R.id.running_order_item_receive_order) {
                    // Falls back to an empty id if the row is missing.
                    val skOrderId = mAdapterGrabbing?.data?.get(position)?.skOrderId ?: ""
                    val latitude = SharedPreferencesUtils.getString("latitude")
                    val longitude = SharedPreferencesUtils.getString("longitude")
                    // Operation "1" with the stored latitude and longitude; the give-up request
                    // builds the same bean with "4".
                    val bean =
                        OrderOperationBean(
                            null,
                            null,
                            skOrderId,
                            "1",
                            null,
                            null,
                            null,
                            latitude,
                            longitude,
                            null,
                            null,
                            null
                        )
                    Util.logUtil("bean=" + bean.toString())
                    presenter.receiveOrderP(myContext!!, bean)
                }
            }
        }
    }

    /**
     * Page size "10" matches the threshold of 10 rows that the callbacks use to enable load-more.
     */
    fun getOrderList() {
        presenter.getOrderListP(myContext!!, state, page.toString(), "10")
    }

    fun getCompetingOrderList() {
        presenter.getCompetingOrderListP(myContext!!, page.toString(), "10")
    }

    /**
     * `state` is the list this response was requested for, which can differ from `this.state` if
     * the tab changed meanwhile. Page "1" replaces the adapter data; later pages append. An empty
     * `total` labels the tab "(0)".
     */
    override fun getOrderListV(state: String, page: String, orderList: MutableList<OrderBean>, total: String) {
        Util.logUtil("getOrderListV=$state")
        var isCurrentState = false
        when (state) {
            "0" -> {
                isCurrentState = this.state == "0"
                if (page == "1") {
                    mAdapterGrabbing?.setNewInstance(orderList)
                } else {
                    mAdapterGrabbing?.addData(orderList)
                }
            }
            "2" -> {
                isCurrentState = this.state == "2"
                if (page == "1") {
                    mAdapterTaking?.setNewInstance(orderList)
                } else {
                    mAdapterTaking?.addData(orderList)
                }
                if (total.isNotEmpty() && total.toInt() > 0) {
                    home_running_tablayout.getTabAt(1)?.text = "待服务($total)"
                } else {
                    home_running_tablayout.getTabAt(1)?.text = "待服务(0)"
                }
            }
            "4" -> {
                isCurrentState = this.state == "4"
                if (page == "1") {
                    mAdapterSending?.setNewInstance(orderList)
                } else {
                    mAdapterSending?.addData(orderList)
                }
                if (total.isNotEmpty() && total.toInt() > 0) {
                    home_running_tablayout.getTabAt(2)?.text = "服务中($total)"
                } else {
                    home_running_tablayout.getTabAt(2)?.text = "服务中(0)"
                }
            }
        }
        // Shared refresh and empty-view settings change only for the tab on screen. For example, a
        // first page of 10 rows enables load-more, 7 rows disables it, and 0 rows shows the empty
        // view.
        if (page == "1" && isCurrentState) {
            if (orderList.size > 0) {
                if (orderList.size >= 10) {
                    home_running_refresh.setEnableLoadMore(true)
                } else {
                    home_running_refresh.setEnableLoadMore(false)
                }
                home_running_no_data.visibility = View.GONE
            } else {
                home_running_no_data.visibility = View.VISIBLE
                home_running_refresh.setEnableLoadMore(false)
            }
        }
        // An empty later page means there is nothing more. The shared page counter steps back, so
        // after an empty page 3 the counter returns to 2 and the next load-more asks for page 3
        // again. It steps back only while it still counts that page of this tab: after a tab
        // switch or a refresh it already starts again from 1.
        if (page != "1" && orderList.size == 0) {
            ToastUtil.Toast_ShortUtil(myContext!!, "没有更多了")
            if (isCurrentState && this.page.toString() == page) this.page--
        }
        // Runs on every reply, so the refresh or load-more spinner always stops.
        finishAnimation()
    }

    /**
     * Grabbing counterpart of `getOrderListV`, with the same paging and empty-view rules; the tab
     * 0 count is updated whichever tab is open.
     */
    override fun getCompetingOrderListV(page: String, orderList: MutableList<OrderBean>, total: String) {
        val isCurrentState = state == "0"
        if (page == "1") {
            mAdapterGrabbing?.setNewInstance(orderList)
        } else {
            mAdapterGrabbing?.addData(orderList)
        }
        if (total.isNotEmpty() && total.toInt() > 0) {
            home_running_tablayout.getTabAt(0)?.text = "抢单中($total)"
        } else {
            home_running_tablayout.getTabAt(0)?.text = "抢单中(0)"
        }
        if (page == "1" && isCurrentState) {
            if (orderList.size > 0) {
                if (orderList.size >= 10) {
                    home_running_refresh.setEnableLoadMore(true)
                } else {
                    home_running_refresh.setEnableLoadMore(false)
                }
                home_running_no_data.visibility = View.GONE
            } else {
                home_running_no_data.visibility = View.VISIBLE
                home_running_refresh.setEnableLoadMore(false)
            }
        }
        if (page != "1" && orderList.size == 0) {
            ToastUtil.Toast_ShortUtil(myContext!!, "没有更多了")
            if (isCurrentState && this.page.toString() == page) this.page--
        }
        finishAnimation()
    }

    /**
     * Shows the give-up popup with `count`. Confirming sends operation "4" for `orderID` with the
     * stored location; cancel does nothing.
     */
    override fun getRiderGiveUpOrderCountV(count: String, orderID: String) {
        DialogManagerUtils.getInstance().showGiveUpPop(
            myContext!!,
            "放弃配送订单",
            count,
            {
                val latitude = SharedPreferencesUtils.getString("latitude")
                val longitude = SharedPreferencesUtils.getString("longitude")
                val bean =
                    OrderOperationBean(
                        null,
                        null,
                        orderID,
                        "4",
                        null,
                        null,
                        null,
                        latitude,
                        longitude,
                        null,
                        null,
                        null
                    )
                Util.logUtil("bean=" + bean.toString())
                presenter.giveUpOrderP(myContext!!, bean)
            },
            {},
            0,
            "放弃",
            "取消")

    }

    /**
     * Only raises the pending and in-service labels when a count is above zero; a zero leaves the
     * previous label in place.
     */
    override fun getRiderOrderCountV(bean: OrderCountBean) {
        if (bean.pendingTakeCount > 0) {
            home_running_tablayout.getTabAt(1)?.text = "待服务(${bean.pendingTakeCount})"
        }
        if (bean.deliveryCount > 0) {
            home_running_tablayout.getTabAt(2)?.text = "服务中(${bean.deliveryCount})"
        }
    }

    /**
     * Success refreshes the open tab and also reloads grabbing page 1, so that list and its count
     * update even from another tab. SubCode "3005" is checked only when the code is not "1000".
     */
    override fun giveUpOrderV(responseBeen: ResponseBeen) {
        if (responseBeen.code == "1000") {
            home_running_refresh.autoRefresh()
            ToastUtil.Toast_ShortUtil(myContext!!, "订单已放弃")
            presenter.getCompetingOrderListP(myContext!!, "1", "10")
        } else if (responseBeen.subCode == "3005") {
            DialogManagerUtils.getInstance().showTipContentOnePop(
                myContext!!,
                "您的账户余额已欠费,无法再放弃该订单!",
                {},
                "提示",
                "知道了")
        } else {
            ToastUtil.Toast_ShortUtil(myContext!!, responseBeen.msg.toString())
        }
    }

    /**
     * Caches the fresh rider info, so later reads of "rider_info" see it. When resting, the
     * grabbing list and count are cleared, the empty view is shown if tab 0 is open, the prompt is
     * offered and the state event is posted.
     */
    override fun getRiderInfoV(bean: RiderInfoBean) {
        getParamDao().setValue("rider_info", JSON.toJSONString(bean))
        if (bean.workState == "1") {
            home_running_title_state_tv.text = "休息中"
            mAdapterGrabbing?.setNewInstance(arrayListOf())
            home_running_tablayout.getTabAt(0)?.text = "抢单中(0)"
            if (home_running_viewpager.currentItem == 0) {
                home_running_refresh.setEnableLoadMore(false)
                home_running_no_data.visibility = View.VISIBLE
            }
            showNotifyDialog(bean)
            EventBus.getDefault().post(RiderStateEvent(1, 1))
        }
    }

    /**
     * Returns early while a prompt is already open; otherwise it prompts only when workState is
     * "1". Confirming switches the label and calls `goOnLine(1)`.
     */
    private fun showNotifyDialog(riderInfoBean: RiderInfoBean) {
        if (isShowDialog) {
            return
        }
        if (riderInfoBean.workState == "1") {
            isShowDialog = true
            DialogManagerUtils.getInstance().showTipResultPop(myContext!!,
                "您的接单状态是休息中,无法抢单,是否切换为接单中状态?",
                {
                    home_running_title_state_tv.text = "接单中"
                    goOnLine(1)
                }, {
                }, 0, isDismiss = {
                    Util.logUtil("isDismiss")
                    isShowDialog = false
                })

        }
    }

    override fun updateOrderStatusV() {

    }

    /**
     * Success refreshes the open tab. Code "1001" with subCode "1005" or "1006" shows the
     * not-yet-arrived dialog; every other failure shows the server message.
     */
    override fun arriveOrderV(responseBeen: ResponseBeen, orderID: String) {
        if (responseBeen.code == "1000") {
            home_running_refresh.autoRefresh()
            ToastUtil.Toast_ShortUtil(myContext!!, "到达地址成功")
        } else if (responseBeen.code == "1001") {
            if (responseBeen.subCode == "1005" || responseBeen.subCode == "1006") {
                DialogManagerUtils.getInstance().showTipOneResultPop(myContext!!, "未到达商户",
                    "系统检测到你未到达取货所在位置,请到达地址后点击已到地址按钮",
                    "确定",
                    {}, 0)
            } else {
                ToastUtil.Toast_ShortUtil(myContext!!, responseBeen.msg.toString())
            }
        } else {
            ToastUtil.Toast_ShortUtil(myContext!!, responseBeen.msg.toString())
        }
    }

    /**
     * Delivered on the main thread; after showing the cancel notice, it reloads the open tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun orderCancelEvent(event: RunningOrderCancelEvent) {
        DialogManagerUtils.getInstance().showTipOneResultPop(myContext!!, "提示", "您有一笔跑腿订单用户已取消，请知晓",
            "确定",
            {}, 0)
        home_running_refresh.autoRefresh()
    }

    /**
     * On success, grabbing page 1 is reloaded and the pager moves to tab 1, whose `onPageSelected`
     * loads the pending list. On failure, the open tab is refreshed.
     */
    override fun acceptOrderV(responseBeen: ResponseBeen) {
        if (responseBeen.code == "1000") {
            ToastUtil.Toast_ShortUtil(myContext!!, "接单成功")
            presenter.getCompetingOrderListP(myContext!!, "1", "10")
            home_running_viewpager.currentItem = 1
        } else {
            ToastUtil.Toast_ShortUtil(myContext!!, responseBeen.msg.toString())
            home_running_refresh.autoRefresh()
        }
    }

    /**
     * Code "1001" splits by subCode: "1005"/"1006" show the not-at-customer dialog, and "2006"
     * opens the detail screen with `isNeedTakePhoto` 2 under request code 100.
     */
    override fun sendOrderV(responseBeen: ResponseBeen, orderID: String) {
        Util.logUtil("sendOrderV=$responseBeen")
        if (responseBeen.code == "1000") {
            home_running_refresh.autoRefresh()
            ToastUtil.Toast_ShortUtil(myContext!!, "订单已完成")
        } else if (responseBeen.code == "1001") {
            if (responseBeen.subCode == "1006" || responseBeen.subCode == "1005") {
                DialogManagerUtils.getInstance().showTipOneResultPop(myContext!!, "未到达用户",
                    "系统检测到你未到达用户所在位置,请到达用户所在位置后点击确认送达",
                    "确定",
                    {}, 0)
            } else if (responseBeen.subCode == "2006") {
                startActivityForResult<RunningOrderDetailActivity>(100, "id" to orderID, "isNeedTakePhoto" to 2)
            } else {
                ToastUtil.Toast_ShortUtil(myContext!!, responseBeen.msg.toString())
            }
        } else {
            ToastUtil.Toast_ShortUtil(myContext!!, responseBeen.msg.toString())
        }
    }

    /**
     * Success reloads pending page 1 directly, so that tab's count drops, then moves to tab 2.
     * SubCode "2005" opens the detail screen with `isNeedTakePhoto` 1.
     */
    override fun startSendOrderV(responseBeen: ResponseBeen, orderID: String) {
        if (responseBeen.code == "1000") {
            presenter.getOrderListP(myContext!!, "2", "1", "10")
            ToastUtil.Toast_ShortUtil(myContext!!, "操作成功")
            home_running_viewpager.currentItem = 2
        } else if (responseBeen.code == "1001") {
            if (responseBeen.subCode == "2005") {
                startActivityForResult<RunningOrderDetailActivity>(100, "id" to orderID, "isNeedTakePhoto" to 1)
            } else {
                ToastUtil.Toast_ShortUtil(myContext!!, responseBeen.msg.toString())
            }
        } else {
            ToastUtil.Toast_ShortUtil(myContext!!, responseBeen.msg.toString())
        }
    }

    /**
     * Broadcasts `data` 2 on the same action as `goOnLine`, then clears the grabbing list and
     * count the same way `getRiderInfoV` does for a resting rider.
     */
    override fun offlineV() {
        home_running_title_state_tv.text = "休息中"
        val intent = Intent()
        intent.action = "com.torsavan_rider.offline"
        intent.putExtra("data", 2)
        myContext!!.sendBroadcast(intent)

        mAdapterGrabbing?.setNewInstance(arrayListOf())
        home_running_tablayout.getTabAt(0)?.text = "抢单中(0)"
        if (home_running_viewpager.currentItem == 0) {
            home_running_refresh.setEnableLoadMore(false)
            home_running_no_data.visibility = View.VISIBLE
        }
        EventBus.getDefault().post(RiderStateEvent(1, 1))
    }

    /**
     * `readState` 0 marks an unread announcement and shows the red dot. Confirming the popup marks
     * it read; `readAnnouncementV` then repeats the unread query, which comes back here. Every
     * call also schedules a count refresh 300 ms later.
     */
    override fun getUnReadV(bean: AnnouncementBean?) {
        if (bean != null && bean.readState == 0) {

            if (!isShowRead) {
                isShowRead = true
                DialogManagerUtils.getInstance().showAnnouncementPopup(myContext!!, bean.content, bean.title, {
                    val readBean = AnnouncementReadBean(bean.mId.toString())
                    presenter.readAnnouncementP(myContext!!, readBean)
                }, {
                    startActivity<AnnouncementDetailActivity>("data" to bean)
                })
            }
            message_red.visibility = View.VISIBLE
        } else {
            message_red.visibility = View.GONE
        }
        Handler().postDelayed({
            presenter.getRiderOrderCountP(myContext!!)
        }, 300)
    }

    override fun readAnnouncementV() {
        presenter.getUnReadP(myContext!!)
    }

    /**
     * Besides the base toast, every message stops the spinners. The one literal resting notice
     * also empties the grabbing list and shows the empty view, resetting `page` only when the
     * grabbing tab is open.
     */
    override fun showToast(msg: String) {
        super<BaseMvpFragment>.showToast(msg)
        finishAnimation()
        if (msg == "当前休息中,不展示待抢单列表") {
            if (state == "0") {
                page = 1
            }
            home_running_no_data.visibility = View.VISIBLE
            mAdapterGrabbing?.setNewInstance(arrayListOf())
            Util.logUtil("去除列表")
        }
    }

    /**
     * Finishes both refresh and load-more after 500 ms, since the caller does not know which of
     * the two was running.
     */
    private fun finishAnimation() {
        Handler().postDelayed({
            home_running_refresh.finishRefresh()
            home_running_refresh.finishLoadMore()
        }, 500)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getOrderListEvent(event: WebSocketRunningOrderListBean) {
        Util.logUtil("getRunningOrderListEvent")
        // Types "4" and "6" reload the grabbing list and "5" reloads the pending list.
        // Pull-to-refresh is used when that tab is open; otherwise a plain request for the first
        // page updates its data and count, leaving the open tab's paging alone.
        if (event.type == "4" || event.type == "6") {
            var onGrabbingTab = false
            if (state == "0") {
                page = 1
                onGrabbingTab = true
            }
            if (onGrabbingTab) {
                home_running_refresh.autoRefresh()
            } else {
                presenter.getCompetingOrderListP(myContext!!, "1", "10")
            }
        } else if (event.type == "5") {
            // `state` "2" means the pending tab is the one on screen.
            if (state == "2") {
                home_running_refresh.autoRefresh()
            } else {
                presenter.getOrderListP(myContext!!, "2", "1", "10")
            }
        }
    }

    /**
     * Events with type 1 are ignored. State 1 shows the resting layout, cleared like `offlineV`
     * without a broadcast; any other state shows the online label, refreshes the open tab after
     * 500 ms and reloads counts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateRiderState(event: RiderStateEvent) {
        if (event.type == 1) {
            return
        }
        if (event.state == 1) {
            home_running_title_state_tv.text = "休息中"
            mAdapterGrabbing?.setNewInstance(arrayListOf())
            home_running_tablayout.getTabAt(0)?.text = "抢单中(0)"
            if (home_running_viewpager.currentItem == 0) {
                home_running_refresh.setEnableLoadMore(false)
                home_running_no_data.visibility = View.VISIBLE
            }
        } else {
            home_running_title_state_tv.text = "接单中"
            Handler().postDelayed({ home_running_refresh.autoRefresh() }, 500)
            presenter.getRiderOrderCountP(requireContext())
        }
    }

    /**
     * Acts only when both request and result codes are 100, and it expects `data` to be present.
     * The three checks are not exclusive: moving the pager in one block lets the next block see
     * the new page. From tab 0 with step 1, grabbing is reloaded, the pager moves to 1
     * (`onPageSelected` loads pending), and the second block then refreshes pending again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Util.logUtil("onActivityResult=$requestCode--resultCode=$resultCode")
        Handler().postDelayed({
            if (requestCode == 100 && resultCode == 100) {
                val isOperation = data!!.getBooleanExtra("isOperation", false)
                val step = data.getIntExtra("step", 0)
                if (isOperation) {
                    if (home_running_viewpager.currentItem == 0) {
                        if (step > 0) {
                            presenter.getCompetingOrderListP(myContext!!, "1", "10")
                            home_running_viewpager.currentItem = step
                        } else {
                            home_running_refresh.autoRefresh()
                        }
                    }
                    if (home_running_viewpager.currentItem == 1) {
                        if (step == 1) {
                            home_running_refresh.autoRefresh()
                        } else {
                            presenter.getOrderListP(myContext!!, "2", "1", "10")
                            home_running_viewpager.currentItem = step
                        }
                    }
                    if (home_running_viewpager.currentItem == 2) {
                        home_running_refresh.autoRefresh()
                    }
                }
            }
        }, 500)
        super.onActivityResult(requestCode, resultCode, data)
    }
}
