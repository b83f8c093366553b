/*
 * Declares the rider app's HTTP endpoints as a Retrofit interface. A Retrofit instance turns each
 * method into a request, and the returned Observable emits the raw ResponseBody, which the caller
 * must parse itself. The endpoints cover login and going offline, order lists and counts, state
 * changes for delivery, relay and errand orders, image upload, withdrawal and bank card setup,
 * earnings and penalties, and notices. Every method except login fills its Authorization header by
 * default from the "Token" preferences entry, so a token must be stored there before those calls.
 * No request is sent until the returned Observable is subscribed.
 */
package com.torsavan.rider.api

import com.torsavan.rider.bean.WechatInfoBean
import com.torsavan.rider.bean.http.AbnormalReportBean
import com.torsavan.rider.bean.http.AnnouncementReadBean
import com.torsavan.rider.bean.http.ApplyWithdrawalBean
import com.torsavan.rider.bean.http.BankCodeBean
import com.torsavan.rider.bean.http.Base64UploadBean
import com.torsavan.rider.bean.http.BindBankCardBean
import com.torsavan.rider.bean.http.ChangePasswordBean
import com.torsavan.rider.bean.http.CodeBean
import com.torsavan.rider.bean.http.CompetingOrderBean
import com.torsavan.rider.bean.http.LoginBean
import com.torsavan.rider.bean.http.OrderImgBean
import com.torsavan.rider.bean.http.OrderOperationBean
import com.torsavan.rider.tool.SharedPreferencesUtils

import io.reactivex.Observable

import okhttp3.MultipartBody
import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.QueryMap

interface RiderApi {

    //登录
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("j/distribution/rider/tRider/login")
    fun login(
            @Body loginHttpBean: LoginBean): Observable<ResponseBody>

    //下班
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("j/distribution/rider/tRider/offline")
    fun offline(@Header("Authorization") head: String = SharedPreferencesUtils.getString("Token")): Observable<ResponseBody>

    //配送中订单
    @GET("j/distribution/rider/order/page")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun getOrderList(
            @Header("Authorization") head: String = SharedPreferencesUtils.getString("Token"),
            @QueryMap map: Map<String, String>): Observable<ResponseBody>

    //剩余十分钟内的订单数量
    @GET("j/distribution/rider/order/countLeftTenMinutesOrder")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun getOverTimeOrder(
            @Header("Authorization") head: String = SharedPreferencesUtils.getString("Token"),
            @QueryMap map: Map<String, String>): Observable<ResponseBody>


    //订单配送记录
    @GET("j/distribution/rider/order/record")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun getOrderSendRecord(
            @Header("Authorization") head: String = SharedPreferencesUtils.getString("Token"),
            @QueryMap map: Map<String, String>): Observable<ResponseBody>


    //竞争中订单
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("j/distribution/rider/order/pageCompetingOrders")
    fun getCompetingOrderList(
            @Header("Authorization") head: String = SharedPreferencesUtils.getString("Token"),
            @Body bean: CompetingOrderBean): Observable<ResponseBody>


    //竞争中跑腿订单
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("j/distribution/rider/order/pageLegworkCompetingOrders")
    fun getCompetingRunningOrderList(
            @Header("Authorization") head: String = SharedPreferencesUtils.getString("Token"),
            @Body bean: CompetingOrderBean
    ): Observable<ResponseBody>


    /**
     * 修改用户密码
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("j/distribution/rider/tRider/updatePwd")
    fun changePassword(
            @Header("Authorization") head: String = SharedPreferencesUtils.getString("Token"),
            @Body changePasswordBean: ChangePasswordBean): Observable<ResponseBody>

    /**
     * 接单
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("j/distribution/rider/tOrderRider/receive/order")
    fun receiveOrder(
            @Header("Authorization") head: String = SharedPreferencesUtils.getString("Token"),
            @Body bean: OrderOperationBean): Observable<ResponseBody>

    /**
     * 取消配送接口
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("j/distribution/rider/tOrderRider/candle")
    fun cancelOrder(
            @Header("Authorization") head: String = SharedPreferencesUtils.getString("Token"),
            @Body bean: OrderOperationBean): Observable<ResponseBody>

    /**
     * 开始配送接口
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("j/distribution/rider/tOrderRider/distribution")
    fun startSendOrder(
            @Header("Authorization") head: String = SharedPreferencesUtils.getString("Token"),
            @Body bean: OrderOperationBean): Observable<ResponseBody>


    /**
     * 确认送达接口
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("j/distribution/rider/tOrderRider/success")
    fun sendOrder(@Header("Authorization") head: String = SharedPreferencesUtils.getString("Token"),
                  @Body bean: OrderOperationBean): Observable<ResponseBody>


    /**
     * 确认到店接口
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("j/distribution/rider/tOrderRider/arrive")
    fun arriveOrder(@Header("Authorization") head: String = SharedPreferencesUtils.getString("Token"),
                    @Body bean: OrderOperationBean): Observable<ResponseBody>


    /**
     * 接收代拿订单接口
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("j/distribution/rider/tOrderRider/replay/receive")
    fun receiveRelayOrder(@Header("Authorization") head: String = SharedPreferencesUtils.getString("Token"),
                          @Body bean: OrderOperationBean): Observable<ResponseBody>


    /**
     * 确认送达接口
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("j/distribution/rider/tOrderRider/replay/success")
    fun sendRelayOrder(@Header("Authorization") head: String = SharedPreferencesUtils.getString("Token"),
                       @Body bean: OrderOperationBean): Observable<ResponseBody>


    //===============================跑腿===========================

    //配送中跑腿订单
    @GET("j/distribution/rider/order/pagePickUpOrDeliveryOrders")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun getRunningOrderList(
            @Header("Authorization") head: String = SharedPreferencesUtils.getString("Token"),
            @QueryMap map: Map<String, String>): Observable<ResponseBody>

    /**
     * 跑腿接单
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("j/distribution/rider/riderRunErrandsController/receiveOrder")
    fun receiveRunningOrder(
            @Header("Authorization") head: String = SharedPreferencesUtils.getString("Token"),
            @Body bean: OrderOperationBean): Observable<ResponseBody>

    /**
     * 跑腿开始配送接口
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("j/distribution/rider/riderRunErrandsController/distribution")
    fun startSendRunningOrder(@Header("Authorization") head: String = SharedPreferencesUtils.getString("Token"),
                              @Body bean: OrderOperationBean): Observable<ResponseBody>

    /**
     * 跑腿确认到店接口
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("j/distribution/rider/riderRunErrandsController/arrive")
    fun arriveRunningOrder(@Header("Authorization") head: String = SharedPreferencesUtils.getString("Token"),
                           @Body bean: OrderOperationBean): Observable<ResponseBody>

    /**
     * 跑腿取消接口
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("j/distribution/rider/riderRunErrandsController/candle")
    fun cancelRunningOrder(@Header("Authorization") head: String = SharedPreferencesUtils.getString("Token"),
                           @Body bean: OrderOperationBean): Observable<ResponseBody>

    /**
     * 跑腿确认送达接口
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("j/distribution/rider/riderRunErrandsController/success")
    fun sendRunningOrder(@Header("Authorization") head: String = SharedPreferencesUtils.getString("Token"),
                         @Body bean: OrderOperationBean): Observable<ResponseBody>
    //---------------------base64
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("j/distribution/rider/file/upload/base64")
    fun base64UploadImgToOss(
            @Header("Authorization") head: String = SharedPreferencesUtils.getString("Token"),
            @Body bean: Base64UploadBean): Observable<ResponseBody>

    @Multipart
    @POST("j/distribution/rider/file/upload")
    fun uploadImgToOss(
            @Header("Authorization") head: String = SharedPreferencesUtils.getString("Token"),
            @Part file: MultipartBody.Part): Observable<ResponseBody>

    //上传送达订单图片
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("j/distribution/rider/tOrderRider/uploadOrderImg")
    fun uploadOrderImg(
            @Header("Authorization") head: String = SharedPreferencesUtils.getString("Token"),
            @Body bean: OrderImgBean): Observable<ResponseBody>

    //上传跑腿订单图片
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("j/distribution/rider/riderRunErrandsController/uploadOrderImg")
    fun uploadRunningOrderImg(
            @Header("Authorization") head: String = SharedPreferencesUtils.getString("Token"),
            @Body bean: OrderImgBean): Observable<ResponseBody>

    //上报异常
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("j/distribution/rider/tOrderException/report")
    fun reportAbnormalOrder(
            @Header("Authorization") head: String = SharedPreferencesUtils.getString("Token"),
            @Body bean: AbnormalReportBean): Observable<ResponseBody>

    //修改订单状态updateOrderStatus
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("j/distribution/rider/order/updateOrderStatus")
    fun updateOrderStatus(
            @Header("Authorization") head: String = SharedPreferencesUtils.getString("Token"),
            @Body orderBean: OrderOperationBean?
    ): Observable<ResponseBody>

    /*---------------------提现规则---------------------*/
    @GET("j/distribution/rider/tRiderAccountWithdraws/getWithdrawsRuleByRiderId")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun getWithdrawalRule(
        @Header("Authorization") head: String = SharedPreferencesUtils.getString("Token")
    ): Observable<ResponseBody>

    /*---------------------提现列表---------------------*/
    @GET("j/distribution/rider/tRiderAccountWithdraws/page")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun getWithdrawalList(
        @Header("Authorization") head: String = SharedPreferencesUtils.getString("Token"),
        @QueryMap map: Map<String, String>
    ): Observable<ResponseBody>

    /*---------------------申请提现---------------------*/
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("j/distribution/rider/tRiderAccountWithdraws/apply")
    fun applyWithdrawal(
        @Header("Authorization") head: String = SharedPreferencesUtils.getString("Token"),
        @Body bean: ApplyWithdrawalBean?
    ): Observable<ResponseBody>

    /*---------------------绑定银行卡---------------------*/
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("j/distribution/rider/tRiderBank/binding")
    fun bindBankCard(
        @Header("Authorization") head: String = SharedPreferencesUtils.getString("Token"),
        @Body bean: BindBankCardBean?
    ): Observable<ResponseBody>

    /*---------------------获取银行卡---------------------*/
    @GET("j/distribution/rider/tRiderBank/queryRiderBankDetail")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun getRideBankCard(
        @Header("Authorization") head: String = SharedPreferencesUtils.getString("Token")
    ): Observable<ResponseBody>

    /*---------------------获取银行卡列表---------------------*/
    @GET("j/distribution/rider/tRiderBank/list")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun getRideBankCardList(
        @Header("Authorization") head: String = SharedPreferencesUtils.getString("Token")
    ): Observable<ResponseBody>


    /**
     *发送银行卡验证码
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("j/distribution/rider/tRiderBank/apply/send")
    fun getBankCode(
        @Header("Authorization") head: String = SharedPreferencesUtils.getString("Token"),
        @Body bean: BankCodeBean?
    ): Observable<ResponseBody>

    /**
     *校验银行卡验证码
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("j/distribution/rider/tRiderBank/apply/verify")
    fun authBankCode(
            @Header("Authorization") head: String = SharedPreferencesUtils.getString("Token"),
            @Body bean: BankCodeBean?
    ): Observable<ResponseBody>

    /**
     *提现设置验证码
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("j/distribution/rider/tRiderAccountWithdraws/apply/send")
    fun getAuthCode(
        @Header("Authorization") head: String = SharedPreferencesUtils.getString("Token"),
        @Body bean: CodeBean?
    ): Observable<ResponseBody>

    /**
     *校验验证码
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("j/distribution/rider/tRiderAccountWithdraws/apply/verify")
    fun verifyCode(
        @Header("Authorization") head: String = SharedPreferencesUtils.getString("Token"),
        @Body bean: CodeBean?
    ): Observable<ResponseBody>


    /**
     * 获取历史订单列表
     */
    @GET("j/distribution/rider/order/getHistoryOrderList")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun historyOrder(
        @Header("Authorization") head: String = SharedPreferencesUtils.getString("Token"),
        @QueryMap map: Map<String, String>): Observable<ResponseBody>

    /**
     * 获取历史订单详情
     */
    @GET("j/distribution/rider/order/getHistoryDetail")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun getHistoryOrderDetail(
        @Header("Authorization") head: String = SharedPreferencesUtils.getString("Token"),
        @QueryMap map: Map<String, String>): Observable<ResponseBody>

    /**
     * 获取人员信息
     */
    @GET("j/distribution/rider/tRider/detail")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun getRiderInfo(
        @Header("Authorization") head: String = SharedPreferencesUtils.getString("Token")
    ): Observable<ResponseBody>

    /**
     * 获取人员账户信息
     */
    @GET("j/distribution/rider/tRiderAccount/getRiderAccountByRiderId")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun getRiderAccountInfo(
        @Header("Authorization") head: String = SharedPreferencesUtils.getString("Token"),
        @QueryMap map: Map<String, String>): Observable<ResponseBody>

    /**
     * 获取每天的收益
     */
    @GET("j/distribution/rider/tRiderShareProfit/queryProfitByTime")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun getProfitByTime(
        @Header("Authorization") head: String = SharedPreferencesUtils.getString("Token"),
        @QueryMap map: Map<String, String>): Observable<ResponseBody>

    /**
     * 获取处罚单
     */
    @GET("j/distribution/rider/order/getPunishmentList")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun punishmenOrder(
        @Header("Authorization") head: String = SharedPreferencesUtils.getString("Token"),
        @QueryMap map: Map<String, String>): Observable<ResponseBody>

    /**
     * 获取总收益
     */
    @GET("j/distribution/rider/tRiderShareProfit/queryTotalProfit")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun getTotalProf(
        @Header("Authorization") head: String = SharedPreferencesUtils.getString("Token")
    ): Observable<ResponseBody>

    /**
     * 获取总处罚
     */
    @GET("j/distribution/rider/tRiderShareProfit/getTotalPunishCountAndTotalPunishMoney")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun getTotalPunish(
        @Header("Authorization") head: String = SharedPreferencesUtils.getString("Token")
    ): Observable<ResponseBody>

    /**
     * 获取取消订单数量
     */
    @GET("j/distribution/rider/order/cancel/count")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun getRiderGiveUpOrderCount(
        @Header("Authorization") head: String = SharedPreferencesUtils.getString("Token"),
        @QueryMap map: Map<String, String>): Observable<ResponseBody>


    /**
     * 获取首页订单数量列表
     */
    @GET("j/distribution/rider/order/count")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun getRiderOrderCount(
        @Header("Authorization") head: String = SharedPreferencesUtils.getString("Token"),
        @QueryMap map: Map<String, String>): Observable<ResponseBody>


    /**
     * 获取公告详情
     */
    @GET("j/distribution/rider/tSystemNotice/detail")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun getAnnouncementDetail(
        @Header("Authorization") head: String = SharedPreferencesUtils.getString("Token"),
        @QueryMap map: Map<String, String>): Observable<ResponseBody>

    /**
     * 获取公告列表
     */
    @GET("j/distribution/rider/systemNotice/page")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun getAnnouncementList(
        @Header("Authorization") head: String = SharedPreferencesUtils.getString("Token"),
        @QueryMap map: Map<String, String>): Observable<ResponseBody>

    /**
     * 获取未读消息
     */
    @GET("j/distribution/rider/systemNotice/unread")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun getUnRead(
        @Header("Authorization") head: String = SharedPreferencesUtils.getString("Token")
    ): Observable<ResponseBody>


    /**
     * 标记消息已读
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("j/distribution/rider/systemNotice/create/log")
    fun announcementRead(
        @Header("Authorization") head: String = SharedPreferencesUtils.getString("Token"),
        @Body bean: AnnouncementReadBean?
    ): Observable<ResponseBody>

    /**
     *上报微信信息
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("j/distribution/rider/tRoleAuthBind/saveRiderWechat")
    fun saveRiderWechat(
        @Header("Authorization") head: String = SharedPreferencesUtils.getString("Token"),
        @Body bean: WechatInfoBean?
    ): Observable<ResponseBody>


    /**
     * 获取即将过期的订单列表
     */
    @GET("j/distribution/rider/order/findRiderExpireOrders")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun getNewOverTimeOrder(
        @Header("Authorization") head: String = SharedPreferencesUtils.getString("Token"),
        @QueryMap map: Map<String, String>): Observable<ResponseBody>

    /**
     * 订单配送详情
     */
    @GET("j/distribution/rider/order/detail")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun getOrderDetail(
        @Header("Authorization") head: String = SharedPreferencesUtils.getString("Token"),
        @QueryMap map: Map<String, String>): Observable<ResponseBody>

    /**
     * 根据交易编号查询配送详情
     */
    @GET("/j/distribution/rider/order/detailByTransCode")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun getOrderDetailByCode(
        @Header("Authorization") head: String = SharedPreferencesUtils.getString("Token"),
        @QueryMap map: Map<String, String>): Observable<ResponseBody>

    /**
     * 骑手已送达订单数量
     */
    @GET("/j/distribution/rider/order/deliveryOrderDeliveredNum")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun deliveryOrderDeliveredNum(
        @Header("Authorization") head: String = SharedPreferencesUtils.getString("Token")
    ): Observable<ResponseBody>

    /**
     * 获取代拿设置
     */
    @GET("/j/distribution/rider/order/queryOpenRelayConfig")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun queryOpenRelayConfig(
        @Header("Authorization") head: String = SharedPreferencesUtils.getString("Token"),
        @QueryMap map: Map<String, String>): Observable<ResponseBody>


    /*----------查询条款版本---------*/
    @GET("/j/version/getTermVersion")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun getTermVersion(
        @Header("Authorization") head: String = SharedPreferencesUtils.getString("Token"),
        @QueryMap map: Map<String, String>): Observable<ResponseBody>


}
