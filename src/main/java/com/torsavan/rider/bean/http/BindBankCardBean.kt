/*
 * Request body for changing the payout method, with seven strings for account, bank, rider and
 * identity details. init copies each constructor argument into the property of the same name.
 */
package com.torsavan.rider.bean.http

/**
 * 更新二维码/提现 - 收款方式更改
 */
class BindBankCardBean(
    accounts: String,
    bankName: String,
    bankPhone: String,
    bankType: String,
    riderId: String,
    riderIdCard: String,
    trueName: String
) {
    /**
     * All seven parameters are String, so swapping two positional arguments still compiles; named
     * arguments keep each value in its intended property.
     */
    var accounts = ""
    var bankName = ""
    var bankPhone = ""
    var bankType = ""
    var riderId = ""
    var riderIdCard = ""
    var trueName = ""

    init {
        this.accounts = accounts
        this.bankName = bankName
        this.bankPhone = bankPhone
        this.bankType = bankType
        this.riderId = riderId
        this.riderIdCard = riderIdCard
        this.trueName = trueName
    }
}
