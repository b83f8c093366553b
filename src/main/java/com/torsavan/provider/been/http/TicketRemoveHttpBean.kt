/*
 * Wraps a nullable list of id strings, which stays null unless supplied.
 */
package com.torsavan.provider.been.http

class TicketRemoveHttpBean(
    var ids: List<String>? = null,
)
