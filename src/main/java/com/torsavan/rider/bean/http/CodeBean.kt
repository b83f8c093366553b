/*
 * Request body for an SMS verification code, carrying the app name, the code, the mobile number
 * and the rider id, all filled in by init.
 */
package com.torsavan.rider.bean.http

/**
 * 获取短信验证码
 */
class CodeBean(appName: String, code: String, mobile: String, riderId: String) {
    var appName = ""
    var code = ""
    var mobile = ""
    var riderId = ""

    init {
        this.appName = appName
        this.code = code
        this.mobile = mobile
        this.riderId = riderId
    }

    /**
     * Lists the four fields by name, in declaration order.
     */
    override fun toString(): String {
        return "CodeBean(appName='$appName', code='$code', mobile='$mobile', riderId='$riderId')"
    }
}
