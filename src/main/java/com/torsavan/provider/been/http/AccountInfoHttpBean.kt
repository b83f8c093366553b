/*
 * Holds start and end times plus paging values as nullable strings, all defaulting to null.
 */
package com.torsavan.provider.been.http

class AccountInfoHttpBean(
    var startTime: String? = null,
    var endTime: String? = null,
    var pageCurrent: String? = null,
    var pageSize: String? = null
)
