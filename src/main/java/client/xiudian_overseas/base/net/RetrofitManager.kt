package client.xiudian_overseas.base.net

import client.xiudian_overseas.base.ext.paramDao
import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

/**
 * Makes the API services (request bodies as JSON through fastjson). The base URL is paramDao "DEBUG_URL" when one is set, else UrlUtil.baseUrl.
 */
class RetrofitManager private constructor(val baseUrl: String) {

    private val retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(OkHttpClient.Builder().addInterceptor(LoggingInterceptor()).build())
        .addConverterFactory(Retrofit2ConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()

    fun <T> setCreate(service: Class<T>): T {
        return retrofit.create(service)
    }

    fun getApiService(): ApiService {
        return setCreate(ApiService::class.java)
    }

    companion object {
        private var shared: RetrofitManager? = null

        private fun configuredUrl(): String {
            val url = paramDao.getValue("DEBUG_URL").ifEmpty { UrlUtil.baseUrl }
            return if (url.endsWith("/")) url else "$url/"
        }

        /** The shared instance, made again when the configured base URL changes. */
        @get:JvmName("instance")
        val instance: RetrofitManager
            get() = getInstance()

        fun getInstance(): RetrofitManager {
            val url = configuredUrl()
            return shared?.takeIf { it.baseUrl == url } ?: RetrofitManager(url).also { shared = it }
        }

        @get:JvmName("newInstance")
        val newInstance: RetrofitManager
            get() = getNewInstance()

        /** A new instance on [url], or on the configured base URL when [url] is empty. */
        fun getNewInstance(url: String = ""): RetrofitManager {
            return RetrofitManager(url.ifEmpty { configuredUrl() })
        }
    }
}
