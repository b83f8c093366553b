/*
 * The callback that ViewClickObserver calls once for each click event it receives.
 */
package client.torsavan_overseas.base.util

abstract class RxClickOnNext {

    abstract fun clickOnNext(o: Any)
}
