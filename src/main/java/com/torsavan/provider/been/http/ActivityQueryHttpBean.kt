/*
 * Groups the activity type, state and status strings with an optional RequestPage, all null by
 * default.
 */
package com.torsavan.provider.been.http

class ActivityQueryHttpBean(
    var activityType: String? = null,
    var state: String? = null,
    var status: String? = null,
    var requestPage: RequestPage? = null
)
