/*
 * Holds paging values, a shop id and start and end times, all as optional strings.
 */
package com.torsavan.provider.been.http

class ShopAccountDetailsHttpBean(
    var page:String? = null,
    var size:String? = null,
    var shop_id:String?= null,
    var start_time:String? = null,
    var end_time:String? = null
)
