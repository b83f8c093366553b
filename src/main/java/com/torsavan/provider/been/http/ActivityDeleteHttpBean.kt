/*
 * Holds one nullable id string, which is null when the constructor is called without it.
 */
package com.torsavan.provider.been.http

class ActivityDeleteHttpBean(
    var id: String? = null
)
