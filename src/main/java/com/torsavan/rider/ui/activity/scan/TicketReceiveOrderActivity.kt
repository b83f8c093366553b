/*
 * Takes a typed order code and looks it up with getOrderDetailByCode. A successful lookup opens
 * OrderDetailActivity with that code as "id" and type 2; a failed one opens ScanResultActivity
 * with scene 2 and the error message. Either way this screen then finishes, so going back skips
 * it.
 */
package com.torsavan.rider.ui.activity.scan

import android.content.Intent
import android.os.Bundle
import client.torsavan_overseas.base.been.ResponseBeen
import client.xiudian_overseas.base.net.RetrofitManager
import client.xiudian_overseas.base.net.call_back.LoadingCallBack
import client.xiudian_overseas.base.net.callBackRequest
import client.xiudian_overseas.base.ui.BaseActivity
import com.torsavan.rider.R
import com.torsavan.rider.api.RiderApi
import com.torsavan.rider.ui.activity.order.OrderDetailActivity
import kotlinx.android.synthetic.main.activity_ticket_receive_order.*
import org.jetbrains.anko.startActivity

//输入单号接单 与扫码接单走同样的流程
class TicketReceiveOrderActivity : BaseActivity() {

    override fun initIntentData(intent: Intent) {}
    override fun initViewInstanceState(savedInstanceState: Bundle?) {}

    override fun initLayoutView(): Int = R.layout.activity_ticket_receive_order

    override fun initView() {
        ticket_receive_order_confirm.setOnClickListener {
            // Surrounding spaces are removed, and an empty field still sends an empty transCode.
            getOrderData(ticket_receive_order_code.text.toString().trim())
        }
    }

    fun getOrderData(code: String) {
        val map = HashMap<String, String>()
        map.put("transCode", code)
        val call = RetrofitManager.instance.
            setCreate(RiderApi::class.java).getOrderDetailByCode(map = map)
        call.callBackRequest(this, object : LoadingCallBack() {
            override fun callBackSuccess(responseBeen: ResponseBeen) {
                // The response body is not read here; only the typed code is passed on.
                startActivity<OrderDetailActivity>("id" to code, "type" to 2)
                finish()
            }

            override fun callBackFail(e: Throwable, msg: String) {
                startActivity<ScanResultActivity>("scene" to 2, "msg" to msg)
                finish()
            }
        }, true)
    }
}
