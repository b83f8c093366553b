/*
 * Pairs the printer flags and the bluetooth print data for one order; either may be null.
 */
package client.torsavan_overseas.base.been

class PrinterOrderBean{
    var yPrinter:CouldPrinterBean? = null
    var bluetooth:BluetoothBean? = null
}
