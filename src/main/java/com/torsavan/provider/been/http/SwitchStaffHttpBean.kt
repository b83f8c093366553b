/*
 * Holds staff_id and staff_state as nullable Strings, both null until a caller assigns them.
 */
package com.torsavan.provider.been.http

class SwitchStaffHttpBean(
    var staff_id: String ? = null,
    var staff_state: String ? = null
)
