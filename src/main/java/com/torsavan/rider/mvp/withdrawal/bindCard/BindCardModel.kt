/*
 * Sends the three bank card requests through a RiderApi built by RetrofitManager: requesting a
 * bank code for a mobile number, checking that code, and binding the card. Each request reports
 * success by calling the matching method on modelHandler, which the presenter installs, and
 * reports failure by passing the callback's message to showToast. The three methods share no
 * state, so the code itself does not force them to run in any order.
 */
package com.torsavan.rider.mvp.withdrawal.bindCard

import android.content.Context

import client.torsavan_overseas.base.been.ResponseBeen
import client.xiudian_overseas.base.net.RetrofitManager
import client.xiudian_overseas.base.net.callBackRequest
import client.xiudian_overseas.base.net.call_back.LoadingCallBack

import com.torsavan.rider.api.RiderApi
import com.torsavan.rider.bean.http.BankCodeBean
import com.torsavan.rider.bean.http.BindBankCardBean
import com.torsavan.rider.mvp.BaseMainModel

class BindCardModel:BaseMainModel<BindCardHandler>() {

    fun getCodeM(context: Context,mobile:String) {
        // The code field is left empty here; only authBankCodeM fills it with the code the user
        // entered.
        val bean = BankCodeBean(mobile,"")
        RetrofitManager.getNewInstance("")
            .setCreate(RiderApi::class.java)
            .getBankCode(bean = bean)
            .callBackRequest(context,object :LoadingCallBack(){
                override fun callBackSuccess(responseBeen: ResponseBeen) {
                    modelHandler.getCodeH()
                }
                override fun callBackFail(e: Throwable, msg: String) {
                    modelHandler?.showToast(msg)
                }
            },false)
    }
    /**
     * 银行卡验证码验证
     */
    fun authBankCodeM(context: Context,mobile:String,code:String) {
        val bean = BankCodeBean(mobile,code)
        RetrofitManager.getNewInstance("")
            .setCreate(RiderApi::class.java)
            .authBankCode(bean = bean)
            .callBackRequest(context,object :LoadingCallBack(){
                override fun callBackSuccess(responseBeen: ResponseBeen) {
                    modelHandler.authCodeH()
                }
                override fun callBackFail(e: Throwable, msg: String) {
                    modelHandler?.showToast(msg)
                }
            },false)
    }
    fun bindBankCardM(context: Context,accounts:String,mobile:String,idNumber:String,name:String) {
        // Only the account, mobile, ID number and name come from the caller; the three other
        // fields are always sent as empty strings.
        val bean = BindBankCardBean(accounts, "",mobile,"", "",idNumber,name)
        // Unlike the two code requests, which pass false as the last callBackRequest argument,
        // this request passes true.
        RetrofitManager.getNewInstance("")
            .setCreate(RiderApi::class.java)
            .bindBankCard(bean = bean)
            .callBackRequest(context,object :LoadingCallBack(){
                override fun callBackSuccess(responseBeen: ResponseBeen) {
                    modelHandler.commitH()
                }
                override fun callBackFail(e: Throwable, msg: String) {
                    modelHandler?.showToast(msg)
                }
            },true)
    }
}
