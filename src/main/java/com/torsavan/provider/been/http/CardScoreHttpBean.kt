/*
 * Holds consume_state, consume_get_score and deduction_money as nullable strings that default to
 * null.
 */
package com.torsavan.provider.been.http

class CardScoreHttpBean(
    var consume_state: String? = null,
    var consume_get_score: String? = null,
    var deduction_money: String? = null
)
