/*
 * Shows a rider's orders in three swipeable tabs: orders open for grabbing, orders awaiting pickup
 * and orders in delivery, each a RecyclerView with its own OrderAdapter inside one ViewPager under
 * a shared pull-to-refresh layout. Pulling, loading more, switching tabs, push events and
 * returning activities all end in presenter requests, whose answers come back through the
 * overriding ...V callbacks that fill the matching adapter, rewrite the tab counts and toggle the
 * no-data view. The fields state and page are shared by every tab, so each tab switch or refresh
 * starts again from page 1. The rider's work state is cached as JSON under "rider_info", written
 * by getRiderInfoV and re-read at setup, on return to the foreground and on scan clicks. initView
 * must run first, because it sets myContext and creates the adapters that every other method uses.
 */
package com.torsavan.rider.ui.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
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
import com.torsavan.rider.bean.SendRecordBean
import com.torsavan.rider.bean.eventbus.GetConfigBean
import com.torsavan.rider.bean.eventbus.OrderCancelEvent
import com.torsavan.rider.bean.eventbus.OrderSendingBean
import com.torsavan.rider.bean.eventbus.RiderStateEvent
import com.torsavan.rider.bean.eventbus.WebSocketOrderListBean
import com.torsavan.rider.bean.http.AnnouncementReadBean
import com.torsavan.rider.bean.http.OrderOperationBean
import com.torsavan.rider.mvp.order.OrderPresenter
import com.torsavan.rider.mvp.order.OrderView
import com.torsavan.rider.tool.MapNaviUtils
import com.torsavan.rider.tool.SharedPreferencesUtils
import com.torsavan.rider.tool.Util
import com.torsavan.rider.ui.activity.notice.AnnouncementActivity
import com.torsavan.rider.ui.activity.notice.AnnouncementDetailActivity
import com.torsavan.rider.ui.activity.order.OrderDetailActivity
import com.torsavan.rider.ui.activity.scan.ScanReceiveOrderActivity
import com.torsavan.rider.ui.adpter.OrderAdapter
import com.torsavan.rider.ui.dialog.ChoiceNavigationDialog
import com.torsavan.rider.ui.pop.SendHistoryPopup
import kotlinx.android.synthetic.main.fragment_order.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.support.v4.startActivity

/**
 * Fragment in the project's MVP base: createPresenter supplies the OrderPresenter, and the
 * overriding methods ending in V are the callbacks that presenter answers through.
 */
class OrderFragment : BaseMvpFragment<OrderView, OrderPresenter>(), OrderView {
    /**
     * Keeps showNotifyDialog to one open prompt at a time; it is set when the prompt opens and
     * cleared only by that prompt's isDismiss callback.
     */
    var isShowDialog = false
    /**
     * Set the first time an unread announcement popup opens and never cleared in this class, so
     * the popup appears at most once per fragment instance while the red dot keeps updating.
     */
    private var isShowRead = false

    override fun createPresenter(): OrderPresenter {
        return OrderPresenter()
    }

    /**
     * Assigned at the start of initView; any callback that reaches it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var myContext: Context

    /**
     * One adapter per tab, created in recyclerViewInit; list callbacks write to them by request
     * status, whichever tab is on screen.
     */
    var mAdapterGrabbing: BaseQuickAdapter<OrderBean, BaseViewHolder>? = null
    var mAdapterTaking: BaseQuickAdapter<OrderBean, BaseViewHolder>? = null
    var mAdapterSending: BaseQuickAdapter<OrderBean, BaseViewHolder>? = null
    /**
     * Its size sets how many tabs initView adds, and its entries are the starting tab labels; the
     * counts in brackets are later rewritten by the list and count callbacks.
     */
    private val titles = arrayOf("抢单中(0)", "待取货(0)", "配送中(0)")
    /**
     * The order of this list is the page order of the ViewPager: grabbing, awaiting pickup, in
     * delivery.
     */
    private val mViewList: MutableList<View> = ArrayList()


    private var recyclerView1: RecyclerView? = null
    private var recyclerView2: RecyclerView? = null
    private var recyclerView3: RecyclerView? = null
    /**
     * Order status sent with list requests and matched against callback results: tab 0 uses "0",
     * tab 1 uses "1", and tab 2 uses "3", not "2".
     */
    private var state = "0"
    /**
     * One page counter for all three tabs. onPageSelected and the refresh listener reset it to 1,
     * load more raises it, and the list callbacks step it back when a later page comes back empty.
     */
    private var page = 1

    /**
     * myContext is set before recyclerViewInit because that step inflates the pages with it. The
     * tab labels are applied only after setupWithViewPager, because binding rebuilds the tabs from
     * the pager adapter.
     */
    override fun initView(view: View) {
        myContext = requireContext()
        val length = titles.size
        for (i in 0 until length) {
            home_order_tablayout.addTab(home_order_tablayout.newTab())
        }
        recyclerViewInit()
        //初始化点击事件
        setOnclick()

        //监听状态
        home_order_viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Each branch sets state and resets page before loading, so the new tab always starts
            // from its first page. The no-data view is only hidden here when the adapter already
            // holds rows; showing it is left to the list callback.
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        state = "0"
                        if (mAdapterGrabbing != null && !mAdapterGrabbing!!.data.isNullOrEmpty() && mAdapterGrabbing!!.data.size > 0) {
                            home_order_no_data.visibility = View.GONE
                        }
                        page = 1
                        // Tab 0 has its own presenter request, which takes no status argument.
                        getCompetingOrderList()
                    }
                    1 -> {
                        if (mAdapterTaking != null && !mAdapterTaking!!.data.isNullOrEmpty() && mAdapterTaking!!.data.size > 0) {
                            home_order_no_data.visibility = View.GONE
                        }
                        state = "1"
                        page = 1
                        getOrderList()
                    }
                    2 -> {
                        if (mAdapterSending != null && !mAdapterSending!!.data.isNullOrEmpty() && mAdapterSending!!.data.size > 0) {
                            home_order_no_data.visibility = View.GONE
                        }
                        // The in-delivery tab asks the server for status "3"; getOrderListV also
                        // routes its results by "3".
                        state = "3"
                        page = 1
                        getOrderList()
                    }
                }
            }
        })

        //绑定
        home_order_tablayout.setupWithViewPager(home_order_viewpager)
        // Starts on the grabbing tab. Selecting tab 0 while it is already current does not call
        // onPageSelected, so the first grabbing load comes from setOnclick's delayed autoRefresh
        // or from a refresh.
        home_order_tablayout.getTabAt(0)?.select()
        for (i in titles.indices) {
            home_order_tablayout.getTabAt(i)?.text = titles[i]
        }

    }

    /**
     * Posts a ScanButtonSlideRunnable 5000 ms later; getConfig calls this on every GetConfigBean
     * event, so each event schedules another one.
     */
    private fun initScan() {
        home_order_scan_receive.postDelayed(ScanButtonSlideRunnable(this@OrderFragment), 5000)
    }

    //页面关闭或开启后 隐藏或显示
    var mHidden = false
    /**
     * When the fragment is shown again it re-checks unread announcements. If the app was in the
     * background, it re-reads the cached rider info, may prompt to go online, clears the
     * background flag so onResume does not repeat this, and refetches rider info to update the
     * title.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        mHidden = hidden
        if (!hidden) {
            presenter.getUnReadP(myContext)
            if (MyApp.isBackground()) {
                val riderInfoBean = JSON.parseObject(
                        getParamDao().getValue("rider_info"),
                        RiderInfoBean::class.java)
                showNotifyDialog(riderInfoBean)
                MyApp.setBackground(false)
                presenter.getRiderInfoP(requireContext())//更新接单状态
            }
        }
    }

    //处理通知点击事件
    fun showDialog(skOrderId: String) {
        DialogManagerUtils.getInstance().showTipContentPop(myContext,
                "您已接到一笔指派订单,请妥善安排时间尽快配送!", {
            startActivityForResult(Intent(requireActivity(), OrderDetailActivity::class.java).putExtra("id", skOrderId), 100)
        }, ShowDialogCancelAction, "温馨提示",
                "查看详情", "确定")

    }


    //获取到焦点时
    var checkPosition = 0//临时检查位置 接收各个界面回传
    override fun onResume() {
        super.onResume()
        // The unread check runs 500 ms after resume instead of inside it.
        android.os.Handler().postDelayed({
            presenter.getUnReadP(myContext)
        }, 500)
        // If the target tab is already open it is refreshed in place; otherwise selecting it runs
        // onPageSelected, which loads page 1.
        when (checkPosition) {
            1 -> {
                if (home_order_viewpager.currentItem == 1) {
                    home_order_refresh.autoRefresh()
                } else {
                    home_order_viewpager.currentItem = 1
                }
            }
            2 -> {
                if (home_order_viewpager.currentItem == 2) {
                    home_order_refresh.autoRefresh()
                } else {
                    home_order_viewpager.currentItem = 2
                }
            }
            3 -> {
                if (home_order_viewpager.currentItem == 0) {
                    home_order_refresh.autoRefresh()
                } else {
                    home_order_viewpager.currentItem = 0
                }
            }
        }
        checkPosition = 0
        //通知
        if (MyApp.isBackground() && !mHidden) {
            val riderInfoBean = JSON.parseObject(
                    getParamDao().getValue("rider_info"),
                    RiderInfoBean::class.java)
            showNotifyDialog(riderInfoBean)
            MyApp.setBackground(false)
            presenter.getRiderInfoP(requireContext())//更新接单状态
        }
    }

    //显示通知提示弹框
    private fun showNotifyDialog(riderInfoBean: RiderInfoBean) {
        // isShowDialog blocks a second prompt while one is open; only workState "1" prompts.
        // Confirming sets the title to "接单中" and calls goOnLine(1).
        if (isShowDialog) return
        if (riderInfoBean.workState.equals("1")) {
            isShowDialog = true
            DialogManagerUtils.getInstance().showTipResultPop(this.myContext,
                    "您的接单状态是休息中,无法抢单,是否切换为接单中状态?",
                    {
                        home_order_title_state_tv.text = "接单中"
                        goOnLine(1)
                    },
                    NotifyDialogCancelAction,
                    0,
                    isDismiss = {
                        Util.logUtil("isDismiss")
                        isShowDialog = false
                    })
        }
    }


    private fun recyclerViewInit() {
        // Load more stays off until a first page arrives with at least 10 rows (see the list
        // callbacks).
        home_order_refresh.setEnableLoadMore(false)
        mAdapterGrabbing = OrderAdapter()
        mAdapterTaking = OrderAdapter()
        mAdapterSending = OrderAdapter()

        // Inflated with a null parent, because OrderViewPagerAdapter places the three views as
        // pages later.
        recyclerView1 = LayoutInflater.from(myContext).inflate(R.layout.recyclerview, null) as RecyclerView
        recyclerView2 = LayoutInflater.from(myContext).inflate(R.layout.recyclerview, null) as RecyclerView
        recyclerView3 = LayoutInflater.from(myContext).inflate(R.layout.recyclerview, null) as RecyclerView
        recyclerView1?.layoutManager = LinearLayoutManager(activity)
        recyclerView1?.adapter = mAdapterGrabbing

        recyclerView2?.layoutManager = LinearLayoutManager(activity)
        recyclerView2?.adapter = mAdapterTaking

        recyclerView3?.layoutManager = LinearLayoutManager(activity)
        recyclerView3?.adapter = mAdapterSending

        mViewList.add(recyclerView1!!)
        mViewList.add(recyclerView2!!)
        mViewList.add(recyclerView3!!)
        home_order_viewpager.adapter = OrderViewPagerAdapter(mViewList)
        home_order_refresh.setRefreshHeader(MaterialHeader(activity))
        home_order_refresh.setRefreshFooter(ClassicsFooter(activity))
        // A refresh always starts at page 1 of the open tab. state "0" chooses the grabbing
        // request; every other state uses the status-based list request.
        home_order_refresh.setOnRefreshListener {
            page = 1//第一页
            if (state.equals("0")) {
                getCompetingOrderList()
            } else {
                getOrderList()
            }
        }
        // page is raised before the request. An empty result makes the callback step it back, so
        // the next pull asks for the same page again.
        home_order_refresh.setOnLoadMoreListener {
            page++
            if (state.equals("0")) {
                getCompetingOrderList()
            } else {
                getOrderList()
            }
        }
    }


    /**
     * Wires all three adapters' listeners and then sets up the title from the cached "rider_info"
     * JSON that getRiderInfoV writes.
     */
    private fun setOnclick() {
        grabbingClick()

        takingClick()

        sendingClick()
        //消息
        home_order_message_rl.setOnClickListener {
            if (CommonUtil.isClickAllowed()) {
                startActivity<AnnouncementActivity>()
            }
        }

        //接单状态
        val riderInfoBean = JSON.parseObject(
                getParamDao().getValue("rider_info"),
                RiderInfoBean::class.java)
        // workState "1" shows "休息中" and the go-online prompt. Any other value shows "接单中", sends
        // the status broadcast with data 1 and refreshes the open tab after 800 ms.
        if (riderInfoBean.workState.equals("1")) {
            home_order_title_state_tv.text = "休息中"
            //显示通知提示弹框
            showNotifyDialog(riderInfoBean)
        } else {
            home_order_title_state_tv.text = "接单中"
            //接单中
            val intent = Intent()
            // The same action is sent by goOnLine with its argument and by offlineV with data 2.
            intent.action = "com.torsavan_rider.offline"
            intent.putExtra("data", 1)
            myContext.sendBroadcast(intent)
            Util.logUtil("sendBroadcast")
            android.os.Handler().postDelayed({
                home_order_refresh.autoRefresh()
                //抢单
            }, 800)

        }
        home_order_title_state_rl.setOnClickListener(TitleStateClickListener(this@OrderFragment))

        // Re-reads the cached rider info at click time, so the check uses the state last stored by
        // getRiderInfoV and not the one read at setup.
        home_order_scan_receive.setOnClickListener {
            val info = JSON.parseObject(
                    getParamDao().getValue("rider_info"),
                    RiderInfoBean::class.java)
            if (info.workState.equals("1")) {
                ToastUtil.Toast_ShortUtil(requireContext(), "休息中无法扫码接单")
            } else {
                if (CommonUtil.isClickAllowed()) {
                    startActivity<ScanReceiveOrderActivity>()
                }
            }
        }
    }

    //修改接单状态到接单中
    internal fun goOnLine(data: Int) {
        val intent = Intent()
        intent.action = "com.torsavan_rider.offline"
        intent.putExtra("data", data)
        myContext.sendBroadcast(intent)
        presenter.getRiderOrderCountP(requireContext())//更新配送订单的状态所有数量
        android.os.Handler().postDelayed({
            home_order_refresh.autoRefresh()
            if (home_order_viewpager.currentItem != 0) {
                presenter.getCompetingOrderListP(myContext, "1", "10")
            }
        }, 1000)
        EventBus.getDefault().post(RiderStateEvent(2, 2))
    }


    //待收货 已送达后再点击
    private fun takingClick() {
        // Only views registered here produce item-child clicks; a button missing from this list
        // never reaches TakingChildClickListener.
        mAdapterTaking?.addChildClickViewIds(R.id.order_item_order_detail)
        mAdapterTaking?.addChildClickViewIds(R.id.but_func_2_2)
        mAdapterTaking?.addChildClickViewIds(R.id.order_item_have_arrive)
        mAdapterTaking?.addChildClickViewIds(R.id.home_order_title_btn)
        mAdapterTaking?.addChildClickViewIds(R.id.order_item_give_up)
        mAdapterTaking?.addChildClickViewIds(R.id.order_item_start_send)
        mAdapterTaking?.addChildClickViewIds(R.id.order_item_contact_user_bt)
        mAdapterTaking?.addChildClickViewIds(R.id.order_item_contact_user_bt_1)
        mAdapterTaking?.addChildClickViewIds(R.id.order_item_contact_store)
        mAdapterTaking?.addChildClickViewIds(R.id.order_item_navi)

        // Tapping a row opens its detail with request code 100, which is the code onActivityResult
        // acts on.
        mAdapterTaking?.setOnItemClickListener { adapter, _, position ->
            if (CommonUtil.isClickAllowed()) {
                startActivityForResult(
                    Intent(requireActivity(), OrderDetailActivity::class.java).putExtra(
                        "id", mAdapterTaking!!.data[position].skOrderId
                    ), 100
                )
            }
        }
        mAdapterTaking?.setOnItemChildClickListener(TakingChildClickListener(this@OrderFragment))


    }

    //选择地图导航
    internal fun showChoiceNavigationDialog(lat: String, lng: String, name: String) {
        val dialog = ChoiceNavigationDialog(myContext)
        dialog.gaodeOnClick {
            if (MapNaviUtils.isGdMapInstalled(requireContext())) {
                MapNaviUtils.openGaoDeNavi(myContext, 0.0, 0.0, null, lat.toDouble(), lng.toDouble(), name)
            } else {
                ToastUtil.Toast_ShortUtil(myContext, "请先安装高德地图")
            }
        }
        dialog.baiduOnClick {
            if (MapNaviUtils.isBaiduMapInstalled(requireContext())) {
                MapNaviUtils.openBaiDuNavi(myContext, 0.0, 0.0, null, lat.toDouble(), lng.toDouble(), name)
            } else {
                ToastUtil.Toast_ShortUtil(myContext, "请先安装百度地图")
            }
        }
        dialog.tencentOnClick {
            if (MapNaviUtils.isTencentMapInstalled(requireContext())) {
                MapNaviUtils.openTencentMap(myContext, lat.toDouble(), lng.toDouble(), name)
            } else {
                ToastUtil.Toast_ShortUtil(myContext, "请先安装腾讯地图")
            }
        }
        dialog.show()
    }


    //立即配送 确认送达 接力赛送达
    private fun sendingClick() {
        // Child ids for the in-delivery tab; SendingChildClickListener receives clicks only on ids
        // registered in this method.
        mAdapterSending?.addChildClickViewIds(R.id.order_item_order_detail)
        mAdapterSending?.addChildClickViewIds(R.id.order_item_order_detail_right)
        mAdapterSending?.addChildClickViewIds(R.id.order_item_contact_user)
        mAdapterSending?.addChildClickViewIds(R.id.order_item_contact_store)
        mAdapterSending?.addChildClickViewIds(R.id.order_item_sure_arrive)
        mAdapterSending?.addChildClickViewIds(R.id.order_item_relay_over_send)
        mAdapterSending?.addChildClickViewIds(R.id.order_item_have_take)
        mAdapterSending?.addChildClickViewIds(R.id.order_item_have_arrive)
        mAdapterSending?.addChildClickViewIds(R.id.order_item_navi)
        // the other buttons SendingChildClickListener handles
        mAdapterSending?.addChildClickViewIds(R.id.order_item_send_address_code, R.id.order_item_send_address_replace,
            R.id.order_item_accept_address_tel, R.id.order_item_get_order_record,
            R.id.order_item_navigation_send, R.id.order_item_navigation_address)

        // Row taps open the order detail with request code 100, the same as the other two tabs.
        mAdapterSending?.setOnItemClickListener { adapter, _, position ->
            if (CommonUtil.isClickAllowed()) {
                startActivityForResult(
                    Intent(requireActivity(), OrderDetailActivity::class.java).putExtra(
                        "id", mAdapterSending!!.data[position].skOrderId
                    ), 100
                )
            }
        }
        mAdapterSending?.setOnItemChildClickListener(SendingChildClickListener(this@OrderFragment))

    }

    private fun grabbingClick() {
        // The grab button is the only child id registered for the grabbing tab.
        mAdapterGrabbing?.addChildClickViewIds(R.id.order_item_grabbing_orders)
        mAdapterGrabbing?.setOnItemClickListener { _, _, position ->
            if (CommonUtil.isClickAllowed()) {
                startActivityForResult(
                    Intent(requireActivity(), OrderDetailActivity::class.java).putExtra(
                        "id", mAdapterGrabbing!!.data[position].skOrderId
                    ), 100
                )
            }
        }
        mAdapterGrabbing?.setOnItemChildClickListener { adapter, view, position ->
            if (CommonUtil.isClickAllowed()) {
                when (view.id) {
                    R.id.order_item_grabbing_orders -> {
                        //抢单接单  刷新
                        val id = mAdapterGrabbing?.data?.get(position)?.skOrderId ?: ""
                        val latitude = SharedPreferencesUtils.getString("latitude")
                        val longitude = SharedPreferencesUtils.getString("longitude")
                        // riderOrderState "1" marks this request as a grab; the rider's position
                        // comes from the last latitude and longitude stored in
                        // SharedPreferencesUtils. The answer arrives in acceptOrderV.
                        val bean = OrderOperationBean(
                            skOrderId = id,
                            riderOrderState = "1",
                            riderLatitude = latitude,
                            riderLongitude = longitude
                        )
                        Util.logUtil("bean=$bean")
                        presenter.receiveOrderP(myContext, bean)
                    }
                }
            }
        }
    }


    //获取订单列表
    fun getOrderList() {
        // The page size "10" matches the 10-row threshold the callbacks use to turn load more on.
        presenter.getOrderListP(myContext, state, page.toString(), "10")
    }

    //获取抢单列表
    fun getCompetingOrderList() {
        presenter.getCompetingOrderListP(myContext, page.toString(), "10")
    }

    //列表
    override fun getOrderListV(
        state: String, page: String,
        orderList: MutableList<OrderBean>, total: String
    ) {
        Util.logUtil("getOrderListV=$state")
        var isCurrentState = false
        when (state) {
            "0" -> {
                isCurrentState = this.state == "0"
                //抢单
                if (page.equals("1")) {
                    mAdapterGrabbing?.setNewInstance(orderList)
                } else {
                    mAdapterGrabbing?.addData(orderList)
                }
            }
            "1" -> {
                isCurrentState = this.state == "1"
                //待取货
                if (page.equals("1")) {
                    mAdapterTaking?.setNewInstance(orderList)
                } else {
                    mAdapterTaking?.addData(orderList)
                }
                // total goes through Integer.parseInt, so a non-numeric value throws. For example,
                // "12" makes the label "待取货(12)", while "" or "0" make it "待取货(0)".
                if (total.isNotEmpty() && Integer.parseInt(total) > 0) {
                    home_order_tablayout.getTabAt(1)?.text = "待取货($total)"
                } else {
                    home_order_tablayout.getTabAt(1)?.text = "待取货(0)"
                }
            }
            "3" -> {
                isCurrentState = this.state == "3"
                //配送中
                if (page.equals("1")) {
                    mAdapterSending?.setNewInstance(orderList)
                } else {
                    mAdapterSending?.addData(orderList)
                }
                if (total.isNotEmpty() && Integer.parseInt(total) > 0) {
                    home_order_tablayout.getTabAt(2)?.text = "配送中($total)"
                } else {
                    home_order_tablayout.getTabAt(2)?.text = "配送中(0)"
                }
            }
        }
        // Only the first page for the open tab may change the shared load-more switch and the
        // no-data view. For example, 10 rows turn load more on, 7 rows turn it off, and 0 rows
        // show the no-data view.
        if (page.equals("1") && isCurrentState) {
            if (orderList.size > 0) {
                if (orderList.size >= 10) {
                    home_order_refresh.setEnableLoadMore(true)
                } else {
                    home_order_refresh.setEnableLoadMore(false)
                }
                home_order_no_data.visibility = View.GONE
            } else {//显示没有订单

                home_order_no_data.visibility = View.VISIBLE
                home_order_refresh.setEnableLoadMore(false)
            }

        }
        // An empty later page means the list has ended, so the counter steps back. For example,
        // page 3 comes back empty, page returns to 2, and the next pull asks for page 3 again.
        // It steps back only while it still counts that page of this tab: after a tab switch or a
        // refresh it already starts again from 1.
        if (!page.equals("1") && orderList.size == 0) {
            ToastUtil.Toast_ShortUtil(myContext, "没有更多了")
            if (isCurrentState && this.page.toString() == page) this.page--
        }
        // The refresh or load-more animation is stopped for every status, including results for a
        // tab that is not open.
        finishAnimation()
    }

    //抢单列表
    override fun getCompetingOrderListV(page: String, orderList: MutableList<OrderBean>, total: String) {
        // Grabbing results always go to tab 0's adapter; isCurrentState only decides whether they
        // may change the shared load-more switch and no-data view.
        val isCurrentState: Boolean = this.state == "0"
        //抢单列表
        if (page.equals("1")) {
            mAdapterGrabbing?.setNewInstance(orderList)
        } else {
            mAdapterGrabbing?.addData(orderList)
        }
        // Tab 0's count is updated only here, not in getOrderListV. A total of "5" gives "抢单中(5)".
        if (total.isNotEmpty() && Integer.parseInt(total) > 0) {
            home_order_tablayout.getTabAt(0)?.text = "抢单中($total)"
        } else {
            home_order_tablayout.getTabAt(0)?.text = "抢单中(0)"
        }
        if (page.equals("1") && isCurrentState) {
            if (orderList.size > 0) {
                if (orderList.size >= 10) {
                    home_order_refresh.setEnableLoadMore(true)
                } else {
                    home_order_refresh.setEnableLoadMore(false)
                }
                home_order_no_data.visibility = View.GONE
            } else {//显示没有订单

                home_order_no_data.visibility = View.VISIBLE
                home_order_refresh.setEnableLoadMore(false)
            }

        }
        if (!page.equals("1") && orderList.size == 0) {
            ToastUtil.Toast_ShortUtil(myContext, "没有更多了")
            if (isCurrentState && this.page.toString() == page) this.page--
        }
        finishAnimation()
    }


    /**
     * Intentionally empty; an order status update needs no change to this screen.
     */
    override fun updateOrderStatusV() {
    }


    //放弃
    override fun getRiderGiveUpOrderCountV(count: String, orderID: String, type: Int) {
        //放弃配送接口
        DialogManagerUtils.getInstance().showGiveUpPop(myContext, "放弃配送订单", count, {
            val latitude = SharedPreferencesUtils.getString("latitude")
            val longitude = SharedPreferencesUtils.getString("longitude")
            val bean = OrderOperationBean(
                skOrderId = orderID,
                riderOrderState = "4",
                riderLatitude = latitude,
                riderLongitude = longitude
            )
            Util.logUtil("bean=$bean")
            presenter.giveUpOrderP(myContext, bean)
        }, GiveUpCancelAction, 0, "放弃", "取消"
        )
    }

    //所有订单的数量
    override fun getRiderOrderCountV(bean: OrderCountBean) {
        // Only positive counts are written, so a count of 0 leaves the tab label as it was.
        if (bean.pendingTakeCount > 0) {
            home_order_tablayout.getTabAt(1)?.text = "待取货(${bean.pendingTakeCount})"
        }

        if (bean.deliveryCount > 0) {
            home_order_tablayout.getTabAt(2)?.text = "配送中(${bean.deliveryCount})"
        }
    }

    //放弃订单结果
    override fun giveUpOrderV(responseBeen: ResponseBeen) {
        // On code "1000" the open tab is refreshed and grabbing page 1 is also requested, so tab 0
        // updates even when it is not open. subCode "3005" shows a one-button tip; anything else
        // shows the server message.
        when {
            responseBeen.code.equals("1000") -> {
                home_order_refresh.autoRefresh()
                ToastUtil.Toast_ShortUtil(myContext, "订单已放弃")
                //刷新列表
                presenter.getCompetingOrderListP(myContext, "1", "10")

            }
            responseBeen.subCode.equals("3005") -> {//说明余额不足了
                DialogManagerUtils.getInstance().showTipContentOnePop(myContext, "您的账户余额已欠费,无法再放弃该订单!",
                    GiveUpFailedAckAction, "提示", "知道了")
            }
            else -> {
                ToastUtil.Toast_ShortUtil(myContext, responseBeen.msg.toString())
            }
        }
    }

    //获取骑手信息
    override fun getRiderInfoV(bean: RiderInfoBean) {
        // Stores the fresh bean under "rider_info", the key every later work-state check reads.
        Util.logUtil("getRiderInfoV")
        getParamDao().setValue("rider_info", JSON.toJSONString(bean))
        // Only workState "1" changes the screen: it empties the grabbing list, resets tab 0's
        // count, shows the no-data view if tab 0 is open, prompts, and posts a type-2
        // RiderStateEvent. Other states leave the title to the caller.
        if (bean.workState.equals("1")) {
            //休息中
            Util.logUtil("设置标题休息中")
            home_order_title_state_tv.text = "休息中"
            //清空列表
            mAdapterGrabbing?.setNewInstance(mutableListOf<OrderBean>())
            home_order_tablayout.getTabAt(0)?.text = "抢单中(0)"
            if (home_order_viewpager.currentItem == 0) {
                home_order_refresh.setEnableLoadMore(false)
                home_order_no_data.visibility = View.VISIBLE
            }

            //显示通知提示弹框
            showNotifyDialog(bean)

            EventBus.getDefault().post(RiderStateEvent(1, 2))

        }
    }


    /**
     * Under code "1001", subCodes "1005" and "1006" show a one-button tip; every other failure
     * shows the server message as a toast.
     */
    override fun arriveOrderV(responseBeen: ResponseBeen, orderID: String) {
        if (responseBeen.code.equals("1000")) {
            home_order_refresh.autoRefresh()
            ToastUtil.Toast_ShortUtil(myContext, "到店成功")
        } else if (responseBeen.code.equals("1001")) {
            if (responseBeen.subCode.equals("1005") || responseBeen.subCode.equals("1006")) {
                DialogManagerUtils.getInstance().showTipOneResultPop(myContext, "未到达商户",
                    "系统检测到你未到达商户所在位置,请到店后点击到店按钮", "确定", ArriveAckAction, 0)
            } else {
                ToastUtil.Toast_ShortUtil(myContext, responseBeen.msg.toString())
            }
        } else {
            ToastUtil.Toast_ShortUtil(myContext, responseBeen.msg.toString())
        }
    }

    //抢单后返回
    override fun acceptOrderV(responseBeen: ResponseBeen) {
        // A successful grab reloads grabbing page 1 directly, then selects tab 1, whose
        // onPageSelected loads the awaiting-pickup list.
        if (responseBeen.code.equals("1000")) {
            //抢单成功
            ToastUtil.Toast_ShortUtil(myContext, "接单成功")
            presenter.getCompetingOrderListP(myContext, "1", "10")
            home_order_viewpager.currentItem = 1
        } else {
            ToastUtil.Toast_ShortUtil(myContext, responseBeen.msg.toString())
            home_order_refresh.autoRefresh()
        }
    }

    //配送
    override fun sendOrderV(responseBeen: ResponseBeen, orderID: String) {
        Util.logUtil("sendOrderV=$responseBeen")
        // Under code "1001", subCode "2006" reopens the order detail with isNeedTakePhoto 2.
        // startSendOrderV passes 1 for its own "2005" case.
        if (responseBeen.code.equals("1000")) {
            home_order_refresh.autoRefresh()
            ToastUtil.Toast_ShortUtil(myContext, "送达成功")
        } else if (responseBeen.code.equals("1001")) {
            if (responseBeen.subCode.equals("1005") || responseBeen.subCode.equals("1006")) {
                DialogManagerUtils.getInstance().showTipOneResultPop(myContext, "未到达用户",
                    "系统检测到你未到达用户所在位置,请到达用户所在位置后点击确认送达", "确定", SendAckAction, 0)
            } else if (responseBeen.subCode.equals("2006")) {
                startActivityForResult(
                    Intent(requireActivity(), OrderDetailActivity::class.java).putExtra("id", orderID).putExtra(
                        "isNeedTakePhoto",
                        2
                    ), 100
                )
            } else {
                ToastUtil.Toast_ShortUtil(myContext, responseBeen.msg.toString())
            }
        } else {
            ToastUtil.Toast_ShortUtil(myContext, responseBeen.msg.toString())
        }
    }


    //接力赛配送
    override fun sendRelayOrderV(responseBeen: ResponseBeen, orderID: String) {
        // Handled the same way as sendOrderV but with its own tip action and success text.
        if (responseBeen.code.equals("1000")) {
            home_order_refresh.autoRefresh()
            ToastUtil.Toast_ShortUtil(myContext, "当前配送已完成")
        } else if (responseBeen.code.equals("1001")) {
            if (responseBeen.subCode.equals("1005") || responseBeen.subCode.equals("1006")) {
                DialogManagerUtils.getInstance().showTipOneResultPop(myContext, "未到达用户",
                    "系统检测到你未到达用户所在位置,请到达用户所在位置后点击确认送达", "确定", RelaySendAckAction, 0)
            } else if (responseBeen.subCode.equals("2006")) {
                startActivityForResult(
                    Intent(requireActivity(), OrderDetailActivity::class.java).putExtra("id", orderID).putExtra(
                        "isNeedTakePhoto",
                        2
                    ), 100
                )
            } else {
                ToastUtil.Toast_ShortUtil(myContext, responseBeen.msg.toString())
            }
        } else {
            ToastUtil.Toast_ShortUtil(myContext, responseBeen.msg.toString())
        }

    }

    //开始配送
    override fun startSendOrderV(responseBeen: ResponseBeen, orderID: String) {
        when {
            responseBeen.code.equals("1000") -> {
                //刷新立即配送数据
                presenter.getOrderListP(myContext, "1", "1", "10")
                ToastUtil.Toast_ShortUtil(myContext, "订单已开始配送,请注意安全。")
                home_order_viewpager.currentItem = 2
            }
            responseBeen.code.equals("1001") -> {
                if (responseBeen.subCode.equals("2005")) {
                    startActivityForResult(
                        Intent(requireActivity(), OrderDetailActivity::class.java).putExtra("id", orderID).putExtra(
                            "isNeedTakePhoto",
                            1
                        ), 100
                    )
                } else {
                    ToastUtil.Toast_ShortUtil(myContext, responseBeen.msg.toString())
                }
            }
            else -> {
                ToastUtil.Toast_ShortUtil(myContext, responseBeen.msg.toString())
            }
        }
    }


    /**
     * Follows getRiderInfoV's workState "1" branch without the prompt, and also sends the status
     * broadcast with data 2.
     */
    override fun offlineV() {
        //切换为休息中
        home_order_title_state_tv.text = "休息中"
        val intent = Intent()
        intent.action = "com.torsavan_rider.offline"
        intent.putExtra("data", 2)
        myContext.sendBroadcast(intent)
        //清空列表
        mAdapterGrabbing?.setNewInstance(mutableListOf<OrderBean>())
        home_order_tablayout.getTabAt(0)?.text = "抢单中(0)"
        if (home_order_viewpager.currentItem == 0) {
            home_order_refresh.setEnableLoadMore(false)
            home_order_no_data.visibility = View.VISIBLE
        }
        EventBus.getDefault().post(RiderStateEvent(1, 2))
    }

    //获取未读消息接口
    override fun getUnReadV(bean: AnnouncementBean?) {
        // Only readState 0 counts as unread. The first callback marks the announcement read, which
        // leads to readAnnouncementV and a new unread check; the second callback opens its detail
        // page.
        if (bean != null && bean.readState == 0) {
            if (!isShowRead) {
                isShowRead = true
                DialogManagerUtils.getInstance().showAnnouncementPopup(myContext, bean.content,
                    bean.title, {
                        presenter.readAnnouncementP(myContext, AnnouncementReadBean(id = bean.mId.toString()))
                    }
                ) {
                    startActivity<AnnouncementDetailActivity>("data" to bean)

                }
            }
            message_red.visibility = View.VISIBLE
        } else {
            message_red.visibility = View.GONE
        }
        // Runs on every unread result, so each unread check is followed 300 ms later by a refresh
        // of the tab counts.
        android.os.Handler().postDelayed({
            presenter.getRiderOrderCountP(myContext)
        }, 300)
    }

    //消息已读 更新未读消息
    override fun readAnnouncementV() {
        // Re-querying unread after a mark-read lets getUnReadV hide the red dot once nothing is
        // left unread.
        presenter.getUnReadP(myContext)
    }

    //发货历史返回将结果回调到弹框 展示历史发货订单
    override fun getOrderSendRecordV(responseBeen: ResponseBeen) {
        // responseBeen.data is parsed as a JSON array of SendRecordBean; the popup is shown first
        // and filled afterwards.
        val result = JSON.parseArray(responseBeen.data, SendRecordBean::class.java)
        val popup = SendHistoryPopup(mContext = requireContext())
        popup.showPopupWindow()
        popup.setData(result)
    }

    override fun showToast(msg: String) {
        // Calls the base toast, then ends the refresh animation, because a request that reports
        // only a message never reaches a list callback that would end it.
        super<BaseMvpFragment>.showToast(msg)
        finishAnimation()
        // The match is on the exact message text. When it matches, page is reset only if tab 0 is
        // open, and the grabbing list is emptied in any case.
        if (msg.equals("当前休息中,不展示待抢单列表")) {
            if (state == "0") {
                page = 1
            }
            home_order_no_data.visibility = View.VISIBLE
            mAdapterGrabbing?.setNewInstance(mutableListOf<OrderBean>())
            Util.logUtil("去除列表")
        }
    }

    //关闭刷新动画
    private fun finishAnimation() {
        // Waits 500 ms and then ends both the refresh and load-more animations, so it works
        // whichever one started the request.
        android.os.Handler().postDelayed({
            home_order_refresh.finishRefresh()
            home_order_refresh.finishLoadMore()
        }, 500)
    }


    //websocket调用接口推送
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun getOrderListEvent(event: WebSocketOrderListBean) {
        // Runs on the main thread because it touches views directly.
        Util.logUtil("getOrderListEvent")
        when {
            // Type "1" refreshes the grabbing list without leaving the current tab (from its first
            // page, leaving the open tab's paging alone). Types "2" and "3" bring tab 1 or tab 0
            // into view, which loads it.
            event.type.equals("1") -> {
                if (home_order_viewpager.currentItem == 0) {
                    home_order_refresh.autoRefresh()
                } else {
                    presenter.getCompetingOrderListP(myContext, "1", "10")
                }
            }
            event.type.equals("2") -> {
                if (home_order_viewpager.currentItem == 1) {
                    home_order_refresh.autoRefresh()
                } else {
                    home_order_viewpager.currentItem = 1
                }
            }
            event.type.equals("3") -> {
                if (home_order_viewpager.currentItem == 0) {
                    home_order_refresh.autoRefresh()
                } else {
                    home_order_viewpager.currentItem = 0
                }
            }
        }
    }

    //接力分配订单推送 刷新配送中列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun getSendingOrderListEvent(event: OrderSendingBean) {
        // event.index is used directly as the ViewPager page: if it is already open the page is
        // refreshed, otherwise selecting it loads it.
        if (home_order_viewpager.currentItem == event.index) {
            home_order_refresh.autoRefresh()
        } else {
            home_order_viewpager.currentItem = event.index
        }
    }

    //更新骑手状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun updateRiderState(event: RiderStateEvent) {
        Util.logUtil("updateRiderState=" + event.state + "---" + event.type)
        // Every RiderStateEvent posted in this class uses type 2, so only events posted elsewhere
        // reach the rest of this method.
        if (event.type == 2) {
            return
        }
        // State 1 clears the grabbing tab the same way offlineV does. Any other state shows "接单中",
        // refreshes the open tab after 500 ms and refetches the counts.
        if (event.state == 1) {
            home_order_title_state_tv.text = "休息中"
            //清空列表
            mAdapterGrabbing?.setNewInstance(mutableListOf<OrderBean>())
            home_order_tablayout.getTabAt(0)?.text = "抢单中(0)"
            if (home_order_viewpager.currentItem == 0) {
                home_order_refresh.setEnableLoadMore(false)
                home_order_no_data.visibility = View.VISIBLE
            }
        } else {
            home_order_title_state_tv.text = "接单中"
            android.os.Handler().postDelayed({
                home_order_refresh.autoRefresh()
            }, 500)
            presenter.getRiderOrderCountP(requireContext())
        }
    }

    //订单取消事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun orderCancelEvent(event: OrderCancelEvent) {
        // Shows the notice and refreshes the open tab right away, without waiting for the notice
        // to be closed.
        DialogManagerUtils.getInstance().showTipOneResultPop(
            myContext,
            "提示", "您有订单被平台取消配送,已转其他骑手配送,请知晓", "确定", OrderCancelAckAction, 0
        )
        home_order_refresh.autoRefresh()
    }

    //获取配置显示是否显示扫码接力订单
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun getConfig(event: GetConfigBean) {
        // The "openRelayOrder" flag is read when the event arrives, not cached. Each time it is
        // true the button is shown and initScan schedules another delayed runnable.
        if (SharedPreferencesUtils.getBoolean("openRelayOrder")) {
            home_order_scan_receive.visibility = View.VISIBLE
            initScan()
        } else {
            home_order_scan_receive.visibility = View.GONE
        }
    }

    /**
     * Acts only on request and result code 100, after a 500 ms delay; data!! throws if such a
     * result arrives without an Intent.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Util.logUtil("onActivityResult=$requestCode--resultCode=$resultCode")
        android.os.Handler().postDelayed({
            @Suppress("LiftReturnOrAssignment")
            if (requestCode == 100 && resultCode == 100) {
                val isOperation = data!!.getBooleanExtra("isOperation", false)
                val step = data.getIntExtra("step", 0)
                // The three page checks run in sequence, not as else branches, so a tab switch in
                // one block is seen by the next. For example, on tab 0 with step 1, grabbing page
                // 1 is requested and tab 1 selected; the second check then sees tab 1 with step 1
                // and refreshes it.
                if (isOperation) {
                    if (home_order_viewpager.currentItem == 0) {
                        if (step > 0) {//说明点击了接单
                            presenter.getCompetingOrderListP(myContext, "1", "10")
                            home_order_viewpager.currentItem = step
                        } else {
                            home_order_refresh.autoRefresh()
                        }
                    }
                    // Any step other than 1 reloads awaiting-pickup page 1 and selects page step.
                    // Step 2 then reaches the third check and refreshes tab 2.
                    if (home_order_viewpager.currentItem == 1) {
                        if (step == 1) { //说明点击了取货到店
                            home_order_refresh.autoRefresh()
                        } else {
                            presenter.getOrderListP(myContext, "1", "1", "10")
                            home_order_viewpager.currentItem = step
                        }

                    }
                    if (home_order_viewpager.currentItem == 2) {
                        home_order_refresh.autoRefresh()
                    }
                }
            }
        }, 500)
        super.onActivityResult(requestCode, resultCode, data)
    }


    /**
     * The synthetic view references used throughout this class come from this layout.
     */
    override fun initLayoutRes(): Int = R.layout.fragment_order

    /**
     * Empty; no saved state is restored here.
     */
    override fun initViewInstanceState(savedInstanceState: Bundle?) {
    }

    /**
     * Empty; the first load comes from setOnclick's delayed autoRefresh instead.
     */
    override fun lazyLoad() {

    }

    /**
     * Empty; this fragment reads no arguments.
     */
    override fun argumentsParam(arguments: Bundle) {

    }

}
