/*
 * Carries id, day and shopId strings, each nullable with a null default.
 */
package com.torsavan.provider.been.http

class CustomerActivityStaticsHttpBean(
    var id: String? = null,
    var day:String? = null,
    var shopId: String? = null,
)
