/*
 * Mutable holder of tel, tel_code, new_password and appName, each defaulting to null.
 */
package com.torsavan.provider.been.http

class ForgetHttpBean(
        var tel: String? = null,
        var tel_code: String? = null,
        var new_password: String? = null,
        var appName: String? = null
)
