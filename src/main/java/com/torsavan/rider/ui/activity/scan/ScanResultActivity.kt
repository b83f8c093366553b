/*
 * Shows the outcome of a failed scan or manual lookup. It picks its wording from the scene extra,
 * and when confirm is tapped it sends the rider back to the entry screen that the scene names.
 */
package com.torsavan.rider.ui.activity.scan

import android.content.Intent
import android.os.Bundle
import client.xiudian_overseas.base.ui.BaseActivity
import com.torsavan.rider.R
import kotlinx.android.synthetic.main.activity_scan_result.*
import org.jetbrains.anko.startActivity

//扫描结果页面
class ScanResultActivity :BaseActivity(){
    override fun initViewInstanceState(savedInstanceState: Bundle?) { }

    var scene=1//1为扫码接单，其他为输入单号接单，显示不同文案

    override fun initLayoutView(): Int = R.layout.activity_scan_result

    override fun initView() {

        scan_result_confirm.setOnClickListener {
            if(scene==1){
                startActivity<ScanReceiveOrderActivity>()
            }else{
                startActivity<TicketReceiveOrderActivity>()
            }
            finish()

        }
    }

    override fun initIntentData(intent: Intent) {
        var type=intent.getIntExtra("type",1)
        var msg=intent.getStringExtra("msg")?:""
        // Scene 1 (the scanner) selects the scan wording, and the confirm button reopens the
        // scanner; the ticket screen passes 2.
        scene=intent.getIntExtra("scene",1)

        if(scene==1){
            // The message is split on the full-width comma, so "A，B" puts A in the tip and B in
            // the content, and any further parts are dropped. A message without that comma goes
            // whole into the tip, with a default retry line below it.
            if(msg.split("，").size>1){
                scan_result_tip.text=msg.split("，")[0]
                scan_result_content.text=msg.split("，")[1]
            }else{
                scan_result_tip.text=msg
                scan_result_content.text="请重新扫描"
            }

        }else{
            // Any scene other than 1 also retitles the page and relabels the confirm button for
            // re-entry.
            scan_result_title.modifyTitle("查询结果")
            scan_result_confirm.text="重新输入"
            if(msg.split("，").size>1){
                scan_result_tip.text=msg.split("，")[0]
                scan_result_content.text=msg.split("，")[1]
            }else{
                scan_result_tip.text=msg
                scan_result_content.text="请重新输入"
            }
        }

    }
}
