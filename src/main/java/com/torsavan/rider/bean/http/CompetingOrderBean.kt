/*
 * Request body for a page of orders open for grabbing. It holds the team id, the page number and
 * size, the rider id and the rider's latitude and longitude, all as strings.
 */
package com.torsavan.rider.bean.http

/**
 * 抢单列表
 */
class CompetingOrderBean(
    accessTeamId: String,
    pageCurrent: String,
    pageSize: String,
    riderId: String,
    riderLat: String,
    riderLng: String
) {
    var accessTeamId = ""
    /**
     * The paging values and coordinates are strings, so how the numbers are formatted, such as how
     * many decimals riderLat has, is left to the caller.
     */
    var pageCurrent = ""
    var pageSize = ""
    var riderId = ""
    var riderLat = ""
    var riderLng = ""

    init {
        this.accessTeamId = accessTeamId
        this.pageCurrent = pageCurrent
        this.pageSize = pageSize
        this.riderId = riderId
        this.riderLat = riderLat
        this.riderLng = riderLng
    }

    /**
     * Lists all six fields by name, in constructor order.
     */
    override fun toString(): String {
        return "CompetingOrderBean(accessTeamId='$accessTeamId', pageCurrent='$pageCurrent', pageSize='$pageSize', riderId='$riderId', riderLat='$riderLat', riderLng='$riderLng')"
    }
}
