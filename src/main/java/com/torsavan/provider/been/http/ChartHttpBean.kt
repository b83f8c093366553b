/*
 * Holds one nullable type string, which is null unless it is supplied.
 */
package com.torsavan.provider.been.http

class ChartHttpBean(
    var type: String? = null
)
