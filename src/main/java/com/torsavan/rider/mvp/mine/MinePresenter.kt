/*
 * Presenter for the Mine screen: its public methods start MineModel requests, and a private
 * MineHandler relays each result or toast to the attached MineView, dropping it when no view is
 * attached.
 */
package com.torsavan.rider.mvp.mine

import android.content.Context
import client.xiudian_overseas.base.mvp.presenter.BasePresenter
import com.torsavan.rider.bean.RiderAccountInfoBean
import com.torsavan.rider.bean.RiderInfoBean

class MinePresenter : BasePresenter<MineView>() {
    private val mineModel: MineModel = createModel(MineModel())
    fun getRiderAccountInfoP(context: Context, id: String) {
        mineModel.getRiderAccountInfoM(context, id)
    }

    fun getRiderInfoP(context: Context) {
        mineModel.getRiderInfoM(context)
    }

    private val handler: MineHandler = object : MineHandler {
        override fun getRiderAccountInfoH(beanAccount: RiderAccountInfoBean) {
            view?.getRiderAccountInfoV(beanAccount)
        }

        override fun getRiderInfoH(bean: RiderInfoBean) {
            view?.getRiderInfoV(bean)

        }

        override fun showToast(msg: String) {
            view?.showToast(msg)
        }

    }

    /**
     * Runs after the property initialisers above, so handler is already built when it is wired
     * into the model.
     */
    init {
        mineModel.modelHandler = handler
    }
}
