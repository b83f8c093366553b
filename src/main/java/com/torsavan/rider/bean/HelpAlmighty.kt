/*
 * Holds service fee, timing and rule fields as strings, each empty by default.
 */
package com.torsavan.rider.bean

class HelpAlmighty {
    var description: String = ""
    var serviceFeeAmount: String = ""
    var serviceFeeMinutes: String = ""
    var spendMinutes: String = ""
    var timePlusFee: String = ""
    var workStartTime: String = ""
    var ruleType: String = ""

}
