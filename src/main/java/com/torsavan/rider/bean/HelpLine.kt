/*
 * Holds line fee and timing fields plus extraScope and extraMoney, each an empty string by
 * default.
 */
package com.torsavan.rider.bean

class HelpLine {
    var description: String = ""
    var lineStartTime: String = ""
    var serviceFeeAmount: String = ""
    var serviceFeeMinutes: String = ""
    var spendMinutes: String = ""
    var timePlusFee: String = ""

    var extraScope: String = ""
    var extraMoney: String = ""
}
