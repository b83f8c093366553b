/*
 * Callbacks that the withdrawal model fires back to its presenter after each of its requests
 * succeeds.
 */
package com.torsavan.rider.mvp.withdrawal

import client.xiudian_overseas.base.mvp.handler.BaseHandler
import com.torsavan.rider.bean.BankCardBean

interface WithdrawalAuthHandler : BaseHandler {
    fun getAuthCodeH()
    fun verifyCodeH()
    fun applyWithdrawalH(state:String)
    fun getRiderBankCardH(bean:BankCardBean)
}
