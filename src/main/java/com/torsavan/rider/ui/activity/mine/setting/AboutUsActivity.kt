/*
 * Shows a static screen: every setup hook is empty, so the activity only inflates its layout and
 * binds no data or listeners.
 */
package com.torsavan.rider.ui.activity.mine.setting

import android.content.Intent
import android.os.Bundle
import client.xiudian_overseas.base.ui.BaseActivity
import com.torsavan.rider.R

//关于我们页面
class AboutUsActivity : BaseActivity() {

    override fun initView() {}

    override fun initViewInstanceState(savedInstanceState: Bundle?) {}

    override fun initIntentData(intent: Intent) {}

    override fun initLayoutView(): Int = R.layout.activity_about_us
}
