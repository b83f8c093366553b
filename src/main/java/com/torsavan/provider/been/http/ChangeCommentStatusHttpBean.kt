/*
 * Carries shop_id, id and state strings, each nullable and settable after construction.
 */
package com.torsavan.provider.been.http

class ChangeCommentStatusHttpBean(
    var shop_id: String? = null,
    var id: String? = null,
    var state: String? = null
)
