/*
 * Request body for an exception report, holding a remark, a type and an order id. init copies the
 * three constructor strings into mutable properties.
 */
package com.torsavan.rider.bean.http

/**
 * 异常上报
 */
class AbnormalReportBean(
    exceptionRemark: String,
    exceptionType: String,
    skOrderId: String
) {
    var exceptionRemark = ""
    var exceptionType = ""
    var skOrderId = ""

    init {
        this.exceptionRemark = exceptionRemark
        this.exceptionType = exceptionType
        this.skOrderId = skOrderId
    }
}
