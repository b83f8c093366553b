package client.xiudian_overseas.base.net

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

object RxApiCancelManager {

    /**
     * One process-wide container; a disposable stays tracked here until cancel removes it, which
     * the request's observer does when the request ends.
     */
    private var compositeDisposable = CompositeDisposable()

    fun addDisposable(disposable: Disposable) {
        compositeDisposable.add(disposable)
    }

    // Removes the disposable from tracking without disposing it
    fun cancel(disposable: Disposable) {
        compositeDisposable.delete(disposable)
    }

    fun cancelAll() {
    }

}
