/*
 * Screen methods that the presenter calls with the outcome of each withdrawal-related request.
 */
package com.torsavan.rider.mvp.withdrawal

import client.xiudian_overseas.base.mvp.view.IBaseView
import com.torsavan.rider.bean.BankCardBean

interface WithdrawalAuthView : IBaseView {
    fun getAuthCodeV()
    fun verifyCodeV()
    fun applyWithdrawalV(state:String)
    fun getRiderBankCardV(bean:BankCardBean)
}
