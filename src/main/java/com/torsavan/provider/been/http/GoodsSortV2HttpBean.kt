package com.torsavan.provider.been.http

/**
 * Carries filter_sort_id, used when sort_type is 2, instead of a sort name.
 */
class GoodsSortV2HttpBean(
        var is_forbidden: String? = null,// 是否屏蔽 1 禁用
        var shop_token: String? = null,// shop_id
        var sort_type: String? = null,// 1 保存 2 修改
        var filter_sort_id: String? = null// 分类id  filterSort  sortType =2
)
