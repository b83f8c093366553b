/*
 * Handler contract for this module; both overrides simply delegate to BaseHandler's default
 * implementations.
 */
package com.torsavan.provider.mvp

import client.xiudian_overseas.base.mvp.handler.BaseHandler

interface MainBaseHandler :  BaseHandler {
    override fun showToast(msg: String) {
        super.showToast(msg)
    }

    override fun singleHandler(msg: String, isSingle: Boolean) {
        super.singleHandler(msg, isSingle)
    }
}
