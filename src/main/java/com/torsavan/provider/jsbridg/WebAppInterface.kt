/*
 * Forwards page-script calls to the supplied IJSBridge; only the two annotated methods here are
 * reachable from JavaScript.
 */
package com.torsavan.provider.jsbridg

import android.app.Activity
import android.webkit.JavascriptInterface

/**
 * 自定义对象给js调取系统的功能
 */
open class WebAppInterface(var activity: Activity, var bridge: IJSBridge) {
    @JavascriptInterface
    fun getCurrentLatAndLng(): String {
        return bridge.getCurrentLatAndLng()
    }

    @JavascriptInterface
    fun callAPI(json: String) {
        bridge.callAPI(json)
    }
}
