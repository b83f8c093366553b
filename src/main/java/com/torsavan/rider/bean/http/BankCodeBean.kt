/*
 * Request body pairing a bank phone with a code, both copied in by init.
 */
package com.torsavan.rider.bean.http

/**
 * 提现 - _获取银行编码
 */
class BankCodeBean(bankPhone: String, code: String) {
    var bankPhone = ""
    var code = ""

    init {
        this.bankPhone = bankPhone
        this.code = code
    }
}
