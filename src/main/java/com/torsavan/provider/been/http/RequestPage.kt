/*
 * Holds the current page and page size as strings, not integers.
 */
package com.torsavan.provider.been.http

class RequestPage(
    var pageCurrent:String? = null,
    var pageSize:String? = null
)
