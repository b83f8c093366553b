/*
 * Mutable holder of an id and a list of number strings.
 */
package com.torsavan.provider.been.http

import java.util.ArrayList

class DownLoadQRZipHttpBean(
        var id: String? = null,
        var numbers: ArrayList<String>? = null
)
