/*
 * Results the person screen receives from PersonPresenter, one method per PersonHandler result.
 * showToast is inherited from IBaseView.
 */
package com.torsavan.rider.mvp.person

import client.xiudian_overseas.base.mvp.view.IBaseView

import com.torsavan.rider.bean.RiderInfoBean
import com.torsavan.rider.bean.WechatInfoBean
import com.torsavan.rider.bean.WxAccessTokenBean

interface PersonView : IBaseView {

    fun getAccessTokenV(bean : WxAccessTokenBean)

    fun getUserWechatInfoV(bean : WechatInfoBean)

    fun saveRiderWechatV()

    fun getRiderInfoV(bean: RiderInfoBean)
}
