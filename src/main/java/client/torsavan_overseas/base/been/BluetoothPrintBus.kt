/*
 * Carries an order id and a flag, both set through the constructor.
 */
package client.torsavan_overseas.base.been

class BluetoothPrintBus(orderId: String, flag: String){
    var orderId:String = ""
    var flag:String = ""
    init {
        this.orderId = orderId
        this.flag = flag
    }
}
