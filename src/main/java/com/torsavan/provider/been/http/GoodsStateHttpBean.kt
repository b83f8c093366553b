package com.torsavan.provider.been.http

/**
 * 修改商品状态
 */
class GoodsStateHttpBean(
        var goods_id: String? = null,
        var state: String? = null,
        var shop_id: String? = null,
        var is_scan: String? = "0"// 1 是 0 不是
)
