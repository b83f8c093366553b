package com.torsavan.provider.been.http

/**
 * 商品评论参数
 */
class GoodsCommentsHttpBean(
        var goods_id: String? = null,// 商品id
        var taste: String? = null,// 口味 1 满意 0 不满意
        var comments: String? = null,// 回复内容
        var support: String? = null// 点赞 1 是 0 不是
)
