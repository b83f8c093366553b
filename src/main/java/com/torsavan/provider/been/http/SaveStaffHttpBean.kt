/*
 * Holds staff details, role id and password, all as nullable string fields.
 */
package com.torsavan.provider.been.http

class SaveStaffHttpBean(
    var staff_id:String? = null,
    var role_id:String? = null,
    var staff_name:String? = null,
    var staff_number:String? = null,
    var staff_password:String? = null
)
