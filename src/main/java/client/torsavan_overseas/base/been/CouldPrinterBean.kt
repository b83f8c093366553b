/*
 * Holds two nullable printer flags, both null until they are assigned.
 */
package client.torsavan_overseas.base.been

class CouldPrinterBean {
    var yPrinterType:Boolean? = null
    var yPrinterState:Boolean? = null
}
