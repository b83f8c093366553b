/*
 * Holds one message text, which stays null until something assigns it.
 */
package client.torsavan_overseas.base.been

class MsgBeen {
    var msg: String? = null
}
