/*
 * Pairs a rider income scale, default 0.0, with a team id string.
 */
package com.torsavan.rider.bean

class RiderEarningsScale {
    var scaleIncome=0.0
    var accessTeamId=""

}
