/*
 * Wraps a lone nullable apply_type string, which is null when it is not given.
 */
package com.torsavan.provider.been.http

class ApplyLogoutHttpBean(
    var apply_type: String? = null
)
