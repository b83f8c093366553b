/*
 * Callbacks PersonModel uses to pass results to PersonPresenter, adding four result methods to
 * what BaseHandler already declares.
 */
package com.torsavan.rider.mvp.person

import client.xiudian_overseas.base.mvp.handler.BaseHandler

import com.torsavan.rider.bean.RiderInfoBean
import com.torsavan.rider.bean.WechatInfoBean
import com.torsavan.rider.bean.WxAccessTokenBean

interface PersonHandler : BaseHandler {

    fun getAccessTokenH(bean : WxAccessTokenBean)

    fun getUserWechatInfoH(bean : WechatInfoBean)

    fun saveRiderWechatH()

    fun getRiderInfoH(bean: RiderInfoBean)
}
