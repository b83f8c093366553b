/*
 * Holds a shop token plus a start and end time, all nullable strings.
 */
package com.torsavan.provider.been.http

class ShopFinanceCountInTimeHttpBean(
    var shop_token:String? = null,
    var start_time:String? = null,
    var end_time:String? = null
)
