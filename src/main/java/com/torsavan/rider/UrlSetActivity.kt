/*
 * Lets the user choose, for each of the stored keys DEBUG_URL and SOCKET_URL, between the text
 * shown in a debug view and in a release view. initView first sets each button pair from the
 * stored value. It then attaches listeners so that checking one button unchecks its partner and
 * saves that button's text under the key.
 */
package com.torsavan.rider

import android.content.Intent
import android.os.Bundle
import client.xiudian_overseas.base.ext.getParamDao
import client.xiudian_overseas.base.ui.BaseActivity
import kotlinx.android.synthetic.main.activity_url_set.*

class UrlSetActivity : BaseActivity() {
    override fun initIntentData(intent: Intent) {

    }

    override fun initLayoutView(): Int {
        return R.layout.activity_url_set
    }

    override fun initViewInstanceState(savedInstanceState: Bundle?) {

    }

    override fun initView() {
        // An empty stored value, or one equal to the debug text, checks the debug button. Any
        // other value, even one matching neither text, checks release without rewriting the stored
        // value.
        if (getParamDao().getValue("DEBUG_URL") != "" && getParamDao().getValue(
                "DEBUG_URL"
            ) != debug.text.toString()
        ) {
            debug_rb.isChecked = false
            release_rb.isChecked = true
        } else {
            debug_rb.isChecked = true
            release_rb.isChecked = false
        }

        if (getParamDao().getValue("SOCKET_URL") != "" && getParamDao().getValue(
                "SOCKET_URL"
            ) != socket_debug.text.toString()
        ) {
            socket_rb.isChecked = false
            socket_release_rb.isChecked = true
        } else {
            socket_rb.isChecked = true
            socket_release_rb.isChecked = false
        }

        // Listeners are attached only after the initial states are set, so opening the screen
        // writes nothing. Unchecking the partner fires its listener with false, which is ignored.
        debug_rb.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                release_rb.isChecked = false
                getParamDao().setValue("DEBUG_URL", debug.text.toString())
            }

        }
        release_rb.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                debug_rb.isChecked = false
                getParamDao().setValue("DEBUG_URL", release.text.toString())
            }

        }

        socket_rb.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                socket_release_rb.isChecked = false
                getParamDao().setValue("SOCKET_URL", socket_debug.text.toString())
            }

        }
        socket_release_rb.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                socket_rb.isChecked = false
                getParamDao().setValue("SOCKET_URL", socket_release.text.toString())
            }

        }
    }


}
