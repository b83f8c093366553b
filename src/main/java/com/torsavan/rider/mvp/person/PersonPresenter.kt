/*
 * Connects the person screen to PersonModel. Each P method forwards its arguments to the
 * same-named M method, and the handler object registered in init relays every model result, toasts
 * included, to the attached PersonView. A result is dropped when no view is attached.
 */
package com.torsavan.rider.mvp.person

import android.content.Context

import client.xiudian_overseas.base.mvp.presenter.BasePresenter

import com.torsavan.rider.bean.RiderInfoBean
import com.torsavan.rider.bean.WechatInfoBean
import com.torsavan.rider.bean.WxAccessTokenBean

class PersonPresenter : BasePresenter<PersonView>(){

    private val personModel = createModel(PersonModel())

    fun getAccessTokenP(context: Context, appid: String, secret: String, code: String, grant_type: String){
        personModel.getAccessTokenM(context, appid, secret, code, grant_type)
    }

    fun getUserInfoP(context: Context, access_token: String, openId: String){
        personModel.getUserInfoM(context, access_token, openId)
    }

    fun saveRiderWechatP(context: Context, bean: WechatInfoBean){
        personModel.saveRiderWechatM(context, bean)
    }

    fun getRiderInfoP(context: Context){
        personModel.getRiderInfoM(context)
    }

    private var handler = object : PersonHandler {

        override fun getAccessTokenH(bean: WxAccessTokenBean) {
            view?.getAccessTokenV(bean)
        }

        override fun getUserWechatInfoH(bean: WechatInfoBean) {
            view?.getUserWechatInfoV(bean)
        }

        override fun saveRiderWechatH() {
            view?.saveRiderWechatV()
        }

        override fun getRiderInfoH(bean: RiderInfoBean) {
            view?.getRiderInfoV(bean)
        }

        override fun showToast(msg: String) {
            view?.showToast(msg)
        }

        // Calls straight through to the PersonHandler default with no change.
        override fun singleHandler(msg: String, isNetWork: Boolean) {
            super.singleHandler(msg, isNetWork)
        }
    }

    /**
     * Has to follow the handler property, since Kotlin initializes in declaration order and
     * handler would otherwise still be null here.
     */
    init {
        personModel.setModelHandler(handler)
    }
}
