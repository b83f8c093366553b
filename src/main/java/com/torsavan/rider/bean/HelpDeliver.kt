/*
 * Holds goods details; needPickupCode starts at 0 and strings start empty.
 */
package com.torsavan.rider.bean

class HelpDeliver {
    var needPickupCode = 0 //0 普通  1 凭取件码
    var goodsInfo: String = ""
    var goodsWeight: String = ""
    var needIncubator: String = ""
    var takeGoodsTime: String = ""
}
