/*
 * Mutable holder of the login fields, each nullable and defaulting to null.
 */
package com.torsavan.provider.been.http

class LoginHttpBean(
	var tel: String? = null,
	var password: String? = null,
	var login_terminal: String? = null,
	var tel_code: String? = null,
	var appName: String? = null
)
