/*
 * Holds eight nullable text fields. The paging values pageSize and pageCurrent are also Strings,
 * so callers must convert them.
 */
package com.torsavan.provider.been.http

class ShopOrderDetailListHttpBean(
    var orderNumber: String ? = null,
    var tableNumber: String ? = null,
    var startTime: String ? = null,
    var endTime: String ? = null,
    var pageSize: String ? = null,
    var pageCurrent: String ? = null,
    var isHomePage: String ? = null,
    var orderState: String ? = null
)
