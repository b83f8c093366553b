package com.torsavan.provider.been.http

/**
 * 描述: 取消订单
 */
class CancelOrderHttpBean(
    var order_id: String? = null,
    var order_type: String? = null,
    var cancel_reason: String? = null,
    var type: String? = null,
    var reason: String? = null,
    var agreeRefund: String? = null
)
