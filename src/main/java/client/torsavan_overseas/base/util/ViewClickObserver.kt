/*
 * Forwards every onNext to rxClickOnNext, passing Unit as the argument; a null listener means
 * clicks do nothing, and errors and completion are ignored.
 */
package client.torsavan_overseas.base.util

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class ViewClickObserver(private val rxClickOnNext: RxClickOnNext?) : Observer<Unit> {

    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(t: Unit) {
        rxClickOnNext?.clickOnNext(t)
    }

    override fun onError(e: Throwable) {
    }

    override fun onComplete() {
    }
}
