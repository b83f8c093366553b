/*
 * Lists the rider's withdrawal records, fetching only page 1 with 10 rows. initView attaches the
 * adapter to a linear RecyclerView, then calls getWithdrawalList; on success the records array
 * replaces the adapter's contents, and on failure the message appears as a short toast. Nothing
 * requests later pages, and the intent and saved state are unused.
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
import com.torsavan.rider.bean.WithdrawalRecordNewBean
import com.torsavan.rider.ui.adpter.WithdrawalRecordNewAdapter

/**
 * 提现记录: the first page of the rider's withdrawal records, as one list.
 */
class WithdrawalRecordActivity : BaseActivity() {
    val mAdapter = WithdrawalRecordNewAdapter()

    override fun initLayoutView(): Int = R.layout.activity_withdrawal_record

    override fun initIntentData(intent: Intent) {
    }

    override fun initViewInstanceState(savedInstanceState: Bundle?) {
    }

    override fun initView() {
        val recy = findViewById<RecyclerView>(R.id.withdrawal_record_recy)
        recy.layoutManager = LinearLayoutManager(this)
        recy.adapter = mAdapter
        val map = HashMap<String, String>()
        // Pages start at "1", so together with pageSize "10" only the first ten records are ever
        // requested.
        map["pageCurrent"] = "1"
        map["pageSize"] = "10"
        RetrofitManager.getInstance().setCreate(RiderApi::class.java).getWithdrawalList(map = map)
            .callBackRequest(this, object : LoadingCallBack() {
                override fun callBackSuccess(responseBeen: ResponseBeen) {
                    // The rows are in the "records" field of the data object.
                    val records = JSON.parseObject(responseBeen.data)?.getString("records")
                    // The list is replaced rather than appended to, so this single page is the
                    // whole list.
                    mAdapter.setNewInstance(JSON.parseArray(records, WithdrawalRecordNewBean::class.java))
                }

                override fun callBackFail(e: Throwable, msg: String) {
                    // On failure the list stays as it was, which is empty on the first load.
                    ToastUtil.Toast_ShortUtil(mContext, msg)
                }
            })
    }
}
