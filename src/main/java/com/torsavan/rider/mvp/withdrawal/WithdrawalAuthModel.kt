/*
 * Sends the withdrawal flow's network requests through RiderApi: it requests and checks a code
 * tied to a mobile number, applies for a withdrawal and fetches the rider's bank card. Each call
 * goes through callBackRequest with a LoadingCallBack. On success, the result goes to the matching
 * method of the handler that the presenter set. On failure, the message goes to showToast.
 */
package com.torsavan.rider.mvp.withdrawal

import android.content.Context
import client.torsavan_overseas.base.been.ResponseBeen
import client.xiudian_overseas.base.net.RetrofitManager
import client.xiudian_overseas.base.net.callBackRequest
import client.xiudian_overseas.base.net.call_back.LoadingCallBack
import client.torsavan_overseas.base.util.ToastUtil
import com.alibaba.fastjson.JSON
import com.torsavan.rider.api.RiderApi
import com.torsavan.rider.bean.BankCardBean
import com.torsavan.rider.bean.http.ApplyWithdrawalBean
import com.torsavan.rider.bean.http.CodeBean
import com.torsavan.rider.mvp.BaseMainModel
import com.torsavan.rider.tool.Util
import okhttp3.ResponseBody

class WithdrawalAuthModel: BaseMainModel<WithdrawalAuthHandler>() {

    // 获取验证码
    fun getAuthCodeM(context:Context,appName:String,code:String,mobile:String,riderId:String){
        // The same four fields build the request for both getting and verifying the code; only the
        // endpoint differs.
        val bean = CodeBean(appName,code,mobile,riderId)
        Util.logUtil("data="+bean.toString())
        RetrofitManager.getNewInstance("").setCreate(RiderApi::class.java).getAuthCode(bean = bean)
                .callBackRequest(context,object : LoadingCallBack(){
            override fun callBackSuccess(responseBeen: ResponseBeen) {
                // Only the fact of success is passed on; nothing from the response is read.
                modelHandler.getAuthCodeH()
            }

            override fun callBackFail(e: Throwable, msg: String) {
                modelHandler?.showToast(msg)
            }
        },false)
    }

    // 校验验证码
    fun verifyCodeM(context:Context,appName:String,code:String,mobile:String,riderId:String){
        val bean = CodeBean(appName,code,mobile,riderId)
        RetrofitManager.getNewInstance("").setCreate(RiderApi::class.java).verifyCode(bean = bean)
                .callBackRequest(context,object : LoadingCallBack(){
            override fun callBackSuccess(responseBeen: ResponseBeen) {
                modelHandler.verifyCodeH()
            }

            override fun callBackFail(e: Throwable, msg: String) {
                modelHandler?.showToast(msg)
            }
        },false)
    }

    fun applyWithdrawalM(context:Context,bean: ApplyWithdrawalBean){
        // Unlike the two code requests, this one uses the shared instance from getInstance rather
        // than a new one.
        RetrofitManager.getInstance().setCreate(RiderApi::class.java).applyWithdrawal(bean = bean)
                .callBackRequest(context,object : LoadingCallBack(){
            // onSuccess is overridden so the raw body is parsed here, and any non-null parsed
            // reply reaches callBackSuccess whatever its code.
            override fun onSuccess(body: ResponseBody) {
                // OkHttp's string() reads and closes the body, so the body can be read only once,
                // and the text is kept in bodyStr for the checks below.
                val bodyStr = body.string()
                Util.logUtil(" 返回参数 "+bodyStr)
                // An empty body shows a toast and stops here, so the handler is not called at all.
                if (bodyStr == null || bodyStr.isEmpty()) {
                    ToastUtil.Toast_ShortUtil(mContext, "网络数据为空！")
                    return
                }
                val been = JSON.parseObject(bodyStr, ResponseBeen::class.java)
                // If fastjson yields null, the reply is dropped with no toast and no handler call.
                if (been != null) {
                    callBackSuccess(been)
                }
            }
            override fun callBackSuccess(responseBeen: ResponseBeen) {
                // Code "1000" becomes state "1", and any other code, for example "1001", becomes
                // state "2", so the view gets a result for every parsed reply.
                if(responseBeen.code.equals("1000")){
                    modelHandler.applyWithdrawalH("1")
                }else{
                    modelHandler.applyWithdrawalH("2")
                }
            }
            override fun callBackFail(e: Throwable, msg: String) {
                modelHandler?.showToast(msg)
            }
        })
    }

    fun getBankCardBeanM(context: Context){
        RetrofitManager.getInstance().setCreate(RiderApi::class.java)
                .getRideBankCard()
                .callBackRequest(context, object : LoadingCallBack(){
            override fun callBackSuccess(responseBeen: ResponseBeen) {
                // A reply without data ends here, so getRiderBankCardH is not called and the view
                // receives no card.
                responseBeen.data?:return
                // data holds a JSON string that fastjson turns into the bank card bean.
                val bean = JSON.parseObject(responseBeen.data, BankCardBean::class.java)
                modelHandler.getRiderBankCardH(bean)
            }

            override fun callBackFail(e: Throwable, msg: String) {
                modelHandler?.showToast(msg)
            }
        })
    }
}
