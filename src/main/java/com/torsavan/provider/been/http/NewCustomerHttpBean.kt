/*
 * Carries an id, discount, time-limit flag, state and start and end times as nullable strings.
 */
package com.torsavan.provider.been.http

class NewCustomerHttpBean(
    var id: String? = null,
    var discount: String? = null,
    var isTimeLimit: String? = null,
    var state: String? = null,
    var startTime: String? = null,
    var endTime: String? = null
)
