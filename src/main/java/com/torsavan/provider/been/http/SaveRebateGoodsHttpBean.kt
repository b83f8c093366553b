/*
 * Holds rebate settings for one goods item, including limit, stock and times.
 */
package com.torsavan.provider.been.http

/**
 * Start and end times are marked as numbers but stored here as nullable strings.
 */
class SaveRebateGoodsHttpBean(
    var goods_id:String? = null,
    var id:String? = null,
    var rebate:String? = null,
    var rebate_per_limit:String? = null,
    var rebate_start_time:String? = null, //	number	开始时间
    var rebate_end_time:String? = null, //	number	截至时间
    var rebate_stock:String? = null,
    var del:String? = null
)
