/*
 * Groups an order's optional sub-detail objects, each staying null unless the payload supplies it.
 */
package com.torsavan.rider.bean

class OrderDetailModelBean {
    var legwork: LegWorkBean? = null
    var helpAlmighty: HelpAlmighty?=null
    var helpBuy: HelpBuy?=null
    var helpDeliver: HelpDeliver?=null
    var helpLine: HelpLine?=null
    var helpTake: HelpTake?=null
}
