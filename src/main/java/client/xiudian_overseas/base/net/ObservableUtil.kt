/*
 * Extension helpers that run a ResponseBody Observable on the IO scheduler, deliver the result on
 * the Android main thread, and can show the shared loading dialog. One overload feeds a
 * BaseObserver. The other wraps success and fail lambdas in an anonymous Observer that registers
 * with RxApiCancelManager in the same way. Both check the network first; when it is unavailable
 * they report a ConnectException through the failure path and never subscribe.
 */
package client.xiudian_overseas.base.net

import android.content.Context

import client.torsavan_overseas.base.util.LoadingDialogUtils

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.net.ConnectException

import okhttp3.ResponseBody

/**
 * 描述　　:Observable扩展方法
 */

/**
 * @param baseObserver 返回 [ResponseBody] 实现 BaseObserver 继承BaseObserver
 */
fun Observable<ResponseBody>.callBackRequest(
    mContext: Context,
    baseObserver: BaseObserver,
    isLoading: Boolean = false
) {
    // Context and flag are set before subscribing, so BaseObserver can later dismiss the dialog
    // shown here.
    baseObserver.setContext(mContext)
    baseObserver.setIsLoading(isLoading)
    if (isLoading) {
        LoadingDialogUtils.getInstance().showLoading(mContext)
    }
    // When offline, no request is made, and onFailure runs at once on the caller's thread.
    if (NetWorkUtil.isNetWorkAvailable(mContext)) {
        subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(baseObserver)
    } else {
        baseObserver.onFailure(ConnectException("请检查网路连接"), true)
        // Called whether or not isLoading was true.
        LoadingDialogUtils.getInstance().dismissLoading()
    }
}

/**
 *
 * @param success 请求数据成功 返回 [ResponseBody]
 * @param fail 失败回调
 */

fun Observable<ResponseBody>.callBackRequest(
    mContext: Context,
    success: (ResponseBody) -> Unit,
    fail: (Throwable) -> Unit,
    isLoading: Boolean = false
) {
    // Unlike the BaseObserver overload, onNext and onError here dismiss the dialog whatever
    // isLoading was.
    if (isLoading) {
        LoadingDialogUtils.getInstance().showLoading(mContext)
    }
    if (NetWorkUtil.isNetWorkAvailable(mContext)) {
        subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseBody> {
                private var disposable: Disposable? = null

                override fun onSubscribe(d: Disposable) {
                    disposable = d
                    RxApiCancelManager.addDisposable(d)
                }

                override fun onNext(t: ResponseBody) {
                    // The dialog is dismissed before success runs.
                    LoadingDialogUtils.getInstance().dismissLoading()
                    success.invoke(t)
                }

                override fun onError(e: Throwable) {
                    LoadingDialogUtils.getInstance().dismissLoading()
                    fail.invoke(e)
                    // The subscription is handed to RxApiCancelManager.cancel only after fail has
                    // returned.
                    disposable?.let { RxApiCancelManager.cancel(it) }
                }

                override fun onComplete() {
                    disposable?.let { RxApiCancelManager.cancel(it) }
                }

            })
    } else {
        LoadingDialogUtils.getInstance().dismissLoading()
        fail.invoke(ConnectException("请检查网路连接"))
    }
}

/**
 * 快捷方式获取 ApiService
 */
fun requestBody(): ApiService {
    return RetrofitManager.getNewInstance().getApiService()
}

/**
 * The same request in statement form: callBackRequest(observable, context, observer).
 */
@JvmName("callBackRequestOf")
fun callBackRequest(
    observable: Observable<ResponseBody>,
    mContext: Context,
    baseObserver: BaseObserver,
    isLoading: Boolean = false
) {
    // Delegates to the extension. @JvmName is needed because the extension compiles to the same
    // JVM signature (Observable, Context, BaseObserver, boolean), which would clash.
    observable.callBackRequest(mContext, baseObserver, isLoading)
}
