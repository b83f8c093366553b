/*
 * Holds page, size, a current date and start and end times as nullable strings.
 */
package com.torsavan.provider.been.http

class PageHttpBean(
    var page: String? = null,
    var size: String? = null,
    var curDate:String?=null,
    var startTime:String?=null,
    var endTime:String?=null
)
