/*
 * Bundles the titile and tag strings with an optional RequestPage, all defaulting to null.
 */
package com.torsavan.provider.been.http

class AppOperationHttpBean(
    var titile: String? = null,
    var tag: String? = null,
    var requestPage: RequestPage? = null
)
