/*
 * Stores one withdrawal record; every field, amounts and state included, is a string defaulting to
 * empty.
 */
package com.torsavan.rider.bean

//提现记录
class WithdrawalRecordBean {
    var createTime = ""
    var updateTime = ""
    var deleted = ""
    var riderId = ""
    var accountId = ""/*账号*/
    var applyWithdraws = ""
    var canNowWithdraws = ""
    var state = ""
    var errMsg = ""
}
