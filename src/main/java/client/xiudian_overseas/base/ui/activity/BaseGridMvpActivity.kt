/*
 * Base activity for a paged grid screen that uses a SmartRefreshLayout and MVP through a delegate.
 * Pull-to-refresh resets pageIndex to 1 and sets isRefresh, while load-more advances pageIndex. In
 * both cases the subclass fetches data in getRefreshData or getLoadMoreData. The subclass then
 * hands each page back through setListData, which fills the adapter's own data, or through
 * setNewData, which fills mDatas and only notifies the adapter, so that path needs the adapter
 * from initAdapter to be built on mDatas. initView must run first, because the views, adapter and
 * listeners are bound there.
 */
package client.xiudian_overseas.base.ui.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import client.xiudian_overseas.base.R
import client.torsavan_overseas.base.common.IPageManager
import client.xiudian_overseas.base.mvp.presenter.BasePresenter
import client.xiudian_overseas.base.mvp.view.IBaseView
import client.xiudian_overseas.base.ui.BaseActivity
import client.xiudian_overseas.base.ui.delegete.BaseMvpDelegate
import client.xiudian_overseas.base.ui.delegete.IActivityDelegate
import client.xiudian_overseas.base.ui.delegete.MvpCallBack
import client.torsavan_overseas.base.util.ToastUtil
import client.xiudian_overseas.base.widget.refresh.MySmartRefreshHeader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import ezy.ui.layout.LoadingLayout

abstract class BaseGridMvpActivity<V : IBaseView, P : BasePresenter<V>,D,H : BaseViewHolder> : BaseActivity(), IBaseView, MvpCallBack<V, P>,IPageManager {

    protected var mRefresh: SmartRefreshLayout? = null
    private var mvpDelegate: IActivityDelegate<V, P>? = null
    private var presenter: P? = null
    protected var adapter: BaseQuickAdapter<D, H>? = null
    protected var grid: RecyclerView? = null
    protected var mDatas: ArrayList<D> =  ArrayList()
    private var frame_loading: LoadingLayout? = null
    /**
     * A page of at least pageSize items keeps load-more on in setListData.
     */
    override var pageIndex: Int = 1
    override var pageSize: Int = 20
    /**
     * True from a pull-to-refresh until the next page is delivered; it decides whether the page
     * replaces the rows or is appended.
     */
    private var isRefresh: Boolean = false
    /**
     * adapter 初始化
     */
    abstract fun initAdapter():BaseQuickAdapter<D, H>
    /**
     * 下拉刷新
     */
    abstract fun getRefreshData()
    /**
     * 加载更多
     */
    abstract fun getLoadMoreData()

    protected fun autoRefresh(){
        mRefresh?.autoRefresh()
    }


    /**
     * Built on first use and then reused, so onCreate and onDestroy reach the same delegate.
     */
    private fun getMVPDelegate(): IActivityDelegate<V, P> {
        if (mvpDelegate == null)
            mvpDelegate = BaseMvpDelegate<P, V>(this)
        return mvpDelegate!!
    }

    override fun initViewInstanceState(savedInstanceState: Bundle?) {
        getMVPDelegate().onCreate(savedInstanceState)
    }

    override fun initView() {
        initRefreshView()
    }

    /**
     * The header and footer are set only when the layout has a refresh view; the grid and loading
     * layout are looked up the same way.
     */
    private fun initRefreshView(){
        mRefresh = findViewById(R.id.refresh)
        if (mRefresh != null) {
            val c_head = MySmartRefreshHeader(this)
            val c_footer = ClassicsFooter(this)
            mRefresh!!.setRefreshHeader(c_head)
            mRefresh!!.setRefreshFooter(c_footer)
        }
        grid = findViewById(R.id.grid)
        frame_loading = findViewById(R.id.frame_loading)
        frame_loading?.let {
            it.setLoading(R.layout.item_loading)
            it.setEmpty(R.layout.common_empty_content)
        }
        setAdapter()
        initRefreshListener()
    }

    private fun setAdapter(){
        adapter = initAdapter()
        grid?.adapter = adapter
    }


    private fun initRefreshListener(){
        mRefresh?.let {
            it.setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    pageIndex = 1
                    isRefresh = true
                    getRefreshData()
                }
            })
            it.setOnLoadMoreListener(object : OnLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    // Advanced before the fetch, so the subclass requests the next page, for
                    // example 1 becomes 2 after the first load.
                    pageIndex++
                    isRefresh = false
                    getLoadMoreData()
                }
            })
        }
    }


    /**
     * A refresh that is still pending clears the rows first. Both animations are then stopped, and
     * the grid is hidden when mDatas ends up empty.
     */
    protected fun setRvStatus() {
        if (isRefresh) {
            mDatas.clear()
            adapter?.notifyDataSetChanged()
            isRefresh = false
        }
        grid?.visibility = View.VISIBLE
        mRefresh?.let {
            it.finishRefresh()
        }
        mRefresh?.let {
            it.finishLoadMore()
        }
        if (mDatas.size==0) {
            grid!!.visibility = View.GONE
        }
    }

    protected fun setListData(listData: List<D>?){
        if (listData!=null){
            // With pageSize 20, a page of 20 items keeps load-more on and a page of 12 marks the
            // last page. A null page leaves the setting unchanged.
            if (listData.size >= pageSize) {
                enableLoadMore(true)
            }
            else{
                enableLoadMore(false)
            }
        }
        // A refresh replaces the adapter's list with a copy of the page; otherwise the page is
        // appended, with null treated as no items.
        if (isRefresh) {
            adapter?.setNewInstance(listData?.toMutableList())
        } else {
            adapter?.addData(listData?: ArrayList())
        }
        // The empty view depends on everything the adapter holds, not only on this page.
        if (adapter?.data?.size==0){
            frame_loading?.showEmpty()
        }
        else{
            frame_loading?.showContent()
        }
        mRefresh?.let {
            it.finishRefresh()
            it.finishLoadMore()
        }
       isRefresh = false
    }

    protected fun setNewData( newList: List<D>?){
       // A null or empty page is treated as the end: load-more is turned off, and the empty view is
       // shown on a refresh or when no earlier page filled the list.
       if (newList!=null&&newList.isNotEmpty()) {
           enableLoadMore(true)
           // Old rows are dropped only when the first non-empty page after a refresh arrives.
           // isRefresh is reset here, so setRvStatus does not clear the new rows.
           if (isRefresh) {
               mDatas.clear()
               adapter!!.notifyDataSetChanged()
               isRefresh = false
           }
           mDatas.addAll(newList)
           adapter?.notifyDataSetChanged()
           frame_loading?.showContent()
           setRvStatus()
       }else{
           if (isRefresh || mDatas.isEmpty()) {
               frame_loading?.showEmpty()
           }
           enableLoadMore(false)
           setRvStatus()
       }
    }


    protected fun enableRefresh(isRefresh: Boolean) {
        mRefresh?.setEnableRefresh(isRefresh)
    }


    protected fun enableLoadMore(isLoadMore: Boolean) {
        mRefresh?.setEnableLoadMore(isLoadMore)
    }

    protected fun enableRefreshAndLoadMore(enable: Boolean) {
        enableRefresh(enable)
        enableLoadMore(enable)
    }


    override fun setPresenter(presenter: P) {
        this.presenter = presenter
    }

    /**
     * Returns the presenter handed to setPresenter, which must be called first.
     */
    override fun createPresenter(): P {
        return presenter!!
    }

    override fun getPresenter(): P {
        return presenter!!
    }

    /**
     * The activity itself serves as the view, so the cast relies on the subclass implementing V.
     */
    override fun getMvpView(): V {
        return this as V
    }

    override fun createView(): V {
        return this as V
    }

    override fun showToast(msg: String) {
        ToastUtil.Toast_ShortUtil(this, msg)
    }


    override fun onDestroy() {
        super.onDestroy()
        // The delegate is released only after the activity's own teardown.
        getMVPDelegate().onDestroy()
    }

}
