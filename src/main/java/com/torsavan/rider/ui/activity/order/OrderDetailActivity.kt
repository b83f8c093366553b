/*
 * Shows one delivery order to a rider: it loads the order through OrderDetailPresenter, fills the
 * map and the text views from the returned OrderDetailBean, and offers the buttons for the current
 * order step. Each step button builds an OrderOperationBean from the order id, a status code and
 * the last latitude and longitude stored in SharedPreferencesUtils, then sends it through the
 * presenter. The matching callback usually requests the detail again, so getOrderDetailV redraws
 * the screen for the new state. Photos follow their own path: takePhoto starts the camera,
 * onActivityResult uploads the file to storage, uploadImgToOssV attaches the URL to the order, and
 * uploadOrderImgV displays it. The fields isOperation and step record what was done here and go
 * back to the caller with result code 100 when the screen is left.
 */
package com.torsavan.rider.ui.activity.order

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import client.torsavan_overseas.base.been.ResponseBeen
import client.xiudian_overseas.base.ui.activity.BaseMvpActivity
import client.torsavan_overseas.base.util.LoadingDialogUtils
import client.torsavan_overseas.base.util.ToastUtil

import com.alibaba.fastjson.JSON
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.maps.AMap
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.LocationSource
import com.amap.api.maps.MapView
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.PolylineOptions
import com.amap.api.services.core.PoiItem
import com.amap.api.services.core.SuggestionCity
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.bumptech.glide.Glide
import com.torsavan.provider.ui.DialogManagerUtils
import com.torsavan.rider.R
import com.torsavan.rider.bean.OrderDetailBean
import com.torsavan.rider.bean.SendRecordBean
import com.torsavan.rider.bean.eventbus.OrderSendingBean
import com.torsavan.rider.bean.http.OrderImgBean
import com.torsavan.rider.bean.http.OrderOperationBean
import com.torsavan.rider.map.IInitMap
import com.torsavan.rider.mvp.order.detail.OrderDetailPresenter
import com.torsavan.rider.mvp.order.detail.OrderDetailView
import com.torsavan.rider.tool.MImageCaptureManager
import com.torsavan.rider.tool.MapNaviUtils
import com.torsavan.rider.tool.SharedPreferencesUtils
import com.torsavan.rider.tool.Util
import com.torsavan.rider.ui.dialog.ChoiceNavigationDialog
import com.torsavan.rider.ui.pop.QrPopup
import com.torsavan.rider.ui.pop.SendHistoryPopup

import java.io.File
import java.io.IOException
import java.util.UUID

import kotlinx.android.synthetic.main.activity_order_detail.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity

class OrderDetailActivity : BaseMvpActivity<OrderDetailView, OrderDetailPresenter>(), IInitMap, OrderDetailView {

    /**
     * Properties required by IInitMap. In this class mMapView is set in initView, mAMap and
     * mContext are only read, and the other properties are not touched.
     */
    override var aMapLocationClient: AMapLocationClient? = null
    override var aMapLocationClientOption: AMapLocationClientOption? = null
    override var geocoderSearch: GeocodeSearch? = null
    override var listener: LocationSource.OnLocationChangedListener? = null
    override var mAMap: AMap? = null
    override var mAddress: String? = null
    override var mCityName: String? = null
    override var mContext: Context? = null
    override var mFinalChoosePosition: LatLng? = null
    override var mMapView: MapView? = null
    override var mTagetSize: Int? = null
    override var mTargetPage: Int? = null
    override var poiResult: PoiResult? = null
    override var poiSearch: PoiSearch? = null
    override var query: PoiSearch.Query? = null

    /**
     * Request code passed to ActivityCompat.requestPermissions when the camera and storage
     * permissions are requested together.
     */
    private val REQUEST_PERMISSION_CODE = 0xA8

    /**
     * Becomes true after an order action succeeds. It is returned to the caller on exit, and it
     * stops getOrderDetailV from opening the missing-photo prompt again when the detail reloads
     * after that action.
     */
    private var isOperation: Boolean = false
    /**
     * Progress value returned to the caller: 1 after arriving or accepting, 2 after starting,
     * finishing or relay-finishing the delivery, and 0 if nothing was done here.
     */
    private var step: Int = 0

    /**
     * Last detail received in getOrderDetailV. It stays null until the first response arrives,
     * which is why most click handlers return early on null.
     */
    var orderDetailBean: OrderDetailBean?= null

    /**
     * Value of the "isNeedTakePhoto" extra. When it is 1 or 2, getOrderDetailV opens the photo
     * prompt and uses the value as the uploadType for that photo.
     */
    private var isNeedTakePhoto: Int = 0

    /**
     * Folder and file name of the last photo requested from the camera. onActivityResult joins
     * them to find the file to upload, so each new takePhoto replaces the previous pair.
     */
    private var mImagePath: String = ""
    private var mImageName: String = ""

    /**
     * Order id from the "id" extra, replaced by skOrderId whenever a detail arrives. It is the id
     * used for every reload and for the abnormal report.
     */
    private var orderId: String = ""
    /**
     * Photo kind sent with the uploaded URL. "1" goes to the shop-side slot
     * order_detail_arrive_picture and "2" to the delivery-side slot order_detail_send_picture,
     * matching how uploadOrderImgV splits on imgType.
     */
    private var uploadType: String = "1"

    /**
     * Value of the "type" extra, default 1. When it is 2, the grab button sends status "9", the
     * step rows are replaced by the grab button, photo buttons stay hidden and earnings are
     * computed from the split. acceptOrderV sets it back to 1.
     */
    private var type: Int = 1

    /**
     * Value of the "isHistory" extra. When true, the detail is loaded with type 3 and the rider
     * id, the buttons that change the order are hidden and realProfit is shown.
     */
    var isHistory: Boolean = false

    /**
     * All three permissions must be granted before a photo is taken; checkPermission and
     * lacksPermissions both test this whole array.
     */
    private val permissionArray = arrayOf(
        "android.permission.CAMERA",
        "android.permission.READ_EXTERNAL_STORAGE",
        "android.permission.WRITE_EXTERNAL_STORAGE"
    )

    /**
     * Closes the loading dialog whenever the presenter reports a message, so a failed request or
     * upload does not leave the spinner open.
     */
    override fun showToast(msg: String) {
        super<BaseMvpActivity>.showToast(msg)
        LoadingDialogUtils.getInstance().dismissLoading()
    }

    override fun createPresenter(): OrderDetailPresenter = OrderDetailPresenter()

    /**
     * Wires every click handler. The handlers read orderDetailBean at click time, so they act on
     * the latest loaded detail, and most of them ignore taps until the first detail has arrived.
     */
    override fun initView() {
        Util.logUtil("initView")
        // Must be set here, before initViewAfter calls mMapView.onCreate and initMap, or the map
        // is never created.
        mMapView = order_detail_map

        // Returns isOperation and step with result code 100 so the calling screen can tell whether
        // the order changed. onKeyUp does the same for the hardware back key.
        order_detail_title_bar.findViewById<ImageView>(R.id.ivBack).setOnClickListener{
            val bundle = Bundle()
            bundle.putBoolean("isOperation", isOperation)
            bundle.putInt("step", step)
            var intent = Intent()
            intent.putExtras(bundle)
            setResult(100, intent)
            finish()
        }

        // uploadType is set after takePhoto because the camera result only comes back later in
        // onActivityResult, so the value is already in place when the upload starts. If
        // permissions are missing, they are requested and the user must tap again.
        order_detail_send_take_photo.setOnClickListener {
            if (checkPermission()) {
                takePhoto()
                uploadType = "2"
            } else {
                requestPermissions()
            }
        }

        // Same flow as the delivery-side photo, but tagged "1" for the shop-side slot.
        order_detail_arrive_take_photo.setOnClickListener {
            if (checkPermission()) {
                takePhoto()
                uploadType = "1"
            } else {
                requestPermissions()
            }
        }

        // Opens the full-screen preview only when the shop-side URL is non-empty.
        order_detail_arrive_picture.setOnClickListener {
            if (orderDetailBean != null && orderDetailBean?.takeImgUrl != null && orderDetailBean?.takeImgUrl?.length!! > 0){
                bigImageLoader(orderDetailBean?.takeImgUrl.toString())
            }
        }

        // Only the views change: no request is sent, and orderDetailBean keeps the old URL until a
        // new upload replaces it through uploadOrderImgV.
        order_detail_arrive_picture_delete.setOnClickListener {
            order_detail_arrive_picture.visibility = View.GONE
            order_detail_arrive_picture_delete.visibility = View.GONE
            order_detail_arrive_take_photo.visibility = View.VISIBLE
        }

        order_detail_send_picture.setOnClickListener {
            if (orderDetailBean != null && orderDetailBean?.arriveImgUrl != null && orderDetailBean?.arriveImgUrl?.length!! > 0){
                bigImageLoader(orderDetailBean?.arriveImgUrl.toString())
            }
        }

        order_detail_send_picture_delete.setOnClickListener {
            order_detail_send_picture.visibility = View.GONE
            order_detail_send_picture_delete.visibility = View.GONE
            order_detail_send_take_photo.visibility = View.VISIBLE
        }

        order_detail_abnormal_report.setOnClickListener {
            // orderId is empty only when the intent had no "id" and no detail has loaded yet.
            if (orderId.isEmpty()){
                ToastUtil.Toast_ShortUtil(this, "获取订单信息失败，无法上报")
                return@setOnClickListener
            }
            // Anko's startActivity passes the order id to AbnormalReportActivity under the "data"
            // extra.
            startActivity<AbnormalReportActivity>("data" to orderId)
        }

        // Sends status "1" normally and "9" when type is 2. The presenter also receives type, and
        // a successful grab is handled in acceptOrderV.
        order_detail_grabbing_orders.setOnClickListener {
            if (orderDetailBean == null) return@setOnClickListener
            val bean = OrderOperationBean()
            bean.skOrderId = orderDetailBean?.skOrderId.toString()
            bean.orderStatus = "1"
            bean.latitude = SharedPreferencesUtils.getString("latitude")
            bean.longitude = SharedPreferencesUtils.getString("longitude")

            if (type == 2) bean.orderStatus = "9"

            Util.logUtil("bean=$bean")
            presenter.receiveOrderP(this, bean,type)
        }

        // Both give-up buttons first ask for the rider's give-up count. getRiderGiveUpOrderCountV
        // shows that count, and only its confirm button sends the give-up with status "4".
        order_detail_give_up.setOnClickListener {
            if (orderDetailBean == null) return@setOnClickListener
            presenter.getRiderGiveUpOrderCountP(this, orderDetailBean?.skOrderId.toString(),1)
        }

        order_detail_send_give_up.setOnClickListener {
            if (orderDetailBean == null) return@setOnClickListener
            presenter.getRiderGiveUpOrderCountP(this, orderDetailBean?.skOrderId.toString(),1)
        }

        // Sends status "2". arriveOrderV handles the reply, and its subCodes "1005" and "1006"
        // show the not-at-shop dialog.
        order_detail_have_arrive.setOnClickListener {
            if (orderDetailBean == null) return@setOnClickListener
            val bean = OrderOperationBean()
            bean.skOrderId = orderDetailBean?.skOrderId.toString()
            bean.orderStatus = "2"
            bean.latitude = SharedPreferencesUtils.getString("latitude")
            bean.longitude = SharedPreferencesUtils.getString("longitude")
            Util.logUtil("bean=$bean")
            presenter.arriveOrderP(this, bean)
        }

        // Sends status "5" through sendOrderP. sendOrderV handles the reply, including the
        // missing-photo subCode "2006".
        order_detail_relay_complete.setOnClickListener {
            if (orderDetailBean == null) return@setOnClickListener
            val bean = OrderOperationBean()
            bean.skOrderId = orderDetailBean?.skOrderId.toString()
            bean.orderStatus = "5"

            bean.latitude = SharedPreferencesUtils.getString("latitude")
            bean.longitude = SharedPreferencesUtils.getString("longitude")

            Util.logUtil("bean=$bean")
            presenter.sendOrderP(this, bean)
        }

        // The action needs two confirmations. The tip dialog's confirm opens the scanner, and only
        // a scanned code sends status "5" with that code through sendRelayOrderP; sendRelayOrderV
        // handles the reply. Cancelling the scanner does nothing.
        order_detail_relay_over_now.setOnClickListener {
            DialogManagerUtils.getInstance().showTipContentTwoPop(this, "立即结束继续配送的接力订单\n请尽快将最后一件配送完毕",
                {
                    DialogManagerUtils.getInstance().showScanPop(this,  object :QrCodeScanCallback{
                        override fun onScan(code: String?) {
                            // This is the only null check on this path, because the tap that opens
                            // the dialog does not test orderDetailBean.
                            if (orderDetailBean == null) return
                            val bean = OrderOperationBean()
                            bean.skOrderId = orderDetailBean?.skOrderId.toString()
                            bean.orderStatus = "5"

                            bean.latitude = SharedPreferencesUtils.getString("latitude")
                            bean.longitude = SharedPreferencesUtils.getString("longitude")
                            bean.qrCode = code

                            Util.logUtil("bean=$bean")
                            // this@OrderDetailActivity is needed because inside the anonymous
                            // callback, this refers to the callback object.
                            presenter.sendRelayOrderP(this@OrderDetailActivity, bean)
                        }

                        override fun onCancle() {
                            return
                        }

                    })
                },
                0,"提示","取消","继续","立即结束")
        }

        // Sends status "3". startSendOrderV handles the reply, where subCode "2005" asks for the
        // shop-side photo.
        order_detail_start_send.setOnClickListener {
            if (orderDetailBean == null) return@setOnClickListener
            val bean = OrderOperationBean()
            bean.skOrderId = orderDetailBean?.skOrderId.toString()
            bean.orderStatus = "3"

            bean.latitude = SharedPreferencesUtils.getString("latitude")
            bean.longitude = SharedPreferencesUtils.getString("longitude")

            Util.logUtil("bean=$bean")
            presenter.startSendOrderP(this, bean)
        }

        // Opens the call dialog with the merchant's name and phone number.
        order_detail_small_contact_ll.setOnClickListener {
            if (orderDetailBean == null) return@setOnClickListener
            DialogManagerUtils.getInstance().showContactPhonePop(this, orderDetailBean?.merchantName.toString(), orderDetailBean?.merchantTel.toString(),  "取消","联系")
        }

        order_detail_contact_user.setOnClickListener {
            if (orderDetailBean == null) return@setOnClickListener
            DialogManagerUtils.getInstance().showContactPhonePop(this, orderDetailBean?.acceptName.toString(), orderDetailBean?.acceptTel.toString(),"取消", "联系")
        }

        order_detail_contact_user_1.setOnClickListener {
            if (orderDetailBean == null || mContext == null) return@setOnClickListener
            // An smsto: URI with ACTION_SENDTO opens a messaging app addressed to the recipient's
            // number.
            val uri = Uri.parse("smsto:${orderDetailBean?.acceptTel}")
            val intent = Intent(Intent.ACTION_SENDTO, uri)
            startActivity(intent)
        }

        order_item_user_mobile_ll.setOnClickListener {
            if (orderDetailBean == null) return@setOnClickListener
            DialogManagerUtils.getInstance().showContactPhonePop(this, orderDetailBean?.acceptName.toString(), orderDetailBean?.acceptTel.toString(),"取消", "联系")
        }

        // Same dialog as the small shop contact row, but taps are ignored when type is 2.
        order_detail_contact_shop_ll.setOnClickListener {
            if (orderDetailBean == null) return@setOnClickListener
            if (type == 2) return@setOnClickListener
            DialogManagerUtils.getInstance().showContactPhonePop(this, orderDetailBean?.merchantName.toString(), orderDetailBean?.merchantTel.toString(),  "取消","联系")
        }

        // Both navigation links pass the coordinates as strings. showChoiceNavigationDialog
        // converts them to numbers only when an app is chosen.
        order_detail_shop_navogation.setOnClickListener {
            showChoiceNavigationDialog(orderDetailBean?.merchantLat.toString(),orderDetailBean?.merchantLng.toString(),orderDetailBean?.merchantAddress.toString())
        }

        order_detail_user_navogation.setOnClickListener {
            showChoiceNavigationDialog(orderDetailBean?.acceptLat.toString(),orderDetailBean?.acceptLng.toString(),orderDetailBean?.acceptAddress.toString())
        }

        // Shows the order's transfer code as a QR popup, with an empty transCode shown as "0". The
        // order_detail_relay_code_bt button below does the same.
        order_detail_relay_code.setOnClickListener {
            var qrPopup = QrPopup(this)

            if (orderDetailBean?.transCode?.length == 0){
                qrPopup.setData("0")
            }else{
                qrPopup.setData(orderDetailBean?.transCode.toString())
            }

            qrPopup.showPopupWindow()
        }

        order_detail_relay_code_bt.setOnClickListener {
            var qrPopup = QrPopup(this)

            if (orderDetailBean?.transCode?.length == 0){
                qrPopup.setData("0")
            }else{
                qrPopup.setData(orderDetailBean?.transCode.toString())
            }

            qrPopup.showPopupWindow()
        }

        // Requests the relay delivery records; getOrderSendRecordV shows them in a popup.
        order_detail_relay_rider_info_rl.setOnClickListener {
            if (orderDetailBean != null){
                presenter.getOrderRecord(this, orderDetailBean?.skOrderId?:"")
            }
        }

        order_detail_relay_rider_phone.setOnClickListener {
            DialogManagerUtils.getInstance().showContactPhonePop(this, orderDetailBean?.riderName.toString(), orderDetailBean?.riderPhone.toString(), "取消","联系")
        }
    }

    /**
     * Starts the system camera and has it write to a new file in the app's external cache. The
     * authority packageName + ".provider" must match a FileProvider declared for the app, or
     * getUriForFile throws. onActivityResult checks for request code 100.
     */
    private fun takePhoto(){
        val intent = Intent()
        //action is capture
        intent.action = MediaStore.ACTION_IMAGE_CAPTURE
        createFile()
        val uri = FileProvider.getUriForFile(this, this.packageName + ".provider", File(mImagePath +mImageName))
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
        startActivityForResult(intent, 100)
    }

    /**
     * Sets mImagePath to the rider folder in the external cache, creating it with mkdirs if it is
     * absent. It then picks a random UUID name so each photo gets its own file; the camera app
     * writes the file itself.
     */
    private fun createFile(){
        mImagePath = externalCacheDir?.path+ "/rider/"
        Util.logUtil("mImagePath="+ mImagePath)
        //创建File并创建文件夹
        var f:File = File(mImagePath)
        if (!f.exists()){
            Util.logUtil(" f.mkdir()="+ f.mkdirs())

        }
        Util.logUtil("f="+ f.exists())
        //创建图片名字
        mImageName = UUID.randomUUID().toString()+ ".jpg"
    }

    /**
     * Returns false as soon as any of the three permissions is denied.
     */
    private fun checkPermission(): Boolean {
        for (permission in permissionArray) {
            if (PackageManager.PERMISSION_DENIED == packageManager.checkPermission(permission, this.packageName)) {
                return false
            }
        }
        return true
    }

    /**
     * Requests all three permissions at once, and only when at least one is still missing.
     */
    private fun requestPermissions(vararg permissions: String) {
        if (lacksPermissions())
            ActivityCompat.requestPermissions(this, permissionArray, REQUEST_PERMISSION_CODE)
    }

    // 判断是否缺少权限
    private fun lacksPermissions(): Boolean {
        return permissionArray.any { lacksPermission(it) }
    }

    // 判断是否缺少权限
    private fun lacksPermission(permission: String) = ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_DENIED

    private var captureManager: MImageCaptureManager? = null
    private fun openCamera(requestCode: Int) {
        try {
            if (captureManager == null) {
                captureManager = MImageCaptureManager(this)
            }
            val intent = captureManager!!.dispatchTakePictureIntent()
            startActivityForResult(intent, requestCode)
        } catch (e: IOException) {
            e.printStackTrace()
        }

    }

    /**
     * The MapView receives onCreate before initMap uses it. onResume, onPause, onDestroy and
     * onSaveInstanceState are forwarded to it in the methods below.
     */
    override fun initViewAfter(savedInstanceState: Bundle?) {
        super.initViewAfter(savedInstanceState)

        mMapView?.onCreate(savedInstanceState)

        initMap(this, 17f)
    }

    /**
     * Also closes any open loading dialog and stops location through destroyLocation from
     * IInitMap.
     */
    override fun onDestroy() {
        super.onDestroy()
        mMapView?.onDestroy()
        LoadingDialogUtils.getInstance().dismissLoading()
        destroyLocation()
    }

    override fun onResume() {
        super.onResume()
        mMapView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        mMapView?.onPause()
    }

    /**
     * Reads the extras and starts the first detail request. History orders are fetched with type 3
     * and the "orderRiderId" extra; other orders are fetched with the extra type and an empty
     * rider id.
     */
    override fun initIntentData(intent: Intent) {
        orderId = intent.getStringExtra("id")?:""
        isNeedTakePhoto = intent.getIntExtra("isNeedTakePhoto", 0)
        type = intent.getIntExtra("type", 1)
        isHistory = intent.getBooleanExtra("isHistory", false)

        var orderRiderId: String? = intent.getStringExtra("orderRiderId")

        if (isHistory){
            presenter.getOrderDetailP(this, orderId, 3, orderRiderId!!)
        }else{
            presenter.getOrderDetailP(this, orderId, type, "")
        }
    }

    override fun initViewInstanceState(savedInstanceState: Bundle?) {
        super.initViewInstanceState(savedInstanceState)
        // Writes the map's state into the same bundle the base class receives.
        mMapView?.onSaveInstanceState(savedInstanceState)
    }

    override fun initLayoutView(): Int = R.layout.activity_order_detail

    /**
     * Only a successful capture with request code 100 starts an upload; a cancelled camera shows
     * nothing. The loading dialog opened here is closed by uploadOrderImgV, by uploadImgToOssV on
     * failure, or by showToast.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        Util.logUtil("data=$resultCode")
        Util.logUtil("data1=$requestCode")

        if (resultCode == Activity.RESULT_OK && requestCode == 100){
            LoadingDialogUtils.getInstance().showLoading(this)
            presenter?.uploadImgToOssP(this,"$mImagePath$mImageName")
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Builds a new dialog on every call, and Glide loads the image from the URL into it.
     */
    private fun bigImageLoader(imgUrl: String) {
        var mAlertDialog: Dialog = Dialog(this)
        var imageView: ImageView = LayoutInflater.from(this).inflate(R.layout.guide_image, null) as ImageView

        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        Glide.with(this).load(imgUrl).into(imageView)
        mAlertDialog.setContentView(imageView)

        // The preview fills the screen over a transparent background.
        // Tapping the image closes it.
        mAlertDialog.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        mAlertDialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        mAlertDialog.show()
        imageView.setOnClickListener {
            mAlertDialog.dismiss()
        }
    }

    /**
     * Redraws the whole screen from a fresh detail. It runs on the first load and again after
     * every successful action, so each branch sets visibility both ways instead of relying on the
     * layout defaults.
     */
    override fun getOrderDetailV(bean: OrderDetailBean) {
        // The prompt appears only before any action is taken here; once isOperation is true,
        // reloads after actions no longer reopen it. A value of 1 asks for the shop-side photo and
        // 2 for the delivery-side photo, and that value becomes uploadType.
        if ((isNeedTakePhoto == 2 || isNeedTakePhoto == 1) && !isOperation  ){
            var content = "系统检测到,您未提交到店照片,请先完善照片后才可完成配送。"
            if (isNeedTakePhoto == 2){
                content = "系统检测到,您未提交送达照片,请先完善照片后才可确认送达。"
            }
            DialogManagerUtils.getInstance().showTipOneResultPop(this, "未完善照片", content,"确定",
                    {
                        if (checkPermission()) {
                            takePhoto()
                            uploadType = isNeedTakePhoto.toString()
                        } else {
                            requestPermissions()
                        }
                    },0)
        }

        orderDetailBean = bean
        orderId = bean.skOrderId
        // Kotlin reads this as (bean present and orderProperty == 2) || type == 2 || isHistory.
        // orderDetailBean was just assigned, so the first part comes down to orderProperty == 2.
        // In these cases the relay rider row replaces the top contact row.
        if (orderDetailBean != null && orderDetailBean?.orderProperty == 2 || type == 2 || isHistory){
            order_detail_relay_rider_info_rl.visibility = View.VISIBLE
            order_detail_top_contact_rl.visibility = View.GONE

            if (orderDetailBean != null && orderDetailBean?.riderImgUrl != null && orderDetailBean?.riderImgUrl?.length!! > 0){
                Glide.with(this).load(orderDetailBean?.riderImgUrl).into(order_detail_relay_rider_icon)
            }

            order_detail_relay_rider_name.text = orderDetailBean?.riderName

            // Numbers of 11 or more characters keep the first three characters and everything from
            // index 7, so "12345678901" becomes "123****8901". Shorter numbers are shown
            // unchanged.
            if ((orderDetailBean?.riderPhone?.length ?: 0) >= 11){
                order_detail_relay_rider_phone.text = orderDetailBean?.riderPhone!!.substring(0,3) +"****" +orderDetailBean?.riderPhone!!.substring(7)
            }else{
                order_detail_relay_rider_phone.text = orderDetailBean?.riderPhone
            }
        }else{
            order_detail_relay_rider_info_rl.visibility = View.GONE
            order_detail_top_contact_rl.visibility = View.VISIBLE

            order_detail_small_shop_name.text = bean.merchantName
        }

        // When arriveNow is "1", the remaining time is shown. A minus sign means overdue; it is
        // stripped before Util.converTTime formats the value. Otherwise the expected arrival time
        // is shown next to the appointment icon.
        if (bean.arriveNow.equals("1")){
            order_detail_appointment_iv.visibility = View.GONE
            if (bean.remainingTime.isNotEmpty()){
                if (bean.remainingTime.contains("-")){
                    order_detail_order_source_expect_time.text = "已超时"+Util.converTTime(bean.remainingTime.replace("-",""))
                }else{
                    order_detail_order_source_expect_time.text = "剩余"+Util.converTTime(bean.remainingTime)
                }
            }
        }else{
            order_detail_appointment_iv.visibility = View.VISIBLE
            order_detail_order_source_expect_time.text = "期望送达时间："+ bean.preArriveTime
        }

        // Replaces the time text set above with the completed label for state "5", unless
        // orderProperty is 2.
        if (bean.orderRiderState.equals("5") && bean.orderProperty != 2){
            order_detail_order_source_expect_time.text = "已完成"
        }

        // Source label: when selfTake is 0, the assigned label is shown, with the relay prefix
        // when orderProperty is 2. Otherwise relay orders get the relay label and takeOrderType
        // chooses the rest. Any other takeOrderType leaves the text from the previous draw.
        if (bean.selfTake == 0){
            if (bean.orderProperty == 2){
                order_detail_order_source_assign.text = "(接力订单)-平台指派"
            }else{
                order_detail_order_source_assign.text = "(平台指派)"
            }
        }else if (bean.orderProperty == 2){
            order_detail_order_source_assign.text = "(接力订单)"
        }else if (bean.takeOrderType.equals("1") || bean.takeOrderType.equals("0")){
            order_detail_order_source_assign.text = ""
        }else if (bean.takeOrderType.equals("2")){
            order_detail_order_source_assign.text = "(平台指派)"
        }else if (bean.takeOrderType.equals("3")){
            order_detail_order_source_assign.text = "(平台转派)"
        }else if (bean.takeOrderType.equals("4")){
            order_detail_order_source_assign.text = ""
        }

        if (bean.orderSource.equals("2")){
            order_detail_order_source_iv.visibility = View.VISIBLE
        }else{
            order_detail_order_source_iv.visibility = View.GONE
        }

        order_detail_order_source_index.text = bean.orderNo // 订单编号

        order_detail_tv1.text = "预计赚"
        // Chooses the action row and the photo area by orderRiderState. Only "0", "4", "1", "2",
        // "3" and "5" are handled; any other state keeps the views from the previous draw. Within
        // each state, isHistory and type 2 hide the buttons that change the order.
        when(bean.orderRiderState) {
            "0", "4" -> {
                order_detail_have_arrive_ll.visibility = View.GONE
                order_detail_complete_ll.visibility = View.GONE
                order_detail_start_send_ll.visibility = View.GONE
                if (isHistory){
                    order_detail_photo_ll.visibility = View.VISIBLE
                    order_detail_grabbing_orders_ll.visibility = View.GONE
                    order_detail_arrive_picture_delete.visibility = View.GONE
                    order_detail_send_picture_delete.visibility = View.GONE
                    order_detail_relay_code_bt.visibility = View.VISIBLE
                    order_detail_send_picture_ll.visibility = View.VISIBLE
                    order_detail_send_take_photo.visibility = View.GONE
                    order_detail_arrive_take_photo.visibility = View.GONE

                    if (bean.takeImgUrl.length > 0){
                        order_detail_arrive_picture.visibility = View.VISIBLE
                        Glide.with(this).load(bean.takeImgUrl).into(order_detail_arrive_picture)
                    }else{
                        order_detail_arrive_picture.visibility = View.GONE
                    }

                    if (bean.arriveImgUrl.length > 0){
                        order_detail_send_picture.visibility = View.VISIBLE
                        Glide.with(this).load(bean.arriveImgUrl).into(order_detail_send_picture)
                    }else{
                        order_detail_send_picture.visibility = View.GONE
                    }
                }else{
                    order_detail_photo_ll.visibility = View.GONE
                    order_detail_grabbing_orders_ll.visibility = View.VISIBLE
                }
                order_detail_shop_navogation.visibility = View.GONE
                order_detail_shop_navogation_view.visibility = View.GONE
                order_detail_user_navogation.visibility = View.GONE
                order_detail_user_navogation_view.visibility = View.GONE
                order_detail_take_icon.setImageResource(R.mipmap.take_normal_icon)
                order_detail_send_icon.setImageResource(R.mipmap.send_normal_icon)
                if (!isHistory){
                    order_detail_user_mobile_iv.visibility = View.GONE
                }
            }
            "1" -> {
                order_detail_grabbing_orders_ll.visibility = View.GONE
                if (isHistory){
                    order_detail_have_arrive_ll.visibility = View.GONE
                    order_detail_relay_code_bt.visibility = View.VISIBLE
                }else if (type == 2){
                    order_detail_have_arrive_ll.visibility = View.GONE
                    order_detail_grabbing_orders.text = "接单"
                    order_detail_grabbing_orders_ll.visibility = View.VISIBLE

                }else{
                    order_detail_have_arrive_ll.visibility = View.VISIBLE
                }
                order_detail_complete_ll.visibility = View.GONE
                order_detail_start_send_ll.visibility = View.GONE
                order_detail_photo_ll.visibility = View.GONE
                order_detail_shop_navogation.visibility = View.VISIBLE
                order_detail_shop_navogation_view.visibility = View.VISIBLE
                order_detail_user_navogation.visibility = View.VISIBLE
                order_detail_user_navogation_view.visibility = View.VISIBLE
                order_detail_take_icon.setImageResource(R.mipmap.take_icon)
                order_detail_send_icon.setImageResource(R.mipmap.send_normal_icon)
                order_detail_user_mobile_iv.visibility = View.VISIBLE
            }
            "2" -> {
                order_detail_have_arrive_ll.visibility = View.GONE
                order_detail_complete_ll.visibility = View.GONE
                order_detail_grabbing_orders_ll.visibility = View.GONE
                if (isHistory){
                    order_detail_start_send_ll.visibility = View.GONE
                    order_detail_relay_code_bt.visibility = View.VISIBLE
                }else if (type == 2){
                    order_detail_start_send_ll.visibility = View.GONE
                    order_detail_grabbing_orders.text = "接单"
                    order_detail_grabbing_orders_ll.visibility = View.VISIBLE
                }else{
                    order_detail_start_send_ll.visibility = View.VISIBLE

                    if (bean.orderProperty == 2){
                        order_detail_send_give_up.visibility = View.GONE
                        order_detail_send_give_up_view.visibility = View.GONE
                    }else{
                        order_detail_send_give_up.visibility = View.VISIBLE
                        order_detail_send_give_up_view.visibility = View.VISIBLE
                    }
                }

                order_detail_photo_ll.visibility = View.VISIBLE
                if (bean.takeImgUrl.length > 0){
                    order_detail_arrive_picture.visibility = View.VISIBLE

                    if (isHistory || type == 2){
                        order_detail_arrive_picture_delete.visibility = View.GONE
                    }else{
                        order_detail_arrive_picture_delete.visibility = View.VISIBLE
                    }

                    order_detail_arrive_take_photo.visibility = View.GONE
                    Glide.with(this).load(bean.takeImgUrl).into(order_detail_arrive_picture)
                } else{
                    if (isHistory || type == 2){
                        order_detail_arrive_take_photo.visibility = View.GONE
                    }else{
                        order_detail_arrive_take_photo.visibility = View.VISIBLE
                    }

                    order_detail_arrive_picture.visibility = View.GONE
                    order_detail_arrive_picture_delete.visibility = View.GONE
                }

                order_detail_send_picture_ll.visibility = View.GONE
                order_detail_shop_navogation.visibility = View.VISIBLE
                order_detail_shop_navogation_view.visibility = View.VISIBLE
                order_detail_user_navogation.visibility = View.VISIBLE
                order_detail_user_navogation_view.visibility = View.VISIBLE
                order_detail_take_icon.setImageResource(R.mipmap.take_icon)
                order_detail_send_icon.setImageResource(R.mipmap.send_normal_icon)
                order_detail_user_mobile_iv.visibility = View.VISIBLE
            }
            "3" -> {
                order_detail_have_arrive_ll.visibility = View.GONE
                order_detail_complete_ll.visibility = View.VISIBLE
                order_detail_grabbing_orders_ll.visibility = View.GONE

                if (isHistory){
                    order_detail_complete_ll.visibility = View.GONE
                    order_detail_relay_code_bt.visibility = View.VISIBLE
                }else if (SharedPreferencesUtils.getBoolean("openRelayOrder")){
                    if (bean.orderProperty == 1){
                        if (type == 2){
                            order_detail_complete_ll.visibility = View.GONE
                            order_detail_grabbing_orders_ll.visibility = View.VISIBLE
                            order_detail_grabbing_orders.text = "接单"
                        }else{
                            if (bean.maxRiderDeliverCount > bean.riderDeliverCount){
                                order_detail_relay_code.visibility = View.VISIBLE
                                order_detail_relay_complete_v1.visibility = View.VISIBLE
                                order_detail_relay_over_now.visibility = View.VISIBLE
                            }else{
                                order_detail_relay_code.visibility = View.GONE
                                order_detail_relay_complete_v1.visibility = View.GONE
                                order_detail_relay_over_now.visibility = View.GONE
                            }
                        }
                    }else{
                        if (type == 2){
                            order_detail_complete_ll.visibility = View.GONE
                            order_detail_grabbing_orders_ll.visibility = View.VISIBLE
                            order_detail_grabbing_orders.text = "接单"
                        }else {
                            if (bean.maxRiderDeliverCount > bean.riderDeliverCount){
                                order_detail_relay_code.visibility = View.VISIBLE
                                order_detail_relay_complete_v1.visibility = View.VISIBLE
                                order_detail_relay_over_now.visibility = View.VISIBLE
                            }else{
                                order_detail_relay_code.visibility = View.GONE
                                order_detail_relay_complete_v1.visibility = View.GONE
                                order_detail_relay_over_now.visibility = View.GONE
                            }
                        }
                    }
                }else{
                    order_detail_relay_code.visibility = View.GONE
                    order_detail_relay_complete_v1.visibility = View.GONE
                    order_detail_relay_over_now.visibility = View.GONE
                }
                order_detail_start_send_ll.visibility = View.GONE
                order_detail_photo_ll.visibility = View.VISIBLE
                // At this step the shop-side picture is always shown read-only, with its delete
                // and camera buttons hidden.
                order_detail_arrive_picture.visibility = View.VISIBLE
                order_detail_arrive_picture_delete.visibility = View.GONE
                order_detail_arrive_take_photo.visibility = View.GONE

                Glide.with(this).load(bean.takeImgUrl).into(order_detail_arrive_picture)

                order_detail_send_picture_ll.visibility = View.VISIBLE
                if (bean.arriveImgUrl.length > 0){
                    order_detail_send_picture.visibility = View.VISIBLE

                    if (type == 2 || isHistory){
                        order_detail_send_picture_delete.visibility = View.GONE
                    }else{
                        order_detail_send_picture_delete.visibility = View.VISIBLE
                    }

                    order_detail_send_take_photo.visibility = View.GONE
                    Glide.with(this).load(bean.arriveImgUrl).into(order_detail_send_picture)
                } else{
                    if (type == 2 || isHistory){
                        order_detail_send_take_photo.visibility = View.GONE
                    }else{
                        order_detail_send_take_photo.visibility = View.VISIBLE
                    }

                    order_detail_send_picture.visibility = View.GONE
                    order_detail_send_picture_delete.visibility = View.GONE
                }

                order_detail_user_mobile_iv.visibility = View.VISIBLE

                order_detail_shop_navogation.visibility = View.VISIBLE
                order_detail_shop_navogation_view.visibility = View.VISIBLE
                order_detail_user_navogation.visibility = View.VISIBLE
                order_detail_user_navogation_view.visibility = View.VISIBLE

                order_detail_take_icon.setImageResource(R.mipmap.take_normal_icon)
                order_detail_send_icon.setImageResource(R.mipmap.send_red_icon)
            }
            "5" -> {
                order_detail_have_arrive_ll.visibility = View.GONE
                order_detail_user_mobile_iv.visibility = View.VISIBLE

                order_detail_start_send_ll.visibility = View.GONE
                order_detail_send_picture_delete.visibility = View.GONE
                order_detail_arrive_picture_delete.visibility = View.GONE
                order_detail_photo_ll.visibility = View.VISIBLE

                order_detail_send_picture_ll.visibility = View.VISIBLE
                order_detail_send_take_photo.visibility = View.GONE
                order_detail_arrive_take_photo.visibility = View.GONE

                order_detail_shop_navogation.visibility = View.VISIBLE
                order_detail_shop_navogation_view.visibility = View.VISIBLE
                order_detail_user_navogation.visibility = View.VISIBLE
                order_detail_user_navogation_view.visibility = View.VISIBLE

                order_detail_send_picture.visibility = View.VISIBLE

                Glide.with(this).load(bean.takeImgUrl).into(order_detail_arrive_picture)
                Glide.with(this).load(bean.arriveImgUrl).into(order_detail_send_picture)

                order_detail_complete_ll.visibility = View.GONE

                if (isHistory){
                    order_detail_relay_code_bt.visibility = View.VISIBLE
                }

                if (bean.orderProperty == 2 ){
                    if (type == 2){
                        order_detail_complete_ll.visibility = View.GONE
                        order_detail_grabbing_orders_ll.visibility = View.VISIBLE
                        order_detail_grabbing_orders.text = "接单"
                    }else{
                        order_detail_relay_code_bt.visibility = View.VISIBLE
                    }

                }else{
                    order_detail_grabbing_orders_ll.visibility = View.GONE
                }
            }
        }

        // Earnings: history shows realProfit. Type 2 and state "0" show distributeMoney times
        // scaleIncome percent, so 20.0 and 15 give "3.00", or "0.00" when there is no scale.
        // Otherwise profitMoney is shown as received.
        if (isHistory){
            order_detail_earn_value.text = bean.realProfit
        }else if(type == 2){
            if (bean.riderEarningsScale != null){
                var profit1 = bean?.distributeMoney?.toDouble()?:0.0
                var profit2 = (bean?.riderEarningsScale?.scaleIncome?:0.0)/100
                order_detail_earn_value.text = "%.2f".format(profit1 * profit2)
            }else{
                order_detail_earn_value.text = "0.00"
            }
        }else if(bean.orderRiderState.equals("0")){
            if (bean.riderEarningsScale != null){
                var profit1 = bean?.distributeMoney?.toDouble()?:0.0
                var profit2 = (bean?.riderEarningsScale?.scaleIncome?:0.0)/100
                order_detail_earn_value.text = "%.2f".format(profit1 * profit2)
            }else{
                order_detail_earn_value.text = "0.00"
            }
        }else{
            order_detail_earn_value.text = bean.profitMoney
        }

        order_detail_shop_name.text = bean.merchantName

        // riderDistance is read as kilometres: 2.456 shows "2.46km", 0.35 shows "350m", and
        // anything under 0.1, or an empty value, shows the within-100-m label.
        if (bean.riderDistance != null && bean.riderDistance.length > 0){
            if (bean.riderDistance.toDouble() >= 1){
                order_detail_take_distance.text = "%.2f".format(bean.riderDistance.toDouble())+"km"
            }else{
                if (bean.riderDistance.toDouble() * 1000 < 100){
                    order_detail_take_distance.text = "100m以内"
                }else{
                    order_detail_take_distance.text = (bean.riderDistance.toDouble() * 1000).toInt().toString() + "m"
                }
            }
        }else{
            order_detail_take_distance.text = "100m以内"
        }

        order_detail_take_address.text = bean.merchantAddress

        order_detail_user_name.text = bean.acceptName

        // The phone number is masked only while the state is "0", keeping the first three
        // characters and everything from index 7.
        if (bean.orderRiderState.equals("0")){
            if (bean.acceptTel.length >= 11){
                order_detail_user_mobile.text = bean.acceptTel.substring(0,3) +"****" +bean.acceptTel.substring(7)
            }else{
                order_detail_user_mobile.text = bean.acceptTel
            }
        }else{
            order_detail_user_mobile.text = bean.acceptTel
        }

        // Same formatting rule as the shop distance, applied to orderDistance.
        if (bean.orderDistance != null && bean.orderDistance.length > 0){
            if (bean.orderDistance.toDouble() >= 1){
                order_detail_send_distance.text = "%.2f".format(bean.orderDistance.toDouble())+"km"
            }else{
                if (bean.orderDistance.toDouble() * 1000 < 100){
                    order_detail_send_distance.text = "100m以内"
                }else{
                    order_detail_send_distance.text =(bean.orderDistance.toDouble() * 1000).toInt().toString() +"m"
                }
            }
        }else{
            order_detail_send_distance.text = "100m以内"
        }

        order_detail_send_address.text = bean.acceptAddress

        // A remark that is empty or contains only whitespace hides the remark row.
        if (bean.acceptDesc.isEmpty() || bean.acceptDesc.trim().isEmpty()){
            order_detail_remark_ll.visibility = View.GONE
        }else{
            order_detail_remark_ll.visibility = View.VISIBLE
            order_detail_remark.text = bean.acceptDesc
        }

        order_detail_order_no.text = bean.skOrderId

        order_detail_shop_order_no.text = bean.shopOrderId

        order_detail_order_time.text = bean.createTime

        order_detail_order_price.text = bean.orderPrice.toString() + "元"

        order_detail_goods_type.text = bean.goodsType

        // Unlike the two fields above, this one has no 100 m floor: 0.05 shows "50m". An empty
        // distance shows "0km".
        if (bean.orderDistance != null && bean.orderDistance.length > 0){
            if (bean.orderDistance.toDouble() >= 1){
                order_detail_order_send_diatance.text = "%.2f".format(bean.orderDistance.toDouble())+"km"
            }else{
                order_detail_order_send_diatance.text = (bean.orderDistance.toDouble() * 1000).toInt().toString() + "m"
            }
        }else{
            order_detail_order_send_diatance.text = "0km"
        }

        order_detail_order_about_send_to_time.text = bean.preArriveTime

        // Coordinates are parsed from strings. addMarker comes from IInitMap and receives the
        // drawable plus the values 1 and 2 for the shop and recipient markers.
        val mLatLng1: LatLng = LatLng(bean.merchantLat.toDouble(), bean.merchantLng.toDouble())
        this.addMarker(mLatLng1, this, R.mipmap.shop_icon, 1,"")

        val mLatLng2: LatLng = LatLng(bean.acceptLat.toDouble(), bean.acceptLng.toDouble())
        this.addMarker(mLatLng2, this, R.mipmap.user_map_bg, 2,"")

        // Draws a straight segment from the shop to the recipient, 8 pixels wide.
        val list = ArrayList<LatLng>()
        list.add(mLatLng1)
        list.add(mLatLng2)
        mAMap?.addPolyline(PolylineOptions().addAll(list).width(8f).color(Color.argb(255, 246, 63, 41)))

        // The camera centres on the arithmetic midpoint of the two points, uses the zoom from
        // getZoomFloat and has no tilt or bearing.
        val mmLatLng: LatLng = LatLng((bean.merchantLat.toDouble() + bean.acceptLat.toDouble()) / 2,(bean.merchantLng.toDouble() + bean.acceptLng.toDouble()) / 2)

        var zoom = getZoomFloat(mLatLng1,mLatLng2)
        Util.logUtil("zoom="+ zoom)
        // 将改变后的状态设置为将要改变到的状态
        val update = CameraUpdateFactory.newCameraPosition(CameraPosition(mmLatLng, zoom, 0f, 0f))
        mAMap?.moveCamera(update)

        // setPointToCenter places that midpoint half way across the display and one third of the
        // way down.
        var wm: WindowManager? = mContext?.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        mAMap?.setPointToCenter(wm!!.defaultDisplay.width / 2, wm!!.defaultDisplay.height / 3)
    }

    /**
     * Picks a zoom level from the straight-line distance in metres: up to 1000 gives 16, up to
     * 2500 gives 15, up to 3000 gives 14, up to 4000 gives 13.5, up to 5000 gives 13, and anything
     * farther gives 12. For example, 2700 m falls in the third band and gives 14.
     */
    private fun getZoomFloat(latLng1: LatLng, latLng2: LatLng): Float {
        var mapRatio = 16.0f
        val distance = AMapUtils.calculateLineDistance(latLng1, latLng2)
        Util.logUtil("distance=$distance")
        if (distance <=1000){
            mapRatio = 16.0f
        }else if (distance <= 2500){
            mapRatio = 15f
        }else if (distance <= 3000){
            mapRatio = 14f
        }else if (distance <= 4000){
            mapRatio = 13.5f
        }else if (distance <= 5000){
            mapRatio = 13f
        }else{
            mapRatio = 12f
        }

        return mapRatio
    }

    /**
     * On "1000", the give-up counts as an action and the detail is reloaded with type 1. SubCode
     * "3005" shows a dialog instead of the message; every other failure shows the server message
     * as a toast.
     */
    override fun giveUpOrderV(responseBeen: ResponseBeen) {
        if (responseBeen.code == "1000"){
            isOperation = true
            ToastUtil.Toast_ShortUtil(this, "订单已放弃")
            presenter.getOrderDetailP(this, orderId, 1, "")
        }else if (responseBeen.subCode.equals("3005")){
            DialogManagerUtils.getInstance().showTipContentOnePop(this, "您的账户余额已欠费,无法再放弃该订单!", {}, "提示","知道了")
        }else{
            ToastUtil.Toast_ShortUtil(this, responseBeen.msg.toString())
        }
    }

    /**
     * Success sets step 1 and reloads. Under code "1001", subCodes "1005" and "1006" show the
     * not-at-shop dialog; every other failure shows the server message as a toast.
     */
    override fun arriveOrderV(responseBeen: ResponseBeen) {
        if (responseBeen.code == "1000"){
            step = 1
            isOperation = true
            presenter.getOrderDetailP(this, orderId, 1, "")
            ToastUtil.Toast_ShortUtil(this, "到店成功")
        }else if (responseBeen.code.equals("1001")){
            if (responseBeen.subCode.equals("1005") || responseBeen.subCode.equals("1006")){
                DialogManagerUtils.getInstance().showTipOneResultPop(this, "未到达商户", "系统检测到你未到达商户所在位置,请到店后点击到店按钮","确定",
                        {},0)
            }else{
                ToastUtil.Toast_ShortUtil(this, responseBeen.msg.toString())
            }
        }else{
            ToastUtil.Toast_ShortUtil(this, responseBeen.msg.toString())
        }
    }

    /**
     * Sets step 1 and reloads the detail with type 1. An order opened with type 2 also posts
     * OrderSendingBean(1) on the default EventBus for its subscribers. type is then reset to 1, so
     * later taps treat the order as the rider's own.
     */
    override fun acceptOrderV() {
        step = 1
        isOperation = true
        presenter.getOrderDetailP(this, orderId, 1, "")
        if (type == 2){
            EventBus.getDefault().post(OrderSendingBean(1))
        }
        ToastUtil.Toast_ShortUtil(this, "接单成功")
        type = 1
    }

    /**
     * Success sets step 2, reloads, and shows a dialog whose confirm returns the same result
     * bundle as the back button and closes the screen. Under "1001", subCodes "1005" and "1006"
     * report not being at the recipient, and "2006" offers to take the delivery-side photo as
     * uploadType "2".
     */
    override fun sendOrderV(responseBeen: ResponseBeen) {
        if (responseBeen.code == "1000"){
            step = 2
            isOperation = true
            presenter.getOrderDetailP(this, orderId, 1, "")
            DialogManagerUtils.getInstance().showTipOneResultPop(this, "提示", "送达成功","确定",
                {
                    val bundle = Bundle()
                    bundle.putBoolean("isOperation", isOperation)
                    bundle.putInt("step", step)
                    val intent = Intent()
                    intent.putExtras(bundle)
                    setResult(100, intent)
                    finish()
                },3)

        }else if(responseBeen.code == "1001"){
            if (responseBeen.subCode.equals("1006") || responseBeen.subCode.equals("1005")){
                DialogManagerUtils.getInstance().showTipOneResultPop(this, "未到达用户", "系统检测到你未到达用户所在位置,请到达用户所在位置后点击确认送达","确定",
                        {},0)

            }else if (responseBeen.subCode.equals("2006")){
                DialogManagerUtils.getInstance().showTipOneResultPop(this, "未完善照片", "系统检测到,您未提交送达照片,请先完善照片后才可确认送达。","确定",
                        {
                            if (checkPermission()) {
                                takePhoto()
                                uploadType = "2"
                            } else {
                                requestPermissions()
                            }
                        },0)
            }else{
                ToastUtil.Toast_ShortUtil(this, responseBeen.msg.toString())
            }
        }else{
            ToastUtil.Toast_ShortUtil(this, responseBeen.msg.toString())
        }
    }

    /**
     * Same handling as sendOrderV, applied to the relay finish reached through the scanner, with a
     * different success message.
     */
    override fun sendRelayOrderV(responseBeen: ResponseBeen) {
        if (responseBeen.code == "1000"){
            step = 2
            isOperation = true
            presenter.getOrderDetailP(this, orderId, 1, "")
            DialogManagerUtils.getInstance().showTipOneResultPop(this, "提示", "当前配送已完成","确定",
                {
                    val bundle = Bundle()
                    bundle.putBoolean("isOperation", isOperation)
                    bundle.putInt("step", step)
                    val intent = Intent()
                    intent.putExtras(bundle)
                    setResult(100, intent)
                    finish()
                },3)

        }else if(responseBeen.code == "1001"){
            if (responseBeen.subCode.equals("1006") || responseBeen.subCode.equals("1005")){
                DialogManagerUtils.getInstance().showTipOneResultPop(this, "未到达用户", "系统检测到你未到达用户所在位置,请到达用户所在位置后点击确认送达","确定",
                        {},0)

            }else if (responseBeen.subCode.equals("2006")){
                DialogManagerUtils.getInstance().showTipOneResultPop(this, "未完善照片", "系统检测到,您未提交送达照片,请先完善照片后才可确认送达。","确定",
                        {
                            if (checkPermission()) {
                                takePhoto()
                                uploadType = "2"
                            } else {
                                requestPermissions()
                            }
                        },0)
            }else{
                ToastUtil.Toast_ShortUtil(this, responseBeen.msg.toString())
            }
        }else{
            ToastUtil.Toast_ShortUtil(this, responseBeen.msg.toString())
        }

    }

    /**
     * Success sets step 2 and reloads. Under "1001", subCode "2005" asks for the shop-side photo
     * and tags it "1"; other subCodes show the server message as a toast.
     */
    override fun startSendOrderV(responseBeen: ResponseBeen) {
        if (responseBeen.code == "1000"){
            step = 2
            isOperation = true
            presenter.getOrderDetailP(this, orderId, 1, "")
            ToastUtil.Toast_ShortUtil(this, "订单已开始配送,请注意安全。")
        }else if(responseBeen.code.equals("1001")){
            when (responseBeen.subCode) {
                "2005" -> {
                    DialogManagerUtils.getInstance().showTipOneResultPop(this, "未完善照片", "系统检测到,您未提交到店照片,请先完善照片后才可完成配送。","确定",
                            {
                                if (checkPermission()) {
                                    takePhoto()
                                    uploadType = "1"
                                } else {
                                    requestPermissions()
                                }
                            },0)
                }
                else -> {
                    ToastUtil.Toast_ShortUtil(this, responseBeen.msg.toString())
                }
            }
        }else{
            ToastUtil.Toast_ShortUtil(this, responseBeen.msg.toString())
        }
    }

    override fun getPoiItemList(poiItems: List<PoiItem>, suggestionCities: List<SuggestionCity>) {

    }

    override fun uploadOrderImgV(bean: OrderImgBean) {
        Util.logUtil("bean.imgUrl="+ bean.imgUrl)
        // imgType decides which slot shows the uploaded picture, and any value other than "1" goes
        // to the delivery-side slot. The URL is also written into orderDetailBean, so tapping a
        // preview opens the new image without a reload.
        if (bean.imgType.equals("1")){
            order_detail_arrive_take_photo.visibility = View.GONE
            order_detail_arrive_picture.visibility = View.VISIBLE
            order_detail_arrive_picture_delete.visibility = View.VISIBLE

            Glide.with(this).load(bean.imgUrl).into(order_detail_arrive_picture)
            orderDetailBean?.takeImgUrl = bean.imgUrl
        }else{
            order_detail_send_take_photo.visibility = View.GONE
            order_detail_send_picture.visibility = View.VISIBLE
            order_detail_send_picture_delete.visibility = View.VISIBLE

            Glide.with(this).load(bean.imgUrl).into(order_detail_send_picture)
            orderDetailBean?.arriveImgUrl = bean.imgUrl
        }
        LoadingDialogUtils.getInstance().dismissLoading()
    }

    /**
     * An empty URL means the storage upload failed. The order record is then not updated and the
     * loading dialog opened for the upload is closed.
     */
    override fun uploadImgToOssV(url: String, code: String) {
        if (url.equals("")){
            ToastUtil.Toast_ShortUtil(this, "上传图片失败")
            LoadingDialogUtils.getInstance().dismissLoading()
            return
        }
        // uploadType still holds the value set when the camera was started, so the photo is
        // attached to the slot the user chose. The last argument is passed empty.
        var bean = OrderImgBean(uploadType,url,orderDetailBean?.skOrderId.toString(),"")
        Util.logUtil("bean="+ bean.toString())
        presenter.uploadOrderImgP(this,bean)
    }

    /**
     * The order id sent comes from orderDetailBean, not from the orderID argument, and the cancel
     * action does nothing.
     */
    override fun getRiderGiveUpOrderCountV(count: String, orderID: String, type: Int) {
        DialogManagerUtils.getInstance().showGiveUpPop(this, "放弃配送订单", count, {
            val bean = OrderOperationBean()
            bean.skOrderId = orderDetailBean?.skOrderId.toString()
            bean.orderStatus = "4"
            bean.latitude = SharedPreferencesUtils.getString("latitude")
            bean.longitude = SharedPreferencesUtils.getString("longitude")
            Util.logUtil("bean=$bean")
            presenter.giveUpOrderP(this, bean)
        }, {}, 0, "放弃", "取消")
    }

    override fun getOrderSendRecordV(responseBeen: ResponseBeen) {
        // The record list arrives as a JSON array string in data, which fastjson parses into
        // SendRecordBean items before the popup is filled.
        val result = JSON.parseArray(responseBeen.data, SendRecordBean::class.java)
        var sendHistoryPopup = SendHistoryPopup(this)
        sendHistoryPopup.showPopupWindow()
        sendHistoryPopup.setData(result)
    }

    /**
     * Offers three external navigation apps for the given destination. Each option checks that its
     * app is installed and otherwise shows a toast asking the user to install it; the coordinates
     * are converted from strings only when an option is tapped.
     */
    private fun showChoiceNavigationDialog(lat: String, lng: String, name: String) {
        val dialog = ChoiceNavigationDialog(this)

        dialog.gaodeOnClick {
            if (MapNaviUtils.isGdMapInstalled(this)) {
                MapNaviUtils.openGaoDeNavi(this, 0.0, 0.0, null, lat.toDouble(), lng.toDouble(),name)
            } else {
                ToastUtil.Toast_ShortUtil(this, "请先安装高德地图")
            }
        }

        dialog.baiduOnClick {
            if (MapNaviUtils.isBaiduMapInstalled(this)) {
                MapNaviUtils.openBaiDuNavi(this, 0.0, 0.0, null, lat.toDouble(), lng.toDouble(),name)
            } else {
                ToastUtil.Toast_ShortUtil(this, "请先安装百度地图")
            }

        }

        dialog.tencentOnClick {
            if (MapNaviUtils.isTencentMapInstalled(this)) {
                MapNaviUtils.openTencentMap(this, lat.toDouble(), lng.toDouble(), name)
            } else {
                ToastUtil.Toast_ShortUtil(this, "请先安装腾讯地图")
            }
        }

        dialog.show()
    }

    /**
     * Handles the back key on release with the same result bundle as the title bar's back icon. It
     * returns true without calling super, so the default back handling does not also run.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        Util.logUtil("onKeyUp")
        if (keyCode == KeyEvent.KEYCODE_BACK){
            val bundle = Bundle()
            bundle.putBoolean("isOperation", isOperation)
            bundle.putInt("step", step)
            var intent = Intent()
            intent.putExtras(bundle)
            setResult(100, intent)
            finish()
            return true
        }
        return super.onKeyUp(keyCode, event)
    }

    override fun onCameraChangeFinish(position: CameraPosition?) {

    }

    override fun onLocationChangedSuccess() {

    }

}
