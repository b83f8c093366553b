/*
 * Holds goods details; needPickupCode is an Int starting at 0.
 */
package com.torsavan.rider.bean

class HelpTake {
    var needPickupCode:Int = 0 //0 普通  1 凭取件码
    var goodsInfo: String = ""
    var goodsWeight: String = ""
    var needIncubator: String = ""
    var takeGoodsTime: String = ""
}
