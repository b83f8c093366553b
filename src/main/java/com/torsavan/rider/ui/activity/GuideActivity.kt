/*
 * Guide screen on BaseActivity: it hands back the activity_guide layout resource and leaves the
 * saved-state, view setup and intent hooks empty, so the layout alone defines what is shown.
 */
package com.torsavan.rider.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View

import client.xiudian_overseas.base.ui.BaseActivity

import com.torsavan.rider.R

import java.util.ArrayList

class GuideActivity : BaseActivity() {
    private val mViewList: MutableList<View> = ArrayList()
    override fun initViewInstanceState(savedInstanceState: Bundle?) {
    }

    override fun initLayoutView(): Int {
        return R.layout.activity_guide
    }

    override fun initView() {}
    override fun initIntentData(intent: Intent) {}
}
