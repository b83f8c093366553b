/*
 * Abstract base for rider models that supplies a ProviderApi service and an empty getHttp
 * override.
 */
package com.torsavan.rider.mvp

import client.xiudian_overseas.base.mvp.handler.BaseHandler
import client.xiudian_overseas.base.mvp.model.BaseModel
import client.xiudian_overseas.base.net.RetrofitManager
import com.torsavan.provider.net.ProviderApi

/**
 * description: base [ProviderApi] Model
 */
abstract class BaseMainModel<H : BaseHandler> : BaseModel<H>() {
    /**
     * A custom getter, so setCreate runs on every read.
     */
    val mainService: ProviderApi
        get() = RetrofitManager.instance.setCreate(ProviderApi::class.java)

    override fun getHttp() {

    }


}
