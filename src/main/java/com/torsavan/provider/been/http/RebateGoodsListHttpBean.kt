/*
 * Holds paging values and a rebate_state filter, all as nullable strings.
 */
package com.torsavan.provider.been.http

class RebateGoodsListHttpBean(
    var size:String?=null,
    var page:String?=null,
    var rebate_state:String?=null
)
