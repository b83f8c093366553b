/*
 * Holds one meal fee as a nullable string, null unless set.
 */
package com.torsavan.provider.been.http

class MealHttpBean(
    var mealFee: String? = null
)
