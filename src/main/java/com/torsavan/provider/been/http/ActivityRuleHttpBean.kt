/*
 * Carries a single nullable id string, which stays null unless it is passed to the constructor.
 */
package com.torsavan.provider.been.http

class ActivityRuleHttpBean(
    var id: String? = null
)
