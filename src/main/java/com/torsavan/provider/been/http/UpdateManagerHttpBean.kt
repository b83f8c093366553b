/*
 * Holds a single nullable head_img string, null until the caller sets it.
 */
package com.torsavan.provider.been.http

class UpdateManagerHttpBean(
    var head_img: String? = null,
)
