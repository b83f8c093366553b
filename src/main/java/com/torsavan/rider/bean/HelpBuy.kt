/*
 * Holds goods details; needPickupCode starts at 0 and the string fields start empty.
 */
package com.torsavan.rider.bean

class HelpBuy {
    var needPickupCode = 0  //0 普通  1 凭取件码
    var goodsInfo: String = ""
    var goodsPrice: String = ""
    var goodsWeight: String = ""
    var needIncubator: String = ""
    var takeGoodsTime: String = ""
}
