package com.torsavan.provider.been.http

/**
 * 保存评论
 */
class GoodsCommentSaveHttpBean(
        var goods_comments: List<GoodsCommentsHttpBean>? = null,// 评论参数列表
        var speed: String? = null,// 速度满意度
        var taste: String? = null,// 口味满意度
        var comments: String? = null,// 评论内容
        var order_number: String? = null,// 订单号
        var packing: String? = null,// 包装满意度
        var total: String? = null// 商品ids 以;隔开
)
