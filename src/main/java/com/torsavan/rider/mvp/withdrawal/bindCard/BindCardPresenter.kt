/*
 * Connects BindCardView and BindCardModel: each P method forwards its arguments to the matching
 * model request, and the handler object turns the model's success and failure callbacks into calls
 * on the view.
 */
package com.torsavan.rider.mvp.withdrawal.bindCard

import android.content.Context

import client.xiudian_overseas.base.mvp.presenter.BasePresenter

class BindCardPresenter:BasePresenter<BindCardView>() {
    private val bindCardModel: BindCardModel = createModel(BindCardModel())
    private var handler = object : BindCardHandler {
        // Each callback goes through view?., so a result that arrives while view is null is
        // dropped.
        override fun getCodeH() {
            view?.getCodeV()
        }
        override fun authCodeH() {
            view?.authCodeV()
        }
        override fun commitH() {
            view?.commitV()
        }
        override fun showToast(msg: String) {
            view?.showToast(msg)
        }
    }
    init {
        // This is set in init, so the handler is in place before any P method can start a request
        // whose callback reads modelHandler.
        bindCardModel.modelHandler = handler
    }
    fun getCodeP(context: Context,mobile:String){bindCardModel.getCodeM(context,mobile)}
    fun authCodeP(context: Context,mobile:String,code:String){bindCardModel.authBankCodeM(context,mobile,code)}
    fun commitP(context: Context,accounts:String,mobile:String,idNumber:String,name:String){
        bindCardModel.bindBankCardM(context,accounts,mobile,idNumber,name)
    }
}
