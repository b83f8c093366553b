/*
 * Wraps a single gift_id, which stays null unless the caller sets it.
 */
package com.torsavan.provider.been.http

class GiftDeleteHttpBean(
        var gift_id: String? = null// 赠品id
)
