package com.torsavan.provider.been.json

/**
 * The sample shows a number, a boolean and a nested object, yet every field is a nullable String.
 */
class LoginBean {
    /**
     * token : <token>
     * is_last_login : -1
     * authority : ADMIN
     * spread_topic : sale_online
     * password_need_update : false
     * password_strength : {"strength_value":1,"strength":"弱","strength_show":false}
     */

    var token: String? = null
    var is_last_login: String? = null
    var authority: String? = null
    var spread_topic: String? = null
    var password_need_update: String? = null
    var password_strength: String? = null
}
