/*
 * Connects the withdrawal view to its model. Each public method passes its arguments straight to
 * the matching model method. An anonymous handler turns the model's results back into calls on the
 * view.
 */
package com.torsavan.rider.mvp.withdrawal

import android.content.Context
import client.xiudian_overseas.base.mvp.presenter.BasePresenter
import com.torsavan.rider.bean.BankCardBean
import com.torsavan.rider.bean.http.ApplyWithdrawalBean

class WithdrawalAuthPresenter : BasePresenter<WithdrawalAuthView>() {

    private val withdrawalAuthModel: WithdrawalAuthModel = createModel(WithdrawalAuthModel())

    /**
     * Every callback uses view?., so a result that arrives while no view is attached is ignored.
     */
    private var handler = object : WithdrawalAuthHandler {
        override fun getAuthCodeH() {
            view?.getAuthCodeV()
        }
        override fun verifyCodeH() {
            view?.verifyCodeV()
        }

        override fun applyWithdrawalH(state: String) {
            view?.applyWithdrawalV(state)
        }

        override fun getRiderBankCardH(bean: BankCardBean) {
            view?.getRiderBankCardV(bean)
        }

        override fun showToast(msg: String) {
            view?.showToast(msg)
        }
    }

    /**
     * This block runs after the property initializers above, so handler already exists when it is
     * registered. Without this registration, the model would have no handler to send its results
     * to.
     */
    init {
        withdrawalAuthModel.setModelHandler(handler)
    }

    fun getAuthCodeP(context:Context,appName:String,code:String,mobile:String,riderId:String) {
        withdrawalAuthModel.getAuthCodeM(context,appName,code,mobile,riderId)
    }

    fun verifyCodeP(context:Context,appName:String,code:String,mobile:String,riderId:String) {
        withdrawalAuthModel.verifyCodeM(context,appName,code,mobile,riderId)
    }

    fun applyWithdrawalP(context:Context,bean: ApplyWithdrawalBean){
        withdrawalAuthModel.applyWithdrawalM(context,bean)
    }

    fun getRiderCardP(context: Context){
        withdrawalAuthModel.getBankCardBeanM(context)
    }
}
