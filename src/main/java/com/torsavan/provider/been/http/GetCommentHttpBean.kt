package com.torsavan.provider.been.http

/**
 * 获取评论
 */
class GetCommentHttpBean(
        var goods_id: String? = null,// 商品id
        var state: String? = null,// 评论状态 0 未回复 1 已回复
        var page: String? = null,// 页码
        var size: String? = null,// 分页数量
        var start_time: String? = null,// 开始时间 yyyy-MM-dd HH:mm:ss
        var end_time: String? = null// 结束时间 yyyy-MM-dd HH:mm:ss
)
