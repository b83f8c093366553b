/*
 * Base model giving subclass models a ProviderApi service obtained from RetrofitManager, typed to
 * MainBaseHandler.
 */
package com.torsavan.provider.mvp

import client.xiudian_overseas.base.mvp.model.BaseModel
import client.xiudian_overseas.base.net.RetrofitManager
import com.torsavan.provider.net.ProviderApi

abstract class MainBaseModel<H : MainBaseHandler> : BaseModel<H>() {
    /**
     * The getter calls setCreate again on every access.
     */
    val providerApi: ProviderApi
        get() = RetrofitManager.getInstance().setCreate(ProviderApi::class.java)

}
