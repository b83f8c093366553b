/*
 * Wraps one string, set through the constructor and open to reassignment later.
 */
package client.torsavan_overseas.base.been

class StreamHttpBean(stream:String) {
    var stream: String = "";
    init {
        this.stream = stream
    }
}
