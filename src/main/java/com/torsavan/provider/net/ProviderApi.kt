/*
 * Declares the Retrofit contract the merchant app uses to reach its backend. Each method maps one
 * HTTP verb and path to a call whose response arrives as an RxJava Observable of the raw OkHttp
 * ResponseBody, so any parsing into models happens in the code that subscribes. Almost every
 * method takes an Authorization header whose Kotlin default reads the value stored under "Token"
 * in paramDao at the moment of the call, so a token saved later is used by later calls without
 * being passed in. Request data travels as a @QueryMap, as a serialized @Body, or through the
 * single boolean @Path segment, and many reads send nothing but the header. A few methods send no
 * Authorization header or declare no Content-Type, and some paths are shared by several methods
 * that send different body types.
 */
package com.torsavan.provider.net

import client.torsavan_overseas.base.been.CommonHttpBeen
import client.torsavan_overseas.base.been.StreamHttpBean
import client.torsavan_overseas.base.been.merchant.ShopInfoDetailHttpBean
import client.torsavan_overseas.base.been.order.ChangeDistribution
import client.xiudian_overseas.base.ext.paramDao

import com.torsavan.provider.been.http.ActivityAddHttpBean
import com.torsavan.provider.been.http.ActivityDeleteHttpBean
import com.torsavan.provider.been.http.ActivityQueryHttpBean
import com.torsavan.provider.been.http.ActivityResultHttpBean
import com.torsavan.provider.been.http.ActivityRuleHttpBean
import com.torsavan.provider.been.http.AddPrinterConfig
import com.torsavan.provider.been.http.AppOperationHttpBean
import com.torsavan.provider.been.http.ApplyLogoutHttpBean
import com.torsavan.provider.been.http.ApplyWithdrawHttpBean
import com.torsavan.provider.been.http.CancelOrderHttpBean
import com.torsavan.provider.been.http.CaptchaSmsHttpBean
import com.torsavan.provider.been.http.CardScoreHttpBean
import com.torsavan.provider.been.http.ChangeCommentStatusHttpBean
import com.torsavan.provider.been.http.ChangeMealsNumHttpBean
import com.torsavan.provider.been.http.ChartHttpBean
import com.torsavan.provider.been.http.CommonStatusHttpBean
import com.torsavan.provider.been.http.CreateGiftHttpBean
import com.torsavan.provider.been.http.CreateShopLabelHttpBean
import com.torsavan.provider.been.http.DistributionConfigHttpBean
import com.torsavan.provider.been.http.DownLoadQRZipHttpBean
import com.torsavan.provider.been.http.ForgetHttpBean
import com.torsavan.provider.been.http.GetGoodsHttpBean
import com.torsavan.provider.been.http.GiftDeleteHttpBean
import com.torsavan.provider.been.http.GoodsCommentSaveHttpBean
import com.torsavan.provider.been.http.GoodsStateHttpBean
import com.torsavan.provider.been.http.LoginHttpBean
import com.torsavan.provider.been.http.MallShopConfigHttpBean
import com.torsavan.provider.been.http.MealHttpBean
import com.torsavan.provider.been.http.NewCustomerHttpBean
import com.torsavan.provider.been.http.NewCustomerStatistic
import com.torsavan.provider.been.http.OrderFinishHttpBean
import com.torsavan.provider.been.http.OrderOutBean
import com.torsavan.provider.been.http.PrinterAddHttpBean
import com.torsavan.provider.been.http.PrinterUpdateHttpBean
import com.torsavan.provider.been.http.ReplyShopCommentHttpBean
import com.torsavan.provider.been.http.RevenueHttpBean
import com.torsavan.provider.been.http.SaveRebateGoodsHttpBean
import com.torsavan.provider.been.http.SaveShopRoleHttpBean
import com.torsavan.provider.been.http.SaveStaffHttpBean
import com.torsavan.provider.been.http.ShopInfoHttpBean
import com.torsavan.provider.been.http.ShopInvoiceSystemHttpBean
import com.torsavan.provider.been.http.ShopOrderCountHttpBean
import com.torsavan.provider.been.http.ShopOrderDetailListHttpBean
import com.torsavan.provider.been.http.ShopSettleAccountHttpBean
import com.torsavan.provider.been.http.SwitchStaffHttpBean
import com.torsavan.provider.been.http.TableAddHttpBean
import com.torsavan.provider.been.http.ThirdShopInfoHttpBean
import com.torsavan.provider.been.http.TickedAddHttpBean
import com.torsavan.provider.been.http.TicketRemoveHttpBean
import com.torsavan.provider.been.http.UpdateManagerHttpBean
import com.torsavan.provider.been.http.UpdateOfflinePayHttpBean
import com.torsavan.provider.been.http.UpdateShopPasswordHttpBean
import com.torsavan.provider.been.http.UpdateShopTelHttpBean
import com.torsavan.provider.been.http.merchant.BaseShopInfoHttpBeen
import com.torsavan.provider.been.http.merchant.TableBindQrHttpBean
import com.torsavan.provider.been.http.merchant.TableDeleteMealHttpBean
import com.torsavan.provider.been.http.merchant.TakeawayDistributionHttpBean

import io.reactivex.Observable

import java.util.ArrayList

import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap

/**
 * Retrofit builds the implementation of this interface at runtime, so the annotations are the
 * whole specification of each request and the methods have no bodies. Paths that begin with "/"
 * resolve against the host root of the base URL and drop any path it carries. Paths without the
 * slash, such as the login and comment-list paths, are appended to the base URL's path, so a
 * change to the base URL affects the two groups differently. The Authorization defaults are
 * applied by Kotlin at the call site, which means Java callers must pass the header explicitly.
 */
interface ProviderApi {
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/general/v1/auth/shopLogin")
    fun shopLogin(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @Body loginHttpBean: LoginHttpBean
    ): Observable<ResponseBody>

    /**
     * Takes only the LoginHttpBean and has no Authorization parameter, so it can be called before
     * any token exists. Its path has no leading slash, so it is resolved relative to the base
     * URL's own path rather than the host root. It shares the request type with shopLogin, so any
     * field added to or removed from LoginHttpBean changes both requests at once.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("general/v1/Auth/login")
    fun login(@Body loginHttpBean: LoginHttpBean): Observable<ResponseBody>

    /**
     * 获得帐号列表
     */
    @GET("/j/scanOrder/accountInfo")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun accountInfo(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @QueryMap map: Map<String, String>
    ): Observable<ResponseBody>

    /**
     * 获取帐号统计数据
     */
    @GET("/j/scanOrder/accountsCount")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun accountsCount(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @QueryMap map: Map<String, String>
    ): Observable<ResponseBody>

    /**
     * 获取订单列表
     */
    @GET("/order/v1/order/getOrderList")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun orderList(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @QueryMap map: Map<String, String>
    ): Observable<ResponseBody>

    /**
     * 获取商品
     */
    @POST("/j/scanOrder/getGoods")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun getGoods(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @Body getGoodsHttpBean: GetGoodsHttpBean
    ): Observable<ResponseBody>

    /**
     * 获得首页统计数据
     */
    @GET("/j/scanOrder/getAppIndex")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun getStatistics(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @QueryMap map: Map<String, String>
    ): Observable<ResponseBody>

    /**
     * 首页收入统计数据Chart
     */
    @POST("/j/scanOrder/getAppIndexTrend")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun incomeStaticsCharts(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @Body chartHttpBean: ChartHttpBean
    ): Observable<ResponseBody>

    /**
     *  查看营业额
     */
    @POST("/j/scanOrder/getRevenue")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun getRevenue(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @Body revenueHttpBean: RevenueHttpBean
    ): Observable<ResponseBody>

    /**
     * 退款申请列表
     */
    @GET("/order/v1/order/getApplyRefundList")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun getApplyRefundList(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @QueryMap map: Map<String, String>
    ): Observable<ResponseBody>


    /**
     * 部分退款
     */
    @GET("/account/v1/Refund/partialOrder")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun partialOrder(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @QueryMap map: Map<String, String>
    ): Observable<ResponseBody>

    /**
     * 获取店铺状态
     */
    @GET("/j/meituan/shopSate")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun getShopState(
        @Header("Authorization") head: String = paramDao.getValue("Token")
    ): Observable<ResponseBody>

    /**
     * 申请提现
     */
    @POST("/mch/v2/Fund/applyWithdraw")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun applyWithdraw(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @Body applyWithdrawHttpBean: ApplyWithdrawHttpBean
    ): Observable<ResponseBody>


    /**
     * app切换美团商家的接口
     */
    @GET("/j/meituan/appAuthToken")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun appAuthToken(
        @Header("Authorization") head: String = paramDao.getValue("Token")
    ): Observable<ResponseBody>


    /**
     * 美团解绑接口
     */
    @GET("/j/meituan/shopUnBind")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun shopUnBind(
        @Header("Authorization") head: String = paramDao.getValue("Token")
    ): Observable<ResponseBody>

    /**
     * 美团菜品列表
     */
    @GET("/j/meituan/dishList")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun dishList(
        @Header("Authorization") head: String = paramDao.getValue("Token")
    ): Observable<ResponseBody>

    /**
     * 打印订单
     */
    @POST("shop/v1/Order/printOrder")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun printOrder(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @Body cancelOrderHttpBean: CancelOrderHttpBean
    ): Observable<ResponseBody>

    /**
     *退款接口
     */
    @POST("/order/v3/OrderEvent/shopRefund")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun shopRefund(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @Body cancelOrderHttpBean: CancelOrderHttpBean
    ): Observable<ResponseBody>

    /**
     *接单
     */
    @POST("/order/v1/OrderEvent/acceptOrder")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun acceptOrder(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @Body cancelOrderHttpBean: CancelOrderHttpBean
    ): Observable<ResponseBody>


    /**
     *取消订单
     */
    @POST("/order/v2/OrderEvent/cancelOrder")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun cancelOrder(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @Body cancelOrderHttpBean: CancelOrderHttpBean
    ): Observable<ResponseBody>

    /**
     * 修改订单配送方式
     */
    @POST("/order/v2/OrderEvent/changeDistribution")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun changeDistribution(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @Body changeDistribution: ChangeDistribution
    ): Observable<ResponseBody>

    /**
     *完成 全新配送
     */
    @POST("/order/v1/OrderEvent/setOrderArrived")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun setOrderArrived(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @Body cancelOrderHttpBean: CancelOrderHttpBean
    ): Observable<ResponseBody>

    /**
     *完成订单
     */
    @POST("/j/shopOrderDetail/finish")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun orderFinish(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @Body orderFinishHttpBean: OrderFinishHttpBean
    ): Observable<ResponseBody>


    /**
     *配送订单
     */
    @POST("/order/v1/OrderEvent/mealOrder")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun setOrderOut(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @Body orderOutBean: OrderOutBean
    ): Observable<ResponseBody>

    /**
     * 获取订单数量
     */
    @POST("/order/v1/order/getShopOrderCount")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun getShopOrderCount(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @Body shopOrderCountHttpBean: ShopOrderCountHttpBean
    ): Observable<ResponseBody>


    /**
     *查询订单部分接口
     */
    @POST("/j/shopOrderDetail/appScanOrderList")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun appScanOrderList(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @Body shopOrderDetailListHttpBean: ShopOrderDetailListHttpBean
    ): Observable<ResponseBody>

    /**
     * 外卖订单列表
     */
    @GET("/j/shopOrderDetail/appTakeAwayList")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun appTakeAwayList(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @QueryMap map: Map<String, String>
    ): Observable<ResponseBody>

    /**
     * 获取未读信息
     */
    @GET("/j/shopOrderDetail/getUnread")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun getUnread(
        @Header("Authorization") head: String = paramDao.getValue("Token")
    ): Observable<ResponseBody>


    /**
     * 获取已结账单列表
     */
    @GET("/j/shopOrderDetail/listShop")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun shopOrderDetailList(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @QueryMap map: Map<String, String>
    ): Observable<ResponseBody>


    /**
     * 获取蓝牙打印机列表
     */
    @GET("/j/mch_printer/queryBlutionPrinter")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun queryBlutionPrinter(
        @Header("Authorization") head: String = paramDao.getValue("Token")
    ): Observable<ResponseBody>


    /**
     * 账单盈亏 获取店堂账单列表
     */
    @GET("/j/accountBook/queryLobbyListByApp")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun queryLobbyListByApp(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @QueryMap map: Map<String, String>
    ): Observable<ResponseBody>


    /**
     * 账单盈亏 获取商家账单信息
     */
    @GET("/j/accountBook/getSettleAccountLogByApp")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun getSettleAccountLogByApp(
        @Header("Authorization") head: String = paramDao.getValue("Token")
    ): Observable<ResponseBody>


    /**
     * 账单盈亏 根据结账公司名字分类查看盈亏列表
     */
    @GET("/j/accountBook/getSettleAccountItemLogByApp")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun getSettleAccountItemLogByApp(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @QueryMap map: Map<String, String>
    ): Observable<ResponseBody>


    /**
     * 账单盈亏 外卖平台账单列表
     */
    @GET("/j/accountBook/getTakeawayOrderInfoByApp")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun getTakeawayOrderInfoByApp(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @QueryMap map: Map<String, String>
    ): Observable<ResponseBody>

    /**
     * 账单盈亏 外卖退款
     */
    @GET("/j/accountBook/getTakeawayRefundByApp")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun getTakeawayRefundByApp(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @QueryMap map: Map<String, String>
    ): Observable<ResponseBody>


    /**
     * 账单盈亏 获取主账单内容
     */
    @GET("/j/accountBook/queryTakeawayByApp")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun queryTakeawayByApp(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @QueryMap map: Map<String, String>
    ): Observable<ResponseBody>


    /**
     * 账单盈亏 根据结账公司分类查看
     */
    @GET("/j/accountBook/getTakeawayOrderInfo")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun getTakeawayOrderInfo(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @QueryMap map: Map<String, String>
    ): Observable<ResponseBody>

    /**
     * 账单盈亏 获取账本信息
     */
    @GET("/j/accountBook/getAccountBookInfo")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun getAccountBookInfo(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @QueryMap map: Map<String, String>
    ): Observable<ResponseBody>


    /**
     * 获取商家设置信息
     */
    @POST("/j/select_shop_and_order_and_take_away_info")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun getMerchantSettingInfo(
        @Header("Authorization") head: String = paramDao.getValue("Token")
    ): Observable<ResponseBody>


    /**
     * 提交配送信息
     */
    @POST("/j/order_and_takeaway_info_add")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun setTakeawayDistribution(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @Body takeawayDistributionHttpBean: TakeawayDistributionHttpBean
    ): Observable<ResponseBody>


    /**
     * 获取店堂账单信息
     */
    @GET("/j/accountBook/getLobbyOrderInfoByApp")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun getLobbyOrderInfoByApp(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @QueryMap map: Map<String, String>
    ): Observable<ResponseBody>

    /**
     * 餐饮 设置餐位费的接口/j/table/setMealFee
     */
    @POST("/j/table/setMealFee")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun setMealFee(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @Body mealHttpBean: MealHttpBean
    ): Observable<ResponseBody>

    /**
     * app获取首页的参数信息接口
     */
    @GET("/j/shopOrderDetail/homePage")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun homePage(
        @Header("Authorization") head: String = paramDao.getValue("Token")
    ): Observable<ResponseBody>

    /**
     * app获取首页的相关信息
     */
    @GET("/j/into/params")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun backInfoList(
        @Header("Authorization") head: String = paramDao.getValue("Token")
    ): Observable<ResponseBody>

    /**
     * 按店铺绑定二维码
     */
    @GET("/j/table/bandingQrCodeByShopId")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun bandingQrCodeByShopId(
        @Header("Authorization") head: String = paramDao.getValue("Token"), @QueryMap map: Map<String, String>
    ): Observable<ResponseBody>

    /**
     * 餐桌绑定二维码
     */
    @POST("/j/table/tableBindQr")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun tableBindQr(
        @Header("Authorization") head: String = paramDao.getValue("Token"), @Body tableBindQrHttpBean: TableBindQrHttpBean
    ): Observable<ResponseBody>

    /**
     * 蓝牙打印的接口
     */
    @GET("/j/print/bluetoothPrint")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun bluetoothPrint(
        @Header("Authorization") head: String = paramDao.getValue("Token"), @QueryMap map: Map<String, String>
    ): Observable<ResponseBody>


    /**
     * 获取餐位费
     */
    @GET("j/table/shopEstimate")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun shopEstimate(
        @Header("Authorization") head: String = paramDao.getValue("Token"), @QueryMap map: Map<String, String>
    ): Observable<ResponseBody>


    /**
     * 获取蓝牙打印机设置信息
     */
    @GET("/j/mch_printer/query")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun queryPrinting(
        @Header("Authorization") head: String = paramDao.getValue("Token")
    ): Observable<ResponseBody>

    /**
     * 删除打印机
     */
    @GET("/j/mch_printer/delete")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun deletePrinting(
        @Header("Authorization") head: String = paramDao.getValue("Token"), @QueryMap map: Map<String, String>
    ): Observable<ResponseBody>

    /**
     * 添加打印机
     */
    @POST("/j/mch_printer/add")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun addPrinting(
        @Header("Authorization") head: String = paramDao.getValue("Token"), @Body printerAddHttpBean: PrinterAddHttpBean
    ): Observable<ResponseBody>

    /**
     * 更新打印机 /j/mch_printer/updateNumber
     */
    @POST("/j/mch_printer/updateNumber")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun updateNumber(
        @Header("Authorization") head: String = paramDao.getValue("Token"), @Body printerAddHttpBean: PrinterAddHttpBean
    ): Observable<ResponseBody>

    /**
     * 更新打印机设置
     */
    @POST("/j/mch_printer/update")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun updatePrinting(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @Body printerUpdateHttpBean: PrinterUpdateHttpBean
    ): Observable<ResponseBody>

    /**
     * 查询打印机品牌
     */
    @GET("/j/mch_printer/queryAllPrinterBrand")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun queryAllPrinterBrand(
        @Header("Authorization") head: String = paramDao.getValue("Token")
    ): Observable<ResponseBody>

    /**
     * 上传餐位费接口的信息/j/shop_info/changeMealsNumber
     */
    @POST("/j/shop_info/changeMealsNumber")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun changeMealsNumber(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @Body changeMealsNumHttpBean: ChangeMealsNumHttpBean
    ): Observable<ResponseBody>

    /**
     * 获取线下支付设置/j/shop_info/getOfflinePay
     */
    @GET("/j/shop_info/getOfflinePay")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun getOfflinePay(
        @Header("Authorization") head: String = paramDao.getValue("Token")
    ): Observable<ResponseBody>

    /**
     * 更新线下支付设置/j/shop_info/updateOfflinePay
     */
    @POST("/j/shop_info/updateOfflinePay")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun updateOfflinePay(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @Body updateOfflinePayHttpBean: UpdateOfflinePayHttpBean
    ): Observable<ResponseBody>

    /**
     * 创建店铺标签/j/shop_info/createShopLabel
     */
    @POST("/j/shop_info/createShopLabel")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun createShopLabel(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @Body createShopLabelHttpBean: CreateShopLabelHttpBean
    ): Observable<ResponseBody>

    /**
     * 更新店铺状态/j/shop_info/updateShopStatus
     */
    @POST("/j/shop_info/updateShopStatus")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun updateShopStatus(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @Body commonStatusHttpBean: CommonStatusHttpBean
    ): Observable<ResponseBody>

    /**
     * 获取模板/j/table/getTemplates
     */
    @GET("/j/table/getTemplates")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun getTemplates(
        @Header("Authorization") head: String = paramDao.getValue("Token"), @QueryMap map: Map<String, String>
    ): Observable<ResponseBody>

    /**
     * 获取餐桌添加信息/j/table/add
     */
    @GET("/j/table/add")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun getTableAdd(
        @Header("Authorization") head: String = paramDao.getValue("Token")
    ): Observable<ResponseBody>

    /**
     * 添加餐桌/j/table/add
     */
    @POST("/j/table/add")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun tableAdd(
        @Header("Authorization") head: String = paramDao.getValue("Token"), @Body tableAddHttpBean: TableAddHttpBean
    ): Observable<ResponseBody>

    /**
     * 餐桌列表/j/table/list
     */
    @GET("/j/table/list")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun tableList(
        @Header("Authorization") head: String = paramDao.getValue("Token"), @QueryMap map: Map<String, String>
    ): Observable<ResponseBody>

    /**
     * 删除餐桌
     */
    @POST("/j/table/delete")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun tableDelete(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @Body tableDeleteMealHttpBean: TableDeleteMealHttpBean
    ): Observable<ResponseBody>

    /**
     * 地图周边搜索/j/map_search/around
     */
    @GET("/j/map_search/around")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun mapSearchAround(
        @Header("Authorization") head: String = paramDao.getValue("Token"), @QueryMap map: Map<String, String>
    ): Observable<ResponseBody>

    /**
     * 地图关键字搜索/j/map_search/text
     */
    @GET("/j/map_search/text")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun mapSearchText(
        @Header("Authorization") head: String = paramDao.getValue("Token"), @QueryMap map: Map<String, String>
    ): Observable<ResponseBody>


    /**
     * 查询打印机设置
     */
    @POST("/j/mch_printer_config/query")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun queryPrinterConfig(
        @Header("Authorization") head: String = paramDao.getValue("Token")
    ): Observable<ResponseBody>


    /**
     * 更新打印机设置
     */
    @GET("/j/mch_printer_config/update")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun updateyPrinterConfig(
        @Header("Authorization") head: String = paramDao.getValue("Token"), @QueryMap map: Map<String, String>
    ): Observable<ResponseBody>

    /**
     * 添加打印机配置 /j/mch_printer_config/add
     */
    @POST("/j/mch_printer_config/add")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun addPrinterConfig(
        @Header("Authorization") head: String = paramDao.getValue("Token"), @Body addPrinterConfig: AddPrinterConfig
    ): Observable<ResponseBody>

    /**
     * 获取广告 /j/spread_material/queryByType
     */
    @GET("/j/spread_material/queryByType")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun queryByType(
        @Header("Authorization") head: String = paramDao.getValue("Token"), @QueryMap map: Map<String, String>
    ): Observable<ResponseBody>

    /**
     * 获取账户余额 /mall/v1/shopBalance/getShopBalanceIndex
     */
    @GET("/mall/v1/shopBalance/getShopBalanceIndex")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun getShopBalanceIndex(
        @Header("Authorization") head: String = paramDao.getValue("Token"), @QueryMap map: Map<String, String>
    ): Observable<ResponseBody>


    /**
     * 上传文件
     */
    @POST("/alone/v1/Upload/uploadImageBase64?scope=user&from=xxsh")
    fun upLoadImage(
        @Body streamHttpBean: StreamHttpBean
    ): Observable<ResponseBody>

    /**
     * 提现记录 /mch/v2/Fund/listWithdraws
     */
    @GET("/mch/v2/Fund/listWithdraws")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun listWithdraws(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @QueryMap map: Map<String, String>
    ): Observable<ResponseBody>

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/j/table/downloadFromApp")
    fun downloadQRzip(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @Body downLoadQRZipHttpBean: DownLoadQRZipHttpBean
    ): Observable<ResponseBody>


    /**
     * 获取全部区域 /api/common/getAllArea
     */
    @GET("/api/common/getAllArea")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun getAllArea(
        @Header("Authorization") head: String = paramDao.getValue("Token")
    ): Observable<ResponseBody>


    /**
     * 获取评论分组 /mch/v1/Comment/getCommentListGroup
     */
    @GET("/mch/v1/Comment/getCommentListGroup")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun getCommentListGroup(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @QueryMap map: Map<String, String>
    ): Observable<ResponseBody>

    /**
     * 获取评论列表 /shop/v1/Comment/getCommentList
     */
    @GET("shop/v1/Comment/getCommentList")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun getCommentList(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @QueryMap map: Map<String, String>
    ): Observable<ResponseBody>

    /**
     * 配置端预览 /mall/v1/ShopInfo/getShopInfo
     */
    @GET("/mall/v1/ShopInfo/getShopInfo")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun getShopInfo(
        @Header("Authorization") head: String = paramDao.getValue("Token")
    ): Observable<ResponseBody>

    /**
     * 删除评论 /mch/v1/Comment/delGoodsComment
     */
    @GET("/mch/v1/Comment/delGoodsComment")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun delGoodsComment(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @QueryMap map: Map<String, String>
    ): Observable<ResponseBody>

    /**
     * 保存店铺评论 /api/UserInfo/saveShopComment
     */
    @POST("/api/UserInfo/saveShopComment")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun saveShopComment(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @Body goodsCommentSaveHttpBean: GoodsCommentSaveHttpBean
    ): Observable<ResponseBody>

    /**
     * 修改评论状态 /order/v1/Comment/changeCommentLogState
     */
    @POST("/order/v1/Comment/changeCommentLogState")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun changeCommentLogState(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @Body changeCommentStatusHttpBean: ChangeCommentStatusHttpBean
    ): Observable<ResponseBody>

    /**
     * 配置端预览 /mall/v2/Goods/getShopSortsV2
     */
    @GET("/mall/v2/Goods/getShopSortsV2")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun getShopSortsV2(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @QueryMap map: Map<String, String>
    ): Observable<ResponseBody>


    /**
     * 配置端预览 /mall/v1/GoodsManage/getShopGoodsList
     */
    @GET("/mall/v1/GoodsManage/getShopGoodsList")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun getShopGoodsList(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @QueryMap map: Map<String, String>
    ): Observable<ResponseBody>

    /**
     * 获取店铺全部商品 /mall/v1/GoodsManage/getShopAllGoods
     */
    @GET("/mall/v1/GoodsManage/getShopAllGoods")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun getShopAllGoods(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @QueryMap map: Map<String, String>
    ): Observable<ResponseBody>


    /**
     * 获取进账统计 /order/v1/Statistics/getShopInSpreadDailyCount
     */
    @GET("/order/v1/Statistics/getShopInSpreadDailyCount")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun getShopInSpreadDailyCount(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @QueryMap map: Map<String, String>
    ): Observable<ResponseBody>

    /**
     * 获取财务信息 /order/v1/Statistics/getShopFinanceCountInTime
     */
    @GET("/order/v1/Statistics/getShopFinanceCountInTime")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun getShopFinanceCountInTime(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @QueryMap map: Map<String, String>
    ): Observable<ResponseBody>


    /**
     * 获取经营数据 /order/v1/Statistics/getShopStatisticsByTime
     */
    @GET("/order/v1/Statistics/getShopStatisticsByTime")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun getShopStatisticsByTime(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @QueryMap map: Map<String, String>
    ): Observable<ResponseBody>


    /**
     * 回复评论 /mch/v1/Comment/replyGoodsComment
     */
    @GET("/mch/v1/Comment/replyGoodsComment")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun replyGoodsComment(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @QueryMap map: Map<String, String>
    ): Observable<ResponseBody>

    /**
     * 回复店铺评论 /shop/v1/Comment/replyShopComment
     */
    @POST("/shop/v1/Comment/replyShopComment")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun replyShopCommen(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @Body replyShopCommentHttpBean: ReplyShopCommentHttpBean
    ): Observable<ResponseBody>

    /**
     * 集点卡 mch/v1/ScoreCard/getCardScoreRule
     */
    @GET("/mch/v1/ScoreCard/getCardScoreRule")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun getCardScoreRule(
        @Header("Authorization") head: String = paramDao.getValue("Token")
    ): Observable<ResponseBody>

    /**
     * 集点卡 mch/v1/ScoreCard/saveCardScoreRule
     */
    @POST("/mch/v1/ScoreCard/saveCardScoreRule")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun saveCardScoreRule(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @Body cardScoreHttpBean: CardScoreHttpBean
    ): Observable<ResponseBody>


    /**
     * 商家团队 /mall/v1/shopStaff/getShopStaffList
     */
    @GET("/mall/v1/shopStaff/getShopStaffList")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun getShopStaffList(
        @Header("Authorization") head: String = paramDao.getValue("Token")
    ): Observable<ResponseBody>

    /**
     * 根据角色查看账户 /mall/v1/shopStaff/getShopStaff
     */
    @GET("/mall/v1/shopStaff/getShopStaff")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun getShopStaff(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @QueryMap map: Map<String, String>
    ): Observable<ResponseBody>

    /**
     * 商家配置权限角色列表 /mall/v1/shopStaff/getShopRoleList
     */
    @GET("/mall/v1/shopStaff/getShopRoleList")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun getShopRoleList(
        @Header("Authorization") head: String = paramDao.getValue("Token")
    ): Observable<ResponseBody>

    /**
     * 商家配置权限字段 /mall/v1/shopStaff/getShopRole
     */
    @GET("/mall/v1/shopStaff/getShopRole")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun getShopRole(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @QueryMap map: Map<String, String>
    ): Observable<ResponseBody>

    /**
     * 配置-修改密码 /mall/v1/ShopManager/updateShopPassword
     */
    @POST("/mall/v1/ShopManager/updateShopPassword")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun updateShopPassword(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @Body updateShopPasswordHttpBean: UpdateShopPasswordHttpBean
    ): Observable<ResponseBody>

    /**
     * 配置-修改手机号 /mall/v1/ShopManager/updateShopTel
     */
    @POST("/mall/v1/ShopManager/updateShopTel")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun updateShopTel(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @Body updateShopTelHttpBean: UpdateShopTelHttpBean
    ): Observable<ResponseBody>

    /**
     * 商家账户余额 /mall/v2/shopBalance/getShopSettleAccount
     */
    @GET("/mall/v2/shopBalance/getShopSettleAccount")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun getShopSettleAccount(
        @Header("Authorization") head: String = paramDao.getValue("Token"),@QueryMap map: Map<String, String>
    ): Observable<ResponseBody>

    /**
     * 商家配置 发票开关 /mall/v2/shopInfo/setShopInvoiceSystem
     */
    @POST("/mall/v2/shopInfo/setShopInvoiceSystem")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun setShopInvoiceSystem(
        @Header("Authorization") head: String = paramDao.getValue("Token"),@Body invoiceSystemHttpBean: ShopInvoiceSystemHttpBean
    ): Observable<ResponseBody>

    /**
     * 商家配置 获取发票开关 /mall/v2/shopInfo/getShopInvoiceSystem
     */
    @GET("/mall/v2/shopInfo/getShopInvoiceSystem")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun getShopInvoiceSystem(
        @Header("Authorization") head: String = paramDao.getValue("Token")
    ): Observable<ResponseBody>

    /**
     * 获取商家配送设置 /mall/v2/MallShop/getMallShopConfig
     */
    @GET("/mall/v2/MallShop/getMallShopConfig")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun getMallShopConfig(
        @Header("Authorization") head: String = paramDao.getValue("Token"),@QueryMap map: Map<String, String>
    ): Observable<ResponseBody>

    /**
     * 商家配送设置 /mall/v2/MallShop/setMallShopConfig
     */
    @POST("/mall/v2/MallShop/setMallShopConfig")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun setMallShopConfig(
        @Header("Authorization") head: String = paramDao.getValue("Token"),@Body mallShopConfigHttpBean: MallShopConfigHttpBean
    ): Observable<ResponseBody>

    /**
     * 商家配置 商家分类 /mall/v1/ShopCate/saveCateChild
     */
    @GET("/mall/v1/ShopCate/saveCateChild")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun saveCateChild(
        @Header("Authorization") head: String = paramDao.getValue("Token")
    ): Observable<ResponseBody>

    /**
     * 商家配置 商家分类 /mall/v1/ShopCate/saveCate
     */
    @POST("/mall/v1/ShopCate/saveCate")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun saveCate(
        @Header("Authorization") head: String = paramDao.getValue("Token")
    ): Observable<ResponseBody>

    /**
     * 切换商品状态 /mall/v1/GoodsManage/shopSwitchGoodsState
     */
    @POST("/mall/v1/GoodsManage/shopSwitchGoodsState")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun shopSwitchGoodsState(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @Body goodsStateHttpBean: GoodsStateHttpBean
    ): Observable<ResponseBody>

    /**
     * 商家配置 设置结账公司 /mall/v1/ShopManager/setShopSettleAccount
     */
    @POST("/mall/v1/ShopManager/setShopSettleAccount")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun setShopSettleAccount(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @Body shopSettleAccountHttpBean: ShopSettleAccountHttpBean
    ): Observable<ResponseBody>


    /**
     * 商家配置-公告列表 j/shopNotice/getShopNoticeList
     */
    @GET("/j/shopNotice/getShopNoticeList")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun getShopNoticeList(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @QueryMap map: Map<String, String>
    ): Observable<ResponseBody>


    /**
     * 商家配置-公告详情 //j/shopNotice/getShopNotice
     */
    @GET("/j/shopNotice/getShopNotice")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun getShopNotice(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @QueryMap map: Map<String, String>
    ): Observable<ResponseBody>


    /**
     * 获取门店认证信息 //j/t_shop_ext/queryShopInfoWrite
     */
    @GET("/j/t_shop_ext/queryShopInfoWrite")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun queryShopInfoWrite(
        @Header("Authorization") head: String = paramDao.getValue("Token")
    ): Observable<ResponseBody>

    /**
     * 提交门店基础信息 /j/shop_basic_info_add
     */
    @POST("/j/shop_basic_info_add")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun shopBasicInfoAdd(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @Body baseShopInfoHttpBeen: BaseShopInfoHttpBeen
    ): Observable<ResponseBody>

    /**
     * 保存门店信息 j/t_shop_ext/saveShopExtInfoFromApp
     */
    @POST("/j/t_shop_ext/saveShopExtInfoFromApp")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun saveShopExtInfoFromApp(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @Body shopInfoDetailHttpBean: ShopInfoDetailHttpBean
    ): Observable<ResponseBody>

    /**
     * 保存门店认证信息 /j/t_shop_ext/saveShopExtAnaUpload
     */
    @POST("/j/t_shop_ext/saveShopExtAnaUpload")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun saveShopExtAnaUpload(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @Body shopInfoDetailHttpBean: ShopInfoDetailHttpBean
    ): Observable<ResponseBody>

    /**
     * 修改门店帐号 /mall/v3/shop/updateManager
     */
    @POST("/mall/v3/shop/updateManager")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun updateManager(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @Body updateManagerHttpBean: UpdateManagerHttpBean
    ): Observable<ResponseBody>


    /**
     * 保存店铺扩展信息 /j/t_shop_ext/saveShopExt
     */
    @POST("/j/t_shop_ext/saveShopExt")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun saveShopExt(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @Body shopInfoDetailHttpBean: ShopInfoDetailHttpBean
    ): Observable<ResponseBody>


    /**
     * 查看 门店是否完善 j/t_shop_ext/queryShopPicWrite
     */
    @GET("/j/t_shop_ext/queryShopPicWrite")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun queryShopPicWrite(
        @Header("Authorization") head: String = paramDao.getValue("Token")
    ): Observable<ResponseBody>


    /**
     * 保存店铺资料 /j/t_shop_ext/saveShopExtPicFromApp
     */
    @POST("/j/t_shop_ext/saveShopExtPicFromApp")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun saveShopExtPicFromApp(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @Body shopInfoDetailHttpBean: ShopInfoDetailHttpBean
    ): Observable<ResponseBody>


    /**
     * 获取认证信息 /j/t_shop_ext/queryShopExtInfo
     */
    @GET("/j/t_shop_ext/queryShopExtInfo")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun queryShopExtInfo(
        @Header("Authorization") head: String = paramDao.getValue("Token")
    ): Observable<ResponseBody>


    /**
     * 获取 商家 分类列表 /mall/v1/Shop/getShopCate
     */
    @GET("/mall/v1/Shop/getShopCate")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun getShopCate(
        @Header("Authorization") head: String = paramDao.getValue("Token")
    ): Observable<ResponseBody>

    /**
     * 保存团队成员列表 /mall/v1/shopStaff/saveShopStaff
     */
    @POST("/mall/v1/shopStaff/saveShopStaff")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun saveShopStaff(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @Body saveStaffHttpBean: SaveStaffHttpBean
    ): Observable<ResponseBody>

    /**
     * 切换团队成员列表状态接口 /mall/v1/shopStaff/switchShopStaffState
     */
    @POST("/mall/v1/shopStaff/switchShopStaffState")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun switchShopStaffState(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @Body switchStaffHttpBean: SwitchStaffHttpBean
    ): Observable<ResponseBody>

    /**
     * 保存角色接口 /mall/v1/shopStaff/saveShopRole
     */
    @POST("/mall/v1/shopStaff/saveShopRole")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun saveShopRole(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @Body saveShopRoleHttpBean: SaveShopRoleHttpBean
    ): Observable<ResponseBody>

    /**
     * 删除角色接口 /mall/v1/shopStaff/delShopRole
     */
    @POST("/mall/v1/shopStaff/delShopRole")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun delShopRole(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @Body shopRoleHttpBean: SaveShopRoleHttpBean
    ): Observable<ResponseBody>

    /**
     * 保存 商家名称头像 /mall/v1/Shop/saveShopInfo
     */
    @POST("/mall/v1/Shop/saveShopInfo")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun saveShopInfo(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @Body shopInfoHttpBean: ShopInfoHttpBean
    ): Observable<ResponseBody>


    /**
     * 获取商家扩展信息 /mall/v1/ShopManager/getShopExt
     */
    @GET("/mall/v1/ShopManager/getShopExt")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun getShopExt(
        @Header("Authorization") head: String = paramDao.getValue("Token")
    ): Observable<ResponseBody>


    /**
     * 上传素材 /j/t_shop_ext/uploadMaterialFromApp
     */
    @POST("/j/t_shop_ext/uploadMaterialFromApp")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun uploadMaterialFromApp(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @Body commonHttpBeen: CommonHttpBeen
    ): Observable<ResponseBody>


    /**
     * 获取配送条款版本
     */
    @GET("j/distribution/rider/tDistributionTermVersion/getVersion")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun getTermVersion(
        @Header("Authorization") head: String = paramDao.getValue("Token"), @QueryMap map: Map<String, String>
    ): Observable<ResponseBody>


    /**
     * 校验登录区域
     */
    @GET("j/distribution_plat_area/verifyDistributionPlatAndCity")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun verifyDistributionPlatAndCity(
        @Header("Authorization") head: String = paramDao.getValue("Token"), @QueryMap map: Map<String, String>
    ): Observable<ResponseBody>


    /**
     * 发送验证码
     */
    @POST("/j/sms/sendCaptchaSms")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun sendCaptchaSms(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @Body captchaSmsHttpBean: CaptchaSmsHttpBean
    ): Observable<ResponseBody>

    /**
     * 找回密码
     */
    @POST("/general/v2/Auth/getBackPassword")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun getBackPassword(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @Body forgetHttpBean: ForgetHttpBean
    ): Observable<ResponseBody>

    /**
     * app操作相关的配置，点击的次数和活跃的次数
     */
    @POST("/j/app_operation/query")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun queryAppOperation(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @Body appOperationHttpBean: AppOperationHttpBean
    ): Observable<ResponseBody>


    /**
     * 获取财务佣金
     */
    @GET("/finance/v1/Finance/getFinanceCommission")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun getFinanceCommission(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @QueryMap map: Map<String, String>
    ): Observable<ResponseBody>

    /**
     * 订单统计
     */
    @GET("/order/v1/Statistics/shopAccountDetails")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun shopAccountDetails(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @QueryMap map: Map<String, String>
    ): Observable<ResponseBody>

    /**
     * 送时间等配送信息
     */
    @GET("/j/shopOrderDetail/queryQuickBusinessTime")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun queryQuickBusinessTime(
        @Header("Authorization") head: String = paramDao.getValue("Token")
    ): Observable<ResponseBody>

    /**
     * 获取评论申诉列表
     */
    @GET("/order/v1/CommentAppeal/listCommentAppeals")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun listCommentAppeals(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @QueryMap map: Map<String, String>
    ): Observable<ResponseBody>

    /**
     * 获取订单配送费的接口
     */
    @GET("/statistics/v1/Deliver/sumStatistic")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun sumStatistic(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @QueryMap map: Map<String, String>
    ): Observable<ResponseBody>


    /**
     * 获取银行账号是否需要更新的接口
     */
    @GET("/platform/v1/Agreement/getAgreementByStore/{status}")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun getAgreementByStore(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @Path("status") status: Boolean
    ): Observable<ResponseBody>


    /**
     * 获取订单配送费的接口
     */
    @GET("/mch/v1/distribution/getFeeCount")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun getFeeCount(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @QueryMap map: Map<String, String>
    ): Observable<ResponseBody>

    /**
     * 获取配送默认的设置
     */
    @GET("/mch/v1/Distribution/getDistributionConfig")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun getDistributionConfig(
        @Header("Authorization") head: String = paramDao.getValue("Token")
    ): Observable<ResponseBody>


    /**
     * 设置配送配置默认的设置
     */
    @POST("/mch/v1/Distribution/setDistributionConfig")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun setDistributionConfig(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @Body distributionConfigHttpBean: DistributionConfigHttpBean
    ): Observable<ResponseBody>

    /**
     * 获取集点卡的信息
     */
    @GET("/shop/v2/gift/getGiftList")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun getGiftList(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @QueryMap map: Map<String, String>
    ): Observable<ResponseBody>

    /**
     * 获取集点卡赠送记录接口
     */
    @GET("/mch/v1/gift/getGiftStatistics")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun getGiftStatistics(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @QueryMap map: Map<String, String>
    ): Observable<ResponseBody>

    /**
     * 获取集点卡的信息
     */
    @GET("/mch/v1/gift/getGiftInfo")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun getGiftInfo(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @QueryMap map: Map<String, String>
    ): Observable<ResponseBody>


    /**
     * 获取额满取折的列表
     */
    @GET("/j/activity/fullReduction/info")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun fullReductionInfo(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @QueryMap map: Map<String, String>
    ): Observable<ResponseBody>

    /**
     * 获取满减的折扣
     */
    @GET("/j/activity/marketingTicket/info")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun marketingTicketInfo(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @QueryMap map: Map<String, String>
    ): Observable<ResponseBody>

    /**
     * 保存处于摇一摇的集点卡信息
     */
    @POST("/shop/v2/gift/createGift")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun createGift(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @Body createGiftHttpBean: CreateGiftHttpBean
    ): Observable<ResponseBody>


    /**
     * 更新处于摇一摇的集点卡信息
     */
    @POST("/shop/v2/gift/updateGiftInfo")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun updateGiftInfo(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @Body createGiftHttpBean: CreateGiftHttpBean
    ): Observable<ResponseBody>

    /**
     * 删除处于摇一摇的集点卡信息
     */
    @POST("/shop/v2/gift/deleteGift")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun deleteGift(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @Body giftDeleteHttpBean: GiftDeleteHttpBean
    ): Observable<ResponseBody>

    /**
     * 获取参与活动的商品列表
     */
    @GET("/shop/v2/ShopActivity/getGoodsListWithActivity")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun getGoodsListWithActivity(
        @Header("Authorization") head: String = paramDao.getValue("Token")
    ): Observable<ResponseBody>

    /**
     * 获取新客优惠列表
     */
    @POST("/j/newCustomerDiscount/query")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun queryNewCustomerDiscount(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @Body newCustomerStatistic: NewCustomerStatistic
    ): Observable<ResponseBody>

    /**
     * 更新新客优惠
     */
    @POST("/j/newCustomerDiscount/update")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun updateNewCustomerDiscount(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @Body newCustomerHttpBean: NewCustomerHttpBean
    ): Observable<ResponseBody>

    /**
     * 添加新客优惠
     */
    @POST("/j/newCustomerDiscount/add")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun customerDiscountAdd(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @Body newCustomerHttpBean: NewCustomerHttpBean
    ): Observable<ResponseBody>

    /**
     * 获取折扣券的列表
     */
    @POST("/j/activity/query")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun activityQuery(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @Body activityQueryHttpBean: ActivityQueryHttpBean
    ): Observable<ResponseBody>

    /**
     * 获取折扣券开关的状态
     */
    @GET("/j/activity/count")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun activityCount(
        @Header("Authorization") head: String = paramDao.getValue("Token")
    ): Observable<ResponseBody>

    /**
     * 获取全部活动
     */
    @GET("/j/activity/all")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun activityAll(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @QueryMap map: Map<String, String>
    ): Observable<ResponseBody>


    /**
     * 更新活动
     */

    @POST("/j/activity/new/update")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun activityUpdate(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @Body activityAddHttpBean: ActivityAddHttpBean
    ): Observable<ResponseBody>


    /**
     * 添加活动
     */

    @POST("/j/activity/add")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun activityAdd(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @Body activityAddHttpBean: ActivityAddHttpBean
    ): Observable<ResponseBody>

    /**
     * 删除活动
     */
    @POST("/j/activity/delete")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun activityDelete(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @Body activityDeleteHttpBean: ActivityDeleteHttpBean
    ): Observable<ResponseBody>


    /**
     * 删除满减活动
     */

    @POST("/j/activity/delete")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun enoughDiscountActiveDelete(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @Body idArray: ArrayList<Int>
    ): Observable<ResponseBody>


    /**
     * 添加优惠券
     */

    @POST("/j/marketing_ticket/add")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun ticketAdd(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @Body tickedAddHttpBean: TickedAddHttpBean
    ): Observable<ResponseBody>


    /**
     * 更新优惠券
     */

    @POST("/j/marketing_ticket/new/update")
    fun ticketUpdate(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @Body tickedAddHttpBean: TickedAddHttpBean
    ): Observable<ResponseBody>

    /**
     * 按状态查询优惠券
     */
    @GET("/j/marketing_ticket/queryMarketByState")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun queryMarketByState(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @QueryMap map: Map<String, String>
    ): Observable<ResponseBody>

    /**
     * 批量删除优惠券
     */
    @POST("/j/marketing_ticket/removeByIds")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun removeByIds(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @Body ticketRemoveHttpBean: TicketRemoveHttpBean
    ): Observable<ResponseBody>

    /**
     * 获取新客优惠统计
     */
    @POST("/j/newCustomerDiscount/statics")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun queryNewCustomerDiscountStatics(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @Body newCustomerStatistic: NewCustomerStatistic
    ): Observable<ResponseBody>

    /**
     * 删除新客优惠
     */
    @POST("/j/newCustomerDiscount/delete")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun customerDiscountDelete(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @Body newCustomerHttpBean: NewCustomerHttpBean
    ): Observable<ResponseBody>


    /**
     * 更新新客优惠
     */
    @POST("/j/newCustomerDiscount/new/update")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun customerDiscountUpdate(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @Body newCustomerHttpBean: NewCustomerHttpBean
    ): Observable<ResponseBody>

    /**
     * 添加新客优惠
     */
    @POST("/j/newCustomerDiscount/add")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun addNewCustomerDiscount(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @Body newCustomerHttpBean: NewCustomerHttpBean
    ): Observable<ResponseBody>


    /**
     * 按字典编码查询字典
     */
    @GET("/j/t_sys_dict/queryDictByDictCode")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun queryDictByDictCode(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @QueryMap map: Map<String, String>
    ): Observable<ResponseBody>


    /**
     * 按字典编码查询店铺分享字典
     */
    @GET("/j/t_sys_dict/queryDictByDictCodeToShopShare")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun queryDictByDictCodeToShopShare(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @QueryMap map: Map<String, String>
    ): Observable<ResponseBody>

    /**
     * 获取未读公告
     */
    @GET("/platform/v1/SpreadShopNotice/getNoReadNotice")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun getNoReadNotice(
        @Header("Authorization") head: String = paramDao.getValue("Token")
    ): Observable<ResponseBody>


    /**
     * 申请注销账户
     */
    @POST("/account/v1/ShopLogout/applyLogout")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun applyLogout(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @Body applyLogoutHttpBean: ApplyLogoutHttpBean
    ): Observable<ResponseBody>

    /**
     * Reads the status of an account logout request through a GET to the same ShopLogout path
     * prefix that applyLogout posts to. Retrofit URL-encodes each entry of the map into the query
     * string in the map's iteration order. An empty map adds no query string at all. The Kotlin
     * types keep null keys and values out when calling from Kotlin.
     */
    @GET("/account/v1/ShopLogout/getApplyLogoutAccountStatus")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun getApplyLogoutAccountStatus(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @QueryMap map: Map<String, String>
    ): Observable<ResponseBody>


    /**
     * 获取返利券的列表
     */
    @GET("/goods/v1/RebateActivity/getRebateActivityList")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun getRebateActivityList(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @QueryMap map: Map<String, String>
    ): Observable<ResponseBody>

    /**
     * 获取活动结果
     */
    @POST("/j/activity/result")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun activityResult(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @Body activityResultHttpBean: ActivityResultHttpBean
    ): Observable<ResponseBody>

    /**
     * 商品销量统计
     */
    @GET("mall/v1/GoodsSaleSort/listGoodsSaleStatistics")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun listGoodsSaleStatistics(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @QueryMap map: Map<String, String>
    ): Observable<ResponseBody>

    /**
     * 保存返利活动
     */
    @POST("/goods/v1/RebateActivity/saveRebateActivity")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun saveRebateActivity(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @Body saveRebateGoodsHttpBean: SaveRebateGoodsHttpBean
    ): Observable<ResponseBody>


    /**
     * 保存返利商品
     */
    @GET("/mall/v1/Goods/saveRebateGoods")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun saveRebateGoods(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @QueryMap map: Map<String, String>
    ): Observable<ResponseBody>


    /**
     * 获取未设置返利券的商品的列表
     */
    @GET("/goods/v1/RebateActivity/getUnRebateGoodsList")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun getUnRebateGoodsList(
        @Header("Authorization") head: String = paramDao.getValue("Token")
    ): Observable<ResponseBody>

    /**
     * 创建一个返利券的商品的列表
     */
    @POST("/goods/v1/RebateActivity/createRebateGoods")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun createRebateGoods(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @Body saveRebateGoodsHttpBean: SaveRebateGoodsHttpBean
    ): Observable<ResponseBody>

    /**
     * 获取商品分类的列表
     */
    @GET("/mall/v1/GoodsManage/getGoodsSort")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun getGoodsSort(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @QueryMap map: Map<String, String>
    ): Observable<ResponseBody>

    /**
     * 获取首次下单返利券的开关的接口
     */
    @POST("/j/activity/rule")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun activityRule(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @Body activityRuleHttpBean: ActivityRuleHttpBean
    ): Observable<ResponseBody>

    /**
     * 校验活动商品
     */
    @POST("/j/activity/valiGoods")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun valiGoods(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @Body activityResultHttpBean: ActivityResultHttpBean
    ): Observable<ResponseBody>


    /**
     * Sends a GET that carries no parameters except the Authorization header. Because of this, the
     * header's token is the only request data that identifies the caller. The path's leading slash
     * makes it resolve from the host root.
     */
    @GET("/mall/v1/Shop/getShopRebateNumPer")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun getShopRebateNumPer(
        @Header("Authorization") head: String = paramDao.getValue("Token")
    ): Observable<ResponseBody>

    /**
     * This is the read side of the third-shop pair and shares the /mch/v1/thirdShop prefix with
     * saveThirdShopInfo below. Like the other parameterless reads, it depends only on the stored
     * token passed through the default Authorization argument.
     */
    @GET("/mch/v1/thirdShop/getThirdShopInfo")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun getThirdShopInfo(
        @Header("Authorization") head: String = paramDao.getValue("Token")
    ): Observable<ResponseBody>


    /**
     * Posts a ThirdShopInfoHttpBean to the write side of the third-shop pair. Retrofit's converter
     * serializes the object into the request body, which is sent under the JSON Content-Type
     * declared above. The server's reply comes back unparsed, so success or failure has to be read
     * from the ResponseBody by the subscriber.
     */
    @POST("/mch/v1/thirdShop/saveThirdShopInfo")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun saveThirdShopInfo(
        @Header("Authorization") head: String = paramDao.getValue("Token"),
        @Body thirdShopInfoHttpBean: ThirdShopInfoHttpBean
    ): Observable<ResponseBody>


}
