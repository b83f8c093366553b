/*
 * Callbacks through which MineModel hands parsed rider account and profile beans back to
 * MinePresenter.
 */
package com.torsavan.rider.mvp.mine

import client.xiudian_overseas.base.mvp.handler.BaseHandler
import com.torsavan.rider.bean.RiderAccountInfoBean
import com.torsavan.rider.bean.RiderInfoBean

interface MineHandler : BaseHandler {
    fun getRiderAccountInfoH(beanAccount: RiderAccountInfoBean)
    fun getRiderInfoH(bean: RiderInfoBean)
}
