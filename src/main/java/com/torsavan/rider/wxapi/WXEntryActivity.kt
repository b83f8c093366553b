/*
 * Handles results the WeChat SDK delivers to this activity: onCreate passes the launching intent
 * to the application's api, which calls back onResp. A successful authorization posts its code as
 * a WxCodeEventBean, and a pay result posts a PayResultBus on the default EventBus. The checks are
 * independent, so one response can match several branches and call finish more than once.
 */
package com.torsavan.rider.wxapi

import android.app.Activity
import android.os.Bundle
import client.torsavan_overseas.base.app.BaseApplication
import client.torsavan_overseas.base.util.ToastUtil
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.torsavan.provider.been.bus.PayResultBus
import com.torsavan.rider.bean.eventbus.WxCodeEventBean
import com.torsavan.rider.tool.Util
import org.greenrobot.eventbus.EventBus

class WXEntryActivity : Activity(), IWXAPIEventHandler {
    companion object {
        const val CODE_OK = 0
        const val CODE_CANCELED = -2
        const val CODE_ERROR = -1
        const val CODE_DENIED = -4

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BaseApplication.instance!!.api?.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq?) {}

    override fun onResp(response: BaseResp) {
        val errCode = response.errCode
        Util.logUtil("errCode=$errCode")
        Util.logUtil("response.getType()=" + response.type)
        // Only a successful authorization response carries a login code; a successful pay response
        // is not a SendAuth.Resp and falls through to the pay branch.
        if (errCode == CODE_OK && response is SendAuth.Resp) {
            val code = response.code
            EventBus.getDefault().post(WxCodeEventBean(code))//发送数据
            finish()//登陆
        }
        // These checks are independent ifs. A canceled pay response (type 5) skips this
        // authorization toast and posts a failed PayResultBus below.
        if (errCode == CODE_CANCELED && ConstantsAPI.COMMAND_PAY_BY_WX != response.type) {
            ToastUtil.Toast_ShortUtil(this, "授权已取消!")
            finish()//取消授权
        }
        // An error closes without a toast; a pay response here still gets a failed PayResultBus
        // below.
        if (errCode == CODE_ERROR) {
            finish()
        }
        if (errCode == CODE_DENIED) {
            ToastUtil.Toast_ShortUtil(this, "授权已拒绝!")
            finish()//拒绝授权
        }
        // Any nonzero errCode on a pay response, such as -1, -2 or -4, posts PayResultBus(false).
        if (ConstantsAPI.COMMAND_PAY_BY_WX == response.type) {
            if (CODE_OK == response.errCode) {
                //支付成功或失败界面两个都调，通知支付界面关闭
                EventBus.getDefault().post(PayResultBus(true))
            } else {
                EventBus.getDefault().post(PayResultBus(false))
            }
            finish()
        }
    }

}
