/*
 * Withdrawal request body made of applyWithdraws, accounts, bankPhone and trueName, each copied by
 * init into a mutable property.
 */
package com.torsavan.rider.bean.http

/**
 * 申请提现
 */
class ApplyWithdrawalBean(
    applyWithdraws: String,
    accounts: String,
    bankPhone: String,
    trueName: String
) {
    /**
     * No parsing or checking happens here, so each value reaches the request exactly as the caller
     * passed it.
     */
    var applyWithdraws = ""
    var accounts = ""
    var bankPhone = ""
    var trueName = ""
    init {
        this.applyWithdraws = applyWithdraws
        this.accounts = accounts
        this.bankPhone = bankPhone
        this.trueName = trueName
    }
}
