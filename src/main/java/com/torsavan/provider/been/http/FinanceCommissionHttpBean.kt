package com.torsavan.provider.been.http

/**
 * 核对佣金提成实体
 */
class FinanceCommissionHttpBean(
        var order_id: String? = null// 订单id数组 以;间隔
)
