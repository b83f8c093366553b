/*
 * Logs each outgoing request to Logcat, with its URL, connection, headers and body object, then
 * passes it on unchanged.
 */
package client.xiudian_overseas.base.net

import android.util.Log

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * 描述　　:okhttp网络三方配置
 */
class LoggingInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        // 日志中隐去授权头和查询参数
        val headers = request.headers()
        // Only the logged copy is masked; the request passed to proceed keeps the real header.
        val loggedHeaders = if (headers.get("Authorization") != null)
            headers.newBuilder().set("Authorization", "***").build() else headers
        // query(null) drops the whole query string, so /a?x=1 is logged as /a.
        val loggedUrl = request.url().newBuilder().query(null).build()
        var msg = String.format("发送请求 %s on %s%n%s%s", loggedUrl, chain.connection(), loggedHeaders,
            "${request.body()}"
        )
        Log.d("hujiawei", msg)
        return chain.proceed(request)
    }
}
