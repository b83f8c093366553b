/*
 * Collects paging, state, keyword, date-range, shop, phone and order-number values for an order
 * list, all as nullable strings.
 */
package com.torsavan.provider.been.http

/**
 * Every field is a var defaulting to null, so callers can name only the values they set; numbers
 * stay strings.
 */
class OrderListHttpBean(
    var page: String? = null,
    var size: String? = null,
    var state: String? = null,
    var scene: String? = null,
    var search_keyword: String? = null,
    var start_date:String?=null,//开始时间
    var end_date:String?=null,//结束时间
    var get_total: String? = null,
    var shop_search: String? = null,
    var order_number: String? = null,
    var bind_shop_id: String? = null,
    var cancel_type: String? = null,
    var is_over: String? = null,
    var contact_tel: String? = null,
    var order_state: String? = null,
    var complete: String? = null
)
