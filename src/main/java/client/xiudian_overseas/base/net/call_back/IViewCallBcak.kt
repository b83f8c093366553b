/*
 * Optional view hooks with empty defaults, shared by the response callbacks.
 */
package client.xiudian_overseas.base.net.call_back

interface IViewCallBcak {
    fun  failCodeHandle(code: String, msg: String){}

    fun showToastMsg(msg: String) {}

    fun singleLogin(msg: String, single: Boolean) {

    }
}
