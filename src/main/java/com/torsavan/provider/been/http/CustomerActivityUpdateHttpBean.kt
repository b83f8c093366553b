/*
 * Holds the id, discount and endTime strings plus a nullable Boolean isTimeLimit, all null by
 * default.
 */
package com.torsavan.provider.been.http

class CustomerActivityUpdateHttpBean(
    var id: String? = null,
    var isTimeLimit: Boolean? = null,
    var discount: String? = null,
    var endTime: String? = null,
)
