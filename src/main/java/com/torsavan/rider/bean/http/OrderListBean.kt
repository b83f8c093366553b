/*
 * Request body for an order list query, with a state filter plus the page number and page size,
 * all strings set by init.
 */
package com.torsavan.rider.bean.http

/**
 * 订单列表
 */
class OrderListBean(state: String, pageCurrent: String, pageSize: String) {
    var state = ""
    var pageCurrent = ""
    var pageSize = ""

    init {
        this.state = state
        this.pageCurrent = pageCurrent
        this.pageSize = pageSize
    }

}
