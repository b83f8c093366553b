package com.torsavan.provider.been.http

/**
 * 分类下商品销售统计
 */
class ListGoodsSaleStatisticsHttpBean(
        var page: String? = null,
        var size: String? = null,
        var goods_type: String? = null,
        var start_time: String? = null,
        var end_time: String? = null,
        var sale_count_sort: String? = null,// 销量排序 1是 2否
        var sale_money_sort: String? = null// 销售额排序 1是 0否
)
