/*
 * Native callbacks that the web bridge object forwards page requests to.
 */
package com.torsavan.provider.jsbridg

/**
 * Description  浏览器加载h5完毕后，回调的接口
 */
interface IJSBridge {
    fun getCurrentLatAndLng(): String
    fun goHome()
    fun retryAuth()
    fun callAPI(json: String)
}
