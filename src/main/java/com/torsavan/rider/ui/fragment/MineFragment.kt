/*
 * Shows the rider's profile and earnings page. It first fills the name, phone, avatar and gender
 * icon from a cached JSON copy of the rider info. It then asks MinePresenter for fresh rider and
 * account data whenever the page resumes, becomes visible again or is pulled to refresh. The
 * presenter answers through getRiderInfoV and getRiderAccountInfoV, which redraw the views, and
 * getRiderInfoV also rewrites the cache and the stored profession type so the next initView starts
 * from the latest data. The pull spinner stops when the account reply or a toast arrives, and each
 * row click opens its own screen.
 */
package com.torsavan.rider.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import client.xiudian_overseas.base.ext.getParamDao
import client.xiudian_overseas.base.ui.fragment.BaseMvpFragment
import client.torsavan_overseas.base.util.CommonUtil

import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.makeramen.roundedimageview.RoundedImageView
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.torsavan.rider.R
import com.torsavan.rider.bean.RiderAccountInfoBean
import com.torsavan.rider.bean.RiderInfoBean
import com.torsavan.rider.mvp.mine.MinePresenter
import com.torsavan.rider.mvp.mine.MineView
import com.torsavan.rider.tool.SharedPreferencesUtils
import com.torsavan.rider.tool.Util
import com.torsavan.rider.ui.activity.mine.AvoidMssingOrdersActivity
import com.torsavan.rider.ui.activity.mine.FineRecordActivity
import com.torsavan.rider.ui.activity.mine.HistoryOrderActivity
import com.torsavan.rider.ui.activity.mine.MineProfitActivity
import com.torsavan.rider.ui.activity.mine.RiderInsuranceActivity
import com.torsavan.rider.ui.activity.mine.WithdrawalRecordActivity
import com.torsavan.rider.ui.activity.mine.setting.PersonInfoActivity
import com.torsavan.rider.ui.activity.mine.setting.SettingActivity
import com.torsavan.rider.ui.activity.mine.withdrawal.WithdrawalActivity

import org.jetbrains.anko.startActivity

class MineFragment : BaseMvpFragment<MineView, MinePresenter>(), View.OnClickListener,MineView {
    /**
     * Both requests run on every resume, so balances and profile are reloaded each time the page
     * comes back; the rider id is read as an Int from shared preferences and sent as a string, for
     * example 42 becomes "42".
     */
    override fun onResume() {
        super.onResume()
        Util.logUtil("MineFragment_onResume")
        getPresenter().getRiderInfoP(requireContext())
        getPresenter().getRiderAccountInfoP(requireContext(), SharedPreferencesUtils.getInt("riderId").toString())
    }

    /**
     * Showing and hiding fragments does not call onResume, so the same two requests are repeated
     * here when the page becomes visible again; hiding it fetches nothing.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden){
            getPresenter().getRiderInfoP(requireContext())
            getPresenter().getRiderAccountInfoP(requireContext(), SharedPreferencesUtils.getInt("riderId").toString())
        }
    }
    override fun initLayoutRes(): Int = R.layout.fragment_mine

    override fun initView(view: View) {
        requireView().findViewById<RelativeLayout>(R.id.mine_history_order_rl).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.mine_profit_rl).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.mine_withdrawal_rl).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.mine_insurance_rl).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.mine_notify_rl).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.mine_fine_rl).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.mine_setting_rl).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.mine_withdrawal_ll).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.mine_have_withdrawal_ll).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.mine_fragment_person_info_rl).setOnClickListener(this)

        requireView().findViewById<SmartRefreshLayout>(R.id.mine_fragment_refresh).setRefreshHeader(MaterialHeader(requireContext()))

        requireView().findViewById<SmartRefreshLayout>(R.id.mine_fragment_refresh).setEnableLoadMore(false)

        // A pull starts both requests; the spinner is stopped later in getRiderAccountInfoV or
        // showToast, not here.
        requireView().findViewById<SmartRefreshLayout>(R.id.mine_fragment_refresh).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                getPresenter().getRiderAccountInfoP(requireContext(), SharedPreferencesUtils.getInt("riderId").toString())
                getPresenter().getRiderInfoP(requireContext())
            }
        })
        // The JSON cached by getRiderInfoV lets the header show the last known rider before the
        // network answers; when parsing gives null, the header keeps its layout defaults until
        // getRiderInfoV runs.
        val riderInfo = getParamDao().getValue("rider_info")
        val riderInfoBean = JSON.parseObject(riderInfo, RiderInfoBean::class.java)
        if (riderInfoBean != null) {
            requireView().findViewById<TextView>(R.id.mine_fragment_name).text = riderInfoBean.riderName
            requireView().findViewById<TextView>(R.id.mine_fragment_mobile).text = riderInfoBean.riderPhone
            // With an empty image URL no load starts and the icon keeps whatever it already shows.
            if (riderInfoBean.imgUrl.isNotEmpty()){
                Glide.with(this).load(riderInfoBean.imgUrl).into(requireView().findViewById<RoundedImageView>(R.id.mine_fragment_icon))
            }
            // Only the string "1" picks the male icon; any other gender value, such as "2" or an
            // empty string, shows the female icon.
            if (riderInfoBean.gender == "1"){
                requireView().findViewById<ImageView>(R.id.mime_fragment_gender).setImageResource(R.mipmap.male_icon)
            }else{
                requireView().findViewById<ImageView>(R.id.mime_fragment_gender).setImageResource(R.mipmap.female_icon)
            }
        }


    }

    override fun createPresenter(): MinePresenter=MinePresenter()

    /**
     * Data loading happens in onResume and onHiddenChanged, so the lazy-load hook is left empty.
     */
    override fun lazyLoad() {}

    override fun initViewInstanceState(savedInstanceState: Bundle?) {}

    override fun argumentsParam(arguments: Bundle) {}

    override fun onClick(v: View?) {
        // Clicks are ignored unless CommonUtil.isClickAllowed() returns true, which keeps a quick
        // double tap from opening the screen twice.
        if (!CommonUtil.isClickAllowed()) return
        when(v?.id){
            R.id.mine_history_order_rl -> { //历史订单
                requireActivity().startActivity<HistoryOrderActivity>()
            }
            R.id.mine_profit_rl -> { //我的收益
                requireActivity().startActivity<MineProfitActivity>()
            }
            // Both the withdrawal row and the already-withdrawn total open the record list, while
            // mine_withdrawal_ll below opens the withdrawal screen itself.
            R.id.mine_withdrawal_rl,R.id.mine_have_withdrawal_ll -> { //我的提现
                requireActivity().startActivity<WithdrawalRecordActivity>()
            }
            R.id.mine_insurance_rl -> { //我的保险
                requireActivity().startActivity<RiderInsuranceActivity>()
            }
            R.id.mine_notify_rl -> { //防漏单
                requireActivity().startActivity<AvoidMssingOrdersActivity>()
            }
            R.id.mine_fine_rl -> { //我的罚单
                requireActivity().startActivity<FineRecordActivity>()
            }
            R.id.mine_setting_rl -> { //设置
                requireActivity().startActivity<SettingActivity>()
            }
            R.id.mine_withdrawal_ll -> {
                requireActivity().startActivity<WithdrawalActivity>()
            }
            R.id.mine_fragment_person_info_rl -> {
                requireActivity().startActivity<PersonInfoActivity>()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun getRiderAccountInfoV(beanAccount: RiderAccountInfoBean) {
        // Amounts are shown as received with a "¥" prefix, so a canWithdraws of 12.5 reads
        // "¥12.5"; no rounding or formatting is applied.
        requireView().findViewById<TextView>(R.id.mine_can_withdrawal_value).text = "¥"+beanAccount.canWithdraws
        requireView().findViewById<TextView>(R.id.mine_have_withdrawal_value).text = "¥"+beanAccount.withdraws
        requireView().findViewById<TextView>(R.id.mine_all_send_value).text = beanAccount.allDistributionCount
        requireView().findViewById<TextView>(R.id.mine_month_send_value).text = beanAccount.monthDistributionCount
        requireView().findViewById<TextView>(R.id.mine_week_send_value).text = beanAccount.weekDistributionCount
        // Stopping the refresh here means a pull ends when the account reply lands, even if the
        // rider info reply is still pending.
        requireView().findViewById<SmartRefreshLayout>(R.id.mine_fragment_refresh).finishRefresh()
    }

    @SuppressLint("SetTextI18n")
    override fun getRiderInfoV(riderInfoBean: RiderInfoBean) {
        requireView().findViewById<TextView>(R.id.mine_fragment_name).text = riderInfoBean.riderName
        requireView().findViewById<TextView>(R.id.mine_fragment_mobile).text = riderInfoBean.riderPhone
        // As in initView, an empty URL leaves the current avatar in place rather than clearing it.
        if (riderInfoBean.imgUrl.isNotEmpty()){
            Glide.with(this).load(riderInfoBean.imgUrl).into(requireView().findViewById<RoundedImageView>(R.id.mine_fragment_icon))
        }
        if (riderInfoBean.gender == "1"){
            requireView().findViewById<ImageView>(R.id.mime_fragment_gender).setImageResource(R.mipmap.male_icon)
        }else{
            requireView().findViewById<ImageView>(R.id.mime_fragment_gender).setImageResource(R.mipmap.female_icon)
        }
        // Saving the fresh bean replaces the cache that initView reads, so the next time the view
        // is built it starts from this data.
        getParamDao().setValue("rider_info", JSON.toJSONString(riderInfoBean))

        // professionType goes to shared preferences; this fragment only writes it and never reads
        // it back.
        SharedPreferencesUtils.putInt("professionType",riderInfoBean.professionType)
    }

    /**
     * Besides showing the message, this stops the pull spinner, so a request that ends in a toast
     * instead of reaching getRiderAccountInfoV does not leave the refresh running.
     */
    override fun showToast(msg: String) {
        super<BaseMvpFragment>.showToast(msg)
        requireView().findViewById<SmartRefreshLayout>(R.id.mine_fragment_refresh).finishRefresh()
    }
}
