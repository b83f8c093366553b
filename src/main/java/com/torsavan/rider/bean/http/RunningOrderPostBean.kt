/*
 * Holds a rider's running-order query with paging values; init copies the four strings unchanged.
 */
package com.torsavan.rider.bean.http

class RunningOrderPostBean(state :String, pageSize: String, pageCurrent: String, riderId: String) {
    var state = ""
    var pageSize = "" //分页参数 条数
    var pageCurrent = "" //分页参数 页数
    var riderId = "" //骑手id
    init {
        this.state = state
        this.pageSize = pageSize
        this.pageCurrent = pageCurrent
        this.riderId = riderId
    }
}
