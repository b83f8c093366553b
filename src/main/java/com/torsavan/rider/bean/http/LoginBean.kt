/*
 * Login request body holding password, phone and loginType, which init copies from the
 * constructor.
 */
package com.torsavan.rider.bean.http

class LoginBean(password: String, phone: String, loginType: String) {
    var password = ""
    var phone = ""
    var loginType = ""

    init {
        this.password = password
        this.phone = phone
        this.loginType = loginType
    }

    /**
     * Lists the three fields by name, in constructor order.
     */
    override fun toString(): String {
        return "LoginBean(password='$password', phone='$phone', loginType='$loginType')"
    }
}
