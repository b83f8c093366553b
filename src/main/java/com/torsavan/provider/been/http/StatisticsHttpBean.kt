/*
 * Wraps one nullable String, differentiate, which defaults to null and is not validated.
 */
package com.torsavan.provider.been.http

class StatisticsHttpBean(
    var differentiate: String ? = null
)
