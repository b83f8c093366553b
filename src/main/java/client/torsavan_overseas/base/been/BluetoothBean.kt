/*
 * Holds a nullable bluetooth flag and the receipt data to print for one order.
 */
package client.torsavan_overseas.base.been

class BluetoothBean{
    var bluetoothType:Boolean? = null
    var bluetoothData: BlutoothPrintBean? = null
}
