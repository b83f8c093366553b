/*
 * Screen-side callbacks that receive the rider account info and profile beans relayed by
 * MinePresenter.
 */
package com.torsavan.rider.mvp.mine

import client.xiudian_overseas.base.mvp.view.IBaseView
import com.torsavan.rider.bean.RiderAccountInfoBean
import com.torsavan.rider.bean.RiderInfoBean

interface MineView : IBaseView {
    fun getRiderAccountInfoV(beanAccount: RiderAccountInfoBean)
    fun getRiderInfoV(bean: RiderInfoBean)
}
