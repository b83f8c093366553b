/*
 * Stores a withdrawal record that adds bank details, a service charge and freezingNowAmount to the
 * fields of WithdrawalRecordBean. Every value, amounts included, is a string that starts empty, so
 * callers must parse any numbers themselves.
 */
package com.torsavan.rider.bean

class WithdrawalRecordNewBean {
    var accountId = ""         //对方账户
    var accounts = ""
    var applyWithdraws = ""    //提现金额
    var applyWithdrawsNumber = ""
    var bankName = ""
    var bankPhone = ""
    var canNowWithdraws = ""   //提现后余额
    var createTime = ""
    var deleted = ""
    var errMsg = ""
    var freezingNowAmount = ""
    var riderId = ""
    var serviceCharge = ""     //服务费
    var state = ""             //提现状态
    var tranFlowId = ""        //提现编号
    var trueName = ""
    var updateTime = ""
    var withdrawsType = ""     //提现类型
}
