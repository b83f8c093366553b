/*
 * Password change request body holding the old password, the new password, the repeated new
 * password and the rider id, all set by init.
 */
package com.torsavan.rider.bean.http

class ChangePasswordBean(newPwd: String, oldPwd: String, repeatNewPwd: String, riderId: String) {
    var newPwd = ""
    var oldPwd = ""
    var repeatNewPwd = ""
    var riderId = ""

    init {
        this.newPwd = newPwd
        this.oldPwd = oldPwd
        this.repeatNewPwd = repeatNewPwd
        this.riderId = riderId
    }

    /**
     * Lists all four fields by name, in constructor order.
     */
    override fun toString(): String {
        return "ChangePasswordBean(newPwd='$newPwd', oldPwd='$oldPwd', repeatNewPwd='$repeatNewPwd', riderId='$riderId')"
    }
}
