/*
 * Holds a rider's account balances and delivery counts, all as strings filled by fastjson.
 */
package com.torsavan.rider.bean

import com.alibaba.fastjson.annotation.JSONField

class RiderAccountInfoBean {
    /**
     * The payload's id key lands here as accountId, which keeps it apart from riderId.
     */
    @JSONField(name = "id")
    var accountId=""
    var account=""
    var canWithdraws="0"
    var createTime=""
    var deleted=""
    var freezingAmount=""
    var profitAmount=""
    var riderId=""
    var state=""
    var updateTime=""
    var withdraws=""
    var allDistributionCount=""
    var monthDistributionCount=""
    var weekDistributionCount=""


}
