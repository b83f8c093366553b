/*
 * Carries a table id and table number as nullable strings, both null by default.
 */
package com.torsavan.provider.been.http

class TableAddHttpBean (
    var id: String? = null,
    var tableNumber: String? = null,
)
