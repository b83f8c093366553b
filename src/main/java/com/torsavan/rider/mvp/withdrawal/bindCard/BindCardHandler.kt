/*
 * Callbacks that the bank card model fires when each of its three requests succeeds.
 */
package com.torsavan.rider.mvp.withdrawal.bindCard

import client.xiudian_overseas.base.mvp.handler.BaseHandler

interface BindCardHandler:BaseHandler {
    fun getCodeH()
    fun authCodeH()
    fun commitH()
}
