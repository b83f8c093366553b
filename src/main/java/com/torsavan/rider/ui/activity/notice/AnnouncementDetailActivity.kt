/*
 * Shows one announcement passed in through the intent and, when the button is pressed, marks it as
 * read on the server if its readState is 0; otherwise the button just closes the screen. initView
 * reads the bean that initIntentData fills, so it relies on initIntentData having run first. A
 * successful read request and the back key both close the screen with result code 100 and a "read"
 * boolean extra. That extra tells the caller whether the mark-as-read call succeeded during this
 * visit.
 */
package com.torsavan.rider.ui.activity.notice

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.TextView

import client.torsavan_overseas.base.been.ResponseBeen
import client.xiudian_overseas.base.net.RetrofitManager
import client.xiudian_overseas.base.net.callBackRequest
import client.xiudian_overseas.base.net.call_back.LoadingCallBack
import client.xiudian_overseas.base.ui.BaseActivity

import com.torsavan.rider.R
import com.torsavan.rider.api.RiderApi
import com.torsavan.rider.bean.AnnouncementBean
import com.torsavan.rider.bean.http.AnnouncementReadBean
import com.torsavan.rider.tool.Util

class AnnouncementDetailActivity : BaseActivity() {
    /**
     * Announcement parcelable read from the "data" extra; stays null if the extra is missing, and
     * the title and content views then get null text.
     */
    var bean: AnnouncementBean? = null

    override fun initViewInstanceState(savedInstanceState: Bundle?) {

    }

    override fun initView() {
        Util.logUtil("initView")
        findViewById<TextView>(R.id.announcement_detail_title).text = bean?.title
        findViewById<TextView>(R.id.announcement_detail_content).text = bean?.content
        findViewById<Button>(R.id.announcement_detail_bt).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Only an unread announcement (readState 0) triggers the server call; a null bean
                // or any other state just closes the screen.
                if (bean?.readState == 0) {
                    readAnnouncement(bean?.mId.toString())
                } else {
                    finish()
                }
            }

        })

    }

    override fun initIntentData(intent: Intent) {
        Util.logUtil("initIntentData")
        bean = intent.getParcelableExtra<AnnouncementBean>("data")
    }

    override fun initLayoutView(): Int = R.layout.activity_announcement_detail
    /**
     * 标记是否已读
     */
    private var isRead: Boolean = false;

    /**
     * Sends the id wrapped in AnnouncementReadBean; isRead is set and the result posted only on
     * success, while a failure leaves the screen open.
     */
    private fun readAnnouncement(mId: String) {
        val bean = AnnouncementReadBean(mId)
        callBackRequest(
            RetrofitManager.instance.setCreate(RiderApi::class.java)
                .announcementRead(bean = bean)
            , this,
            object : LoadingCallBack() {
                override fun callBackSuccess(been: ResponseBeen) {
                    isRead= true;
                    val bundle = Bundle()
                    bundle.putBoolean("read",isRead)
                    val intent = Intent()
                    intent.putExtras(bundle)
                    setResult(100, intent)
                    finish()
                }

                override fun callBackFail(e: Throwable, msg: String) {

                }

            }
        )
    }

    /**
     * The back key returns the same result shape as a successful read, so "read" is false unless
     * the request succeeded; other keys go to the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val bundle = Bundle()
            bundle.putBoolean("read",isRead)
            val intent = Intent()
            intent.putExtras(bundle)
            setResult(100, intent)
            finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
