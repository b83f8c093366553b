/*
 * Screen callbacks the presenter calls after each bank card request succeeds.
 */
package com.torsavan.rider.mvp.withdrawal.bindCard

import client.xiudian_overseas.base.mvp.view.IBaseView

interface BindCardView:IBaseView{
    fun getCodeV()
    fun authCodeV()
    fun commitV()
}
