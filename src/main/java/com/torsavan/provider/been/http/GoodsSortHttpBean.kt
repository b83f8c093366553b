package com.torsavan.provider.been.http

/**
 * suport_business joins several codes with ';', e.g. "0;2" for takeaway and pickup.
 */
class GoodsSortHttpBean(
        var is_forbidden: String? = null,// 是否屏蔽 1 禁用
        var sort_name: String? = null,// 分类名称
        var sort_type: String? = null,// 1 保存 2 修改
        var shop_token: String? = null,// shop_id
        var suport_business: String? = null//商户服务业务类型  0 外卖 1 堂食（默认） 2 自提 用英文;分割开的字符串
)
