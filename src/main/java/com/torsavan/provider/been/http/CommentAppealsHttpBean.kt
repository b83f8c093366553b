/*
 * Gathers start_time, end_time, order_scene, taste, appeal_status, page and size as seven nullable
 * strings, and any of them may be left null.
 */
package com.torsavan.provider.been.http

class CommentAppealsHttpBean(
    var start_time: String? = null,
    var end_time: String? = null,
    var order_scene: String? = null,
    var taste: String? = null,
    var appeal_status: String? = null,
    var page: String? = null,
    var size: String? = null
)
