/*
 * Declares gift_id in the class body rather than the constructor, so the class has only a
 * no-argument constructor.
 */
package com.torsavan.provider.been.http

class DeleteGiftHttpBean {
    var gift_id: String? = null
}
