/*
 * Holds one delivery record: order, rider, arrival place, coordinates and time, state and delivery
 * count.
 */
package com.torsavan.rider.bean

class SendRecordBean {
    var skOrderId: String = ""

    var riderId = 0

    var riderName = ""
    var riderPhone: String = ""
    var arriveAddress: String = ""
    var arriveLat: String = ""
    var arriveLng: String = ""
    var arriveTime: String = ""
    var state: Int = 0
    var riderDeliverCount = 0
}
