/*
 * Carries only a type string, copied from the constructor into a mutable property.
 */
package com.torsavan.rider.bean.eventbus

class WebSocketRunningOrderListBean(type: String) {
    var type = ""

    init {
        this.type = type
    }
}
