package client.xiudian_overseas.base.net

import client.xiudian_overseas.base.ext.paramDao

import io.reactivex.Observable

import okhttp3.MultipartBody
import okhttp3.ResponseBody

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * 描述　　:请求服务
 */

interface ApiService {
    /**
     * 微信登录第一步
     */
    @GET("https://api.weixin.qq.com/sns/aaswuth")
    fun aaswuth(@Query("appid") appid: String,
                 @Query("grant_type") grant_type: String): Observable<ResponseBody>

    /**
     * 微信登录第一步
     */
    @GET("https://api.weixin.qq.com/sns/oauth2/access_token")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun access_token(
        @Query("appid") appid: String,
        @Query("secret") secret: String,
        @Query("code") code: String,
        @Query("grant_type") grant_type: String,
        ): Observable<ResponseBody>

    /**
     * 微信登录第二步
     */
    @GET("https://api.weixin.qq.com/sns/oauth2/refresh_token")
    fun refresh_token(
        @Query("appid") appid: String,
        @Query("grant_type") grant_type: String,
        @Query("refresh_token") refresh_token: String
    ): Observable<ResponseBody>

    /**
     * 微信登录第三步
     */
    @GET("https://api.weixin.qq.com/sns/userinfo")
    fun userinfo(
        @Query("access_token") access_token: String,
        @Query("lang") lang: String,
        @Query("openid") openid: String
    ): Observable<ResponseBody>

    /**
     * 上传单个图片
     */
    @Multipart
    @POST("oss/single")
    fun singleUpLoadImage(
        @Part image: MultipartBody.Part
    ): Observable<ResponseBody>

    /**
     * 小票蓝牙连接
     */

    @GET("/j/print/bluetoothPrint")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun bluetoothPrint(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @QueryMap map: MutableMap<String, String>
    ): Observable<ResponseBody>

    /**
     * 城市名称
     */

    @GET("https://restapi.amap.com/v3/config/district")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun configDistrict(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @QueryMap map: MutableMap<String, String>
    ): Observable<ResponseBody>

}
