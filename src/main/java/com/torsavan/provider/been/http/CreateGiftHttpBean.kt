/*
 * Holds gift_id, start_time, end_time, condition, gift, is_limit_stock and stock as seven mutable
 * nullable strings, all defaulting to null.
 */
package com.torsavan.provider.been.http

class CreateGiftHttpBean(
    var gift_id: String? = null,
    var start_time: String? = null,
    var end_time: String? = null,
    var condition: String? = null,
    var gift: String? = null,
    var is_limit_stock: String? = null,
    var stock: String? = null
)
