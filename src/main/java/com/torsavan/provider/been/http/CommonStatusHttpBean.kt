/*
 * Declares on one line a class that holds one nullable status string, which defaults to null.
 */
package com.torsavan.provider.been.http

class CommonStatusHttpBean(var status: String? = null)
