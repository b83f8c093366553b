/*
 * Connects the order detail screen to OrderDetailModel. The screen calls one of the P methods, and
 * each one passes its arguments unchanged to the matching model method. The model reports back
 * through the handler object, whose callbacks pass each result to the matching V method of the
 * attached view. Results never come back as return values; they arrive only through those
 * callbacks. The handler is registered with the model once, in init, before any request can be
 * made.
 */
package com.torsavan.rider.mvp.order.detail

import android.content.Context

import client.torsavan_overseas.base.been.ResponseBeen
import client.xiudian_overseas.base.mvp.presenter.BasePresenter

import com.torsavan.rider.bean.OrderDetailBean
import com.torsavan.rider.bean.http.OrderImgBean
import com.torsavan.rider.bean.http.OrderOperationBean

class OrderDetailPresenter : BasePresenter<OrderDetailView>() {
    /**
     * Property initializers and init run top to bottom, so this model exists before init registers
     * the handler on it.
     */
    private val orderDetailModel: OrderDetailModel = createModel(OrderDetailModel())

    /**
     * Each forwarding callback uses view?., so a result that arrives while no view is attached is
     * dropped instead of throwing.
     */
    private var handler = object :OrderDetailHandler{
        // Only defers to the inherited implementation and reaches no view.
        override fun singleHandler(msg: String, flag: Boolean) {
            super.singleHandler(msg, flag)
        }
        override fun getOrderDetailH(bean: OrderDetailBean) {
            view?.getOrderDetailV(bean)
        }

        override fun giveUpOrderH(responseBeen: ResponseBeen) {
            view?.giveUpOrderV(responseBeen)
        }

        override fun arriveOrderH(responseBeen: ResponseBeen) {
            view?.arriveOrderV(responseBeen)
        }

        override fun acceptOrderH() {
            view?.acceptOrderV()
        }

        override fun sendOrderH(responseBeen: ResponseBeen) {
            view?.sendOrderV(responseBeen)
        }

        override fun sendRelayOrderH(responseBeen: ResponseBeen) {
            view?.sendRelayOrderV(responseBeen)
        }

        override fun startSendOrderH(responseBeen: ResponseBeen) {
            view?.startSendOrderV(responseBeen)
        }

        override fun uploadOrderImgH(bean: OrderImgBean) {
            view?.uploadOrderImgV(bean)
        }

        override fun uploadImgToOssH(url: String, code: String) {
            view?.uploadImgToOssV(url,code)
        }

        // Passes the order id and type to the view along with the count.
        override fun getRiderGiveUpOrderCountH(count: String, orderID: String, type: Int) {
            view?.getRiderGiveUpOrderCountV(count, orderID, type)
        }

        override fun getOrderSendRecordH(responseBeen: ResponseBeen) {
            view?.getOrderSendRecordV(responseBeen)
        }

        // Runs the inherited showToast first, then shows the same message on the view if one is
        // attached.
        override fun showToast(msg: String) {
            super.showToast(msg)
            view?.showToast(msg)
        }
    }

    /**
     * Must stay below the handler declaration, because if it were moved above it, the handler
     * field would still be null when passed to the model.
     */
    init{
        orderDetailModel.setModelHandler(handler)
    }
    fun getOrderRecord(context: Context,id:String){
        orderDetailModel.getOrderSendRecordM(context, id)
    }
    fun getOrderDetailP(context: Context, id:String, type:Int, orderRiderId:String){
        orderDetailModel.getOrderDetail(context,id, type, orderRiderId)
    }

    fun giveUpOrderP(context:Context, bean:OrderOperationBean){
        orderDetailModel.giveUpOrderM(context,bean)
    }

    fun sendOrderP(context: Context, bean:OrderOperationBean){
        orderDetailModel.sendOrderM(context,bean)
    }
    fun sendRelayOrderP(context: Context, bean:OrderOperationBean){
        orderDetailModel.sendRelayOrderM(context,bean)
    }

    fun receiveOrderP(context: Context, bean:OrderOperationBean, type:Int){
        orderDetailModel.receiveOrderM(context,bean, type)
    }
    fun arriveOrderP(context:Context, bean:OrderOperationBean){
        orderDetailModel.arriveOrderM(context,bean)
    }
    fun startSendOrderP(context: Context,bean:OrderOperationBean){
        orderDetailModel.startSendOrderM(context,bean)
    }

    fun uploadOrderImgP(context: Context,bean:OrderImgBean){
        orderDetailModel.uploadOrderImgM(context, bean)
    }

    fun uploadImgToOssP(context: Context,imgPath:String){
        orderDetailModel.uploadImgToOssM(context,imgPath)
    }
    fun getRiderGiveUpOrderCountP(context: Context, orderID:String, type:Int){
        orderDetailModel.getRiderGiveUpOrderCountM(context,orderID, type)
    }
}
