package com.torsavan.provider.been.http

/**
 * Its only field is status, which stays null unless a caller sets it.
 */
class GiftListHttpBean(
        var status: String? = null// 赠品类型 0 使用中 1 已作废
)
