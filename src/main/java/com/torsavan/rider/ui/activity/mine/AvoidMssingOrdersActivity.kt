/*
 * Supplies the activity_avoid_mssing_orders layout through the initLayoutView hook of
 * BaseActivity; the intent, saved-state and view hooks are left empty, so the screen shows only
 * what that layout declares.
 */
package com.torsavan.rider.ui.activity.mine

import android.content.Intent
import android.os.Bundle

import client.xiudian_overseas.base.ui.BaseActivity

import com.torsavan.rider.R

/**
 * 防漏单设置
 * */
class AvoidMssingOrdersActivity : BaseActivity(){
    override fun initLayoutView(): Int = R.layout.activity_avoid_mssing_orders

    override fun initIntentData(intent: Intent) {
    }

    override fun initViewInstanceState(savedInstanceState: Bundle?) {
    }

    override fun initView() {
    }
}
