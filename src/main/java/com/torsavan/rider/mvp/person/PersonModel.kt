/*
 * Runs the person screen's network calls through RetrofitManager and reports each outcome to the
 * PersonHandler that the presenter registers. The token and profile calls use ApiService on a new
 * instance and parse the raw OkHttp body with fastjson. The save and rider-info calls use RiderApi
 * with LoadingCallBack and work from the ResponseBeen instead. The signatures chain together:
 * getAccessTokenM yields the token bean, getUserInfoM takes an access token and openId and yields
 * a WechatInfoBean, and saveRiderWechatM sends such a bean. Nothing here enforces that order.
 */
package com.torsavan.rider.mvp.person

import android.content.Context

import client.torsavan_overseas.base.been.ResponseBeen
import client.xiudian_overseas.base.ext.resStr
import client.xiudian_overseas.base.net.ApiService
import client.xiudian_overseas.base.net.BaseObserver
import client.xiudian_overseas.base.net.RetrofitManager
import client.xiudian_overseas.base.net.callBackRequest
import client.xiudian_overseas.base.net.call_back.LoadingCallBack

import com.alibaba.fastjson.JSON
import com.torsavan.rider.R
import com.torsavan.rider.api.RiderApi
import com.torsavan.rider.bean.RiderInfoBean
import com.torsavan.rider.bean.WechatInfoBean
import com.torsavan.rider.bean.WxAccessTokenBean
import com.torsavan.rider.mvp.BaseMainModel
import com.torsavan.rider.tool.Util

import okhttp3.ResponseBody

class PersonModel : BaseMainModel<PersonHandler>(){

    //获取access_token
    fun getAccessTokenM(context: Context, appid: String, secret: String, code: String, grant_type: String){
        RetrofitManager.getNewInstance("").setCreate(ApiService::class.java).access_token(appid,secret,code,grant_type).callBackRequest(
            context,object : BaseObserver(){
                override fun onSuccess(body: ResponseBody) {
                    // body.string() reads the OkHttp body to its end and can be called only once,
                    // so the whole reply is parsed in this single step.
                    val bean = JSON.parseObject(body.string(), WxAccessTokenBean::class.java)
                    modelHandler.getAccessTokenH(bean)
                }

                override fun onFailure(e: Throwable, isNetWorkError: Boolean) {
                    // Network errors show the shared net_error text, and any other error shows its
                    // message. When the message is absent, that text becomes "null", since
                    // toString() is called on a nullable String.
                    Util.logUtil("onFailure=${e.message}")
                    if (isNetWorkError){
                        modelHandler.showToast(mContext.resStr(R.string.net_error))
                    }else{
                        modelHandler.showToast(e.message.toString())
                    }
                }
            },false
        )
    }

    //获取用户信息
    fun getUserInfoM(context: Context, access_token: String, openId: String){
        RetrofitManager.getNewInstance("").setCreate(ApiService::class.java).userinfo(access_token,"zh_CN",openId).callBackRequest(
            context,object : BaseObserver(){
                override fun onSuccess(body: ResponseBody) {
                    val bean = JSON.parseObject(body.string(), WechatInfoBean::class.java)
                    modelHandler.getUserWechatInfoH(bean)
                }

                override fun onFailure(e: Throwable, isNetWorkError: Boolean) {
                    Util.logUtil("onFailure=${e.message}")
                    if (isNetWorkError){
                        modelHandler.showToast(mContext.resStr(R.string.net_error))
                    }else{
                        modelHandler.showToast(e.message.toString())
                    }
                }
            },true
        )
    }

    //保存骑手微信信息
    fun saveRiderWechatM(context: Context, bean: WechatInfoBean){
        // Sends the WechatInfoBean as the named bean argument. On failure, LoadingCallBack already
        // supplies a message, which is toasted as it is.
        RetrofitManager.getNewInstance("").setCreate(RiderApi::class.java).saveRiderWechat(bean = bean).callBackRequest(
            context,object : LoadingCallBack(){
                override fun callBackSuccess(responseBeen: ResponseBeen) {
                    modelHandler?.saveRiderWechatH()
                }

                override fun callBackFail(e: Throwable, msg: String) {
                    modelHandler?.showToast(msg)
                }
            },true
        )
    }

    //获取骑手信息
    fun getRiderInfoM(context: Context){
        // Uses the shared getInstance rather than a new instance, and reads the rider fields from
        // the data string of the ResponseBeen.
        RetrofitManager.getInstance().setCreate(RiderApi::class.java).getRiderInfo().callBackRequest(
                    context,object : LoadingCallBack(){
                override fun callBackSuccess(responseBeen: ResponseBeen) {
                    val bean = JSON.parseObject(responseBeen.data, RiderInfoBean::class.java)
                    modelHandler.getRiderInfoH(bean)
                }

                override fun callBackFail(e: Throwable, msg: String) {
                }

            }
        )
    }

}
