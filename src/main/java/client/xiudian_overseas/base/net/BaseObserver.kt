/*
 * Adapts an RxJava Observer of raw ResponseBody into two callbacks that subclasses implement:
 * onSuccess for the body, and onFailure with a flag that marks network-class errors. onSubscribe
 * registers the subscription with RxApiCancelManager, and onError and onComplete hand it back
 * through RxApiCancelManager.cancel. The loading flag is set before subscribing, and it decides
 * whether the shared loading dialog is dismissed after a result. The re-login popup is guarded by
 * an application-wide flag, so it is not shown again until againLogin resets the flag.
 */
package client.xiudian_overseas.base.net

import android.accounts.NetworkErrorException
import android.content.Context
import android.util.Log
import android.view.View

import client.xiudian_overseas.base.R
import client.torsavan_overseas.base.app.ActivityManager
import client.torsavan_overseas.base.app.BaseApplication
import client.xiudian_overseas.base.ext.isNotNullOrEmpty
import client.xiudian_overseas.base.ext.resStr
import client.xiudian_overseas.base.ui.pop.ShowOneButPopup
import client.torsavan_overseas.base.util.ActivityDateManager
import client.torsavan_overseas.base.util.LoadingDialogUtils

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException

import okhttp3.ResponseBody

import retrofit2.adapter.rxjava2.HttpException

/**
 * 描述　　:使用BaseObserver的，如需设置context，请使用setContext(context)方法
 */

abstract class BaseObserver : Observer<ResponseBody> {
    /**
     * Fallback message kept for subclasses to show when a request fails.
     */
    protected val netErrorMsg = "网络请求异常，请稍后重试"
    /**
     * This is lateinit, so it must be set through setContext before a subclass reads it;
     * callBackRequest sets it before subscribing.
     */
    protected lateinit var mContext: Context
    /**
     * Null means the flag was never set; both null and false leave the dialog alone in onNext and
     * onError.
     */
    private var isLoading: Boolean? = null
    /**
     * Kept so that the request is no longer tracked once it ends (onError or onComplete).
     */
    private var disposable: Disposable? = null
    override fun onSubscribe(d: Disposable) {
        disposable = d
        RxApiCancelManager.addDisposable(d)
        onRequestStart()
    }

    override fun onNext(response: ResponseBody) {
        onRequestEnd()
        // Any Exception thrown by onSuccess, such as an IOException while reading the body, goes
        // to onFailure with isNetWorkError false instead of to RxJava.
        try {
            onSuccess(response)
        } catch (e: Exception) {
            onFailure(e, false)
        }

        // This runs after onSuccess or onFailure has returned, so the dialog stays up while the
        // subclass handles the result.
        if (isLoading != null && isLoading!!) {
            LoadingDialogUtils.getInstance().dismissLoading()
        }
    }

    override fun onError(e: Throwable) {
        Log.d("hujiawei", "onError")
        onRequestEnd()
        try {
            // Example: a SocketTimeoutException, or a non-2xx response wrapped in HttpException,
            // gives onFailure(e, true); a parse error thrown upstream gives onFailure(e, false).
            if (e is ConnectException
                || e is TimeoutException
                || e is NetworkErrorException
                || e is UnknownHostException
                || e is SocketTimeoutException
                || e is HttpException
            ) { //均视为网络错误
                onFailure(e, true)
            } else {
                onFailure(e, false)
            }
        } catch (e1: Exception) {
            onFailure(e, false)
        }

        if (isLoading != null && isLoading!!) {
            LoadingDialogUtils.getInstance().dismissLoading()
        }
        disposable?.let { RxApiCancelManager.cancel(it) }
    }

    override fun onComplete() {
        disposable?.let { RxApiCancelManager.cancel(it) }
    }

    /**
     * isNetWorkError is true for the exception types listed in onError, and for the offline check
     * in callBackRequest.
     */
    abstract fun onFailure(e: Throwable, isNetWorkError: Boolean)

    /**
     * This may throw; onNext routes any Exception to onFailure.
     */
    @Throws(IOException::class)
    abstract fun onSuccess(body: ResponseBody)

    /**
     * Hook that runs from onSubscribe, before any result arrives.
     */
    protected open fun onRequestStart() {}

    protected fun onRequestEnd() {}

    fun setContext(context: Context) {
        mContext = context
    }

    protected fun isLoading(): Boolean? {
        return isLoading
    }

    protected fun setLoading(loading: Boolean?) {
        isLoading = loading
    }

    /**
     * Non-null setter used by callBackRequest; setLoading is the nullable form for subclasses.
     */
    fun setIsLoading(loading: Boolean) {
        isLoading = loading
    }

    /**
     * Clears the activity stack and stored user data, then resets the app-wide flag so that a
     * later popup can show.
     */
    private fun againLogin() {
        ActivityManager.getInstance().cleanStackActivity()
        ActivityDateManager.cleanUserDate()
        BaseApplication.getInstance().isAgainLoginDialog = false
    }

    /**
     * 重新登录提示
     */
    @Synchronized
    protected fun showTipContentPop(context: Context, msg: String) {
        // The check and the set run under @Synchronized on this observer. The flag is app-wide, so
        // a popup from another observer is also suppressed until againLogin runs.
        if (BaseApplication.getInstance().isAgainLoginDialog) return
        BaseApplication.getInstance().isAgainLoginDialog = true
        val showOneButPopup = ShowOneButPopup(context)
        showOneButPopup.showPopupWindow()
        // When msg fails isNotNullOrEmpty, the account_re_login string resource is shown instead.
        showOneButPopup.setContent(if (!msg.isNotNullOrEmpty()) context.resStr(R.string.account_re_login) else msg)
        showOneButPopup.setOnClickListener(object : ShowOneButPopup.OnClickListener {
            override fun onConfirmClick(view: View) {
                againLogin()
            }
        })
    }

}
