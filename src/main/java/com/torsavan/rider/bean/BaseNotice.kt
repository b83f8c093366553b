/*
 * Holds an optional NewOrder, which stays null until one is assigned.
 */
package com.torsavan.rider.bean

class BaseNotice {
    var newOrder: NewOrder? = null
}
