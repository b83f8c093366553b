/*
 * Location push payload with no constructor arguments. Callers create an instance and then set
 * agent, team, coordinates, profession, type and user id one property at a time.
 */
package com.torsavan.rider.bean.http

/**
 * 推送经纬度
 */
class LocationSocketBean {
    /**
     * Any property never set stays an empty string rather than null.
     */
    var agentId = ""
    var accessTeamId = ""
    var latitude = ""
    var longitude = ""
    var professionType = ""
    var type = ""
    var userId = ""

    override fun toString(): String {
        return "LocationSocketBean(agentId='$agentId', accessTeamId='$accessTeamId', latitude='$latitude', longitude='$longitude', professionType='$professionType', type='$type', userId='$userId')"
    }

}
