/*
 * Scans a QR code through an embedded capture fragment, turns the result into a transaction code
 * and asks the rider API for the matching order. A successful lookup opens the order detail
 * screen, while a failed decode or a failed request opens ScanResultActivity in scene 1, and the
 * ticket button switches to manual entry. Each exit finishes this activity, so the scanner does
 * not stay on the back stack.
 */
package com.torsavan.rider.ui.activity.scan

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import client.torsavan_overseas.base.been.ResponseBeen
import client.xiudian_overseas.base.net.RetrofitManager
import client.xiudian_overseas.base.net.call_back.LoadingCallBack
import client.xiudian_overseas.base.net.callBackRequest
import client.xiudian_overseas.base.ui.BaseActivity
import com.alibaba.fastjson.JSON
import com.uuzuche.lib_zxing.activity.CaptureFragment
import com.uuzuche.lib_zxing.activity.CodeUtils
import com.torsavan.rider.R
import com.torsavan.rider.api.RiderApi
import com.torsavan.rider.bean.ScanQrBean
import com.torsavan.rider.ui.activity.order.OrderDetailActivity
import kotlinx.android.synthetic.main.activity_scan_receive_order.*
import org.jetbrains.anko.startActivity

class ScanReceiveOrderActivity : BaseActivity() {

    override fun initIntentData(intent: Intent) {}
    override fun initViewInstanceState(savedInstanceState: Bundle?) {}

    override fun initLayoutView(): Int =R.layout.activity_scan_receive_order

    override fun initView() {
        var captureFragment: CaptureFragment =
            CaptureFragment()
        // The capture fragment uses the my_camera layout and gets its callback before the
        // transaction, so decode results reach analyzeCallback.
        CodeUtils.setFragmentArgs(captureFragment, R.layout.my_camera)
        captureFragment.setAnalyzeCallback(analyzeCallback)
        supportFragmentManager.beginTransaction().replace(R.id.scan_receive_order_container, captureFragment).commit()
        scan_receive_order_ticket.setOnClickListener {
            startActivity<TicketReceiveOrderActivity>()
            finish()
        }
    }

    var analyzeCallback: CodeUtils.AnalyzeCallback = object : CodeUtils.AnalyzeCallback {
        override fun onAnalyzeSuccess(mBitmap: Bitmap?, result: String?) {
            // Results containing order_no are parsed as JSON and only their trans_code is used.
            // Any other text is sent as the code unchanged, or an empty string when the result is
            // null.
            if(result!=null && result.contains("order_no")){
                var scan=JSON.parseObject(result,ScanQrBean::class.java)
                getOrderData(scan.trans_code)
            }else{
                getOrderData(result?:"")
            }
        }

        override fun onAnalyzeFailed() {
            // Scene 1: the result page shows the scan wording and its button reopens this scanner.
            startActivity<ScanResultActivity>("scene" to 1,"msg" to "二维码识别失败")
            finish()
        }
    }

    /**
     * Posts the code as transCode. On success the response body is not read, and the same code
     * goes to the detail screen as id with type 2. On failure the request's message becomes the
     * result page text.
     */
    fun getOrderData(code:String){
        val map= HashMap<String,String>()
        map.put("transCode",code)
        val call=RetrofitManager.instance.
            setCreate(RiderApi::class.java).getOrderDetailByCode(map = map)
        call.callBackRequest(this,object :LoadingCallBack(){
            override fun callBackSuccess(responseBeen: ResponseBeen) {
                startActivity<OrderDetailActivity>("id" to code,"type" to 2)
                finish()
            }

            override fun callBackFail(e: Throwable, msg: String) {
                startActivity<ScanResultActivity>("scene" to 1,"msg" to msg)
                finish()
            }
        },true)
    }
}
