/*
 * Holds a rider's profile, contact, work state and earnings as mutable properties whose JSON
 * mapping uses fastjson. Every string starts empty, so any value that is never set reads as ""
 * rather than null.
 */
package com.torsavan.rider.bean

import com.alibaba.fastjson.annotation.JSONField

/**
 * 骑手信息
 */
class RiderInfoBean {

    /**
     * fastjson reads and writes this property under the JSON key "id" rather than "riderId".
     */
    @JSONField(name = "id")
    var riderId: String = ""
    var imgUrl: String = ""
    var riderName: String = ""
    var riderPhone: String = ""
    var wechatNickName: String = ""
    var riderConcatPhone: String = ""
    var idCard: String = ""
    var gender: String = ""
    var state: String = ""
    var bindWechat: Boolean = false
    var workState: String = ""
    var withdraws: String = ""
    var canWithdraws: String = ""
    var profitAmount: String = ""
    var managerPhone: String = ""
    var professionType: Int =2 // 骑手类型，默认 2

    override fun toString(): String {
        // Prints every field except professionType, with string values wrapped in single quotes.
        return "RiderInfoBean(riderId='$riderId', imgUrl='$imgUrl', riderName='$riderName', riderPhone='$riderPhone', wechatNickName='$wechatNickName', riderConcatPhone='$riderConcatPhone', idCard='$idCard', gender='$gender', state='$state', bindWechat=$bindWechat, workState='$workState', withdraws='$withdraws', canWithdraws='$canWithdraws', profitAmount='$profitAmount', managerPhone='$managerPhone')"
    }


}
