/*
 * Request body holding one id, which init copies from the constructor into a mutable property.
 */
package com.torsavan.rider.bean.http

/**
 * 公告 - 阅读公告
 */
class AnnouncementReadBean(id: String) {
    var id = ""

    init {
        this.id = id
    }
}
