package com.torsavan.provider.been.http

/**
 * Every field is a String, so page numbers and times travel as text.
 */
class GetGoodsHttpBean(
        var startTime: String? = null,// 查询开始时间 yyyy-MM-dd HH:mm:ss
        var endTime: String? = null,// 查询结束时间 yyyy-MM-dd HH:mm:ss
        var localPage: String? = null,// 页数，从1,2,3开始
        var pageSize: String? = null// every page size
)
