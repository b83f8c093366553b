/*
 * Connects the running-order detail screen to RunningOrderDetailModel. The screen calls the P
 * methods, and each one delegates to the matching model method. The model reports back through the
 * handler object defined here, which forwards each result to the matching view method. view is
 * read with ?. at delivery time, so a result that arrives while view is null is dropped.
 */
package com.torsavan.rider.mvp.order.running

import android.content.Context

import client.torsavan_overseas.base.been.ResponseBeen
import client.xiudian_overseas.base.mvp.presenter.BasePresenter

import com.torsavan.rider.bean.OrderDetailBean
import com.torsavan.rider.bean.http.OrderImgBean
import com.torsavan.rider.bean.http.OrderOperationBean

class RunningOrderDetailPresenter : BasePresenter<RunningOrderDetailView>() {
    private val orderDetailModel =
        createModel(RunningOrderDetailModel())


    /**
     * The handler is the model's only route back to the screen; each override maps one model
     * result onto one view call.
     */
    private var handler = object : RunningOrderDetailHandler {
        override fun getOrderDetailH(bean: OrderDetailBean) {
            view?.getOrderDetailV(bean)
        }

        override fun giveUpOrderH(responseBeen: ResponseBeen) {
            view?.giveUpOrderV(responseBeen)
        }

        override fun sendOrderH(responseBeen: ResponseBeen) {
            view?.sendOrderV(responseBeen)
        }

        override fun acceptOrderH() {
            view?.acceptOrderV()
        }

        override fun startSendOrderH(responseBeen: ResponseBeen) {
            view?.startSendOrderV(responseBeen)
        }

        override fun arriveOrderH(responseBeen: ResponseBeen) {
            view?.arriveOrderV(responseBeen)
        }

        override fun showToast(msg: String) {
            // The handler interface's own showToast runs first, and then the view shows the
            // message as well.
            super.showToast(msg)
            view?.showToast(msg)
        }

        override fun uploadOrderImgH(bean: OrderImgBean) {
            view?.uploadOrderImgV(bean)
        }

        override fun uploadImgToOssH(url: String, code: String) {
            view?.uploadImgToOssV(url, code)
        }

        override fun singleHandler(msg: String, isEventBus: Boolean) {
            super.singleHandler(msg, isEventBus)
        }

        override fun getRiderGiveUpOrderCountH(count: String, orderID: String) {
            view?.apply {
                getRiderGiveUpOrderCountV(count, orderID)
            }
        }
    }

    init {
        // Property initializers run in declaration order before this block, so both the model and
        // the handler already exist here. Without this assignment, the model callbacks would have
        // no handler to report to.
        orderDetailModel.modelHandler = handler
    }

    /**
     * These P methods add no logic of their own and rely on the handler having been wired in init.
     */
    fun getOrderDetailP(context: Context, id: String) {
        orderDetailModel.getOrderDetail(context, id)
    }

    fun giveUpOrderP(context: Context, bean: OrderOperationBean) {
        orderDetailModel.giveUpOrderM(context, bean)
    }

    fun sendOrderP(context: Context, bean: OrderOperationBean) {
        orderDetailModel.sendOrderM(context, bean)
    }

    fun receiveOrderP(context: Context, bean: OrderOperationBean) {
        orderDetailModel.receiveOrderM(context, bean)
    }

    fun arriveOrderP(context: Context, bean: OrderOperationBean) {
        orderDetailModel.arriveOrderM(context, bean)
    }

    fun startSendOrderP(context: Context, bean: OrderOperationBean) {
        orderDetailModel.startSendOrderM(context, bean)
    }

    fun uploadOrderImgP(context: Context, bean: OrderImgBean) {
        orderDetailModel.uploadOrderImgM(context, bean)
    }

    fun uploadImgToOssP(context: Context, imgPath: String) {
        orderDetailModel.uploadImgToOssM(context, imgPath)
    }

    fun getRiderGiveUpOrderCountP(context: Context, orderID: String){
        orderDetailModel.getRiderGiveUpOrderCountM(context, orderID)
    }
}
