/*
 * Shows the rider's profit entries for the current day. initView attaches the adapter to a linear
 * RecyclerView, then requests getProfitByTime with today's date; on success the records array
 * replaces the adapter's contents, and on failure the message is shown as a short toast. The
 * intent and the saved state are ignored.
 */
package com.torsavan.rider.ui.activity.mine

import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import client.torsavan_overseas.base.been.ResponseBeen
import client.torsavan_overseas.base.util.ToastUtil
import client.xiudian_overseas.base.net.RetrofitManager
import client.xiudian_overseas.base.net.call_back.LoadingCallBack
import client.xiudian_overseas.base.net.callBackRequest
import client.xiudian_overseas.base.ui.BaseActivity

import com.alibaba.fastjson.JSON
import com.torsavan.rider.R
import com.torsavan.rider.api.RiderApi
import com.torsavan.rider.bean.MyProfitBean
import com.torsavan.rider.ui.adpter.MyProfitAdapter

import java.text.SimpleDateFormat
import java.util.Date

/**
 * 我的收益: today's profit rows (queryTime yyyy-MM-dd), as one list.
 */
class MineProfitActivity : BaseActivity() {
    val mAdapter = MyProfitAdapter()

    override fun initLayoutView(): Int = R.layout.activity_mine_profit

    override fun initIntentData(intent: Intent) {
    }

    override fun initViewInstanceState(savedInstanceState: Bundle?) {
    }

    override fun initView() {
        val recy = findViewById<RecyclerView>(R.id.mine_profit_recy)
        recy.layoutManager = LinearLayoutManager(this)
        recy.adapter = mAdapter
        val map = HashMap<String, String>()
        // The device's default time zone decides which day is queried.
        map["queryTime"] = SimpleDateFormat("yyyy-MM-dd").format(Date())
        RetrofitManager.getInstance().setCreate(RiderApi::class.java).getProfitByTime(map = map)
            .callBackRequest(this, object : LoadingCallBack() {
                override fun callBackSuccess(responseBeen: ResponseBeen) {
                    // The rows are in the "records" field of the data object.
                    val records = JSON.parseObject(responseBeen.data)?.getString("records")
                    // The whole list is replaced on each load, not appended to.
                    mAdapter.setNewInstance(JSON.parseArray(records, MyProfitBean::class.java))
                }

                // The list keeps whatever it already showed, which is empty on the first load, and
                // msg is shown unchanged.
                override fun callBackFail(e: Throwable, msg: String) {
                    ToastUtil.Toast_ShortUtil(mContext, msg)
                }
            })
    }
}
