/*
 * Shows one running delivery or help-service order on a map and moves it through its states. The
 * launch intent's order id starts a detail request, and getOrderDetailV chooses between the help
 * layout (queue and almighty subtypes) and the normal layout before setTogetherView fills the
 * shared rows, buttons and map. Grab, arrive, start, complete and give-up go to the presenter.
 * Each success sets step and isOperation and reloads the details, so the screen redraws from the
 * new state. Photos go from the camera to a file in the external cache, then to OSS, then are
 * attached to the order, with uploadType marking which slot they fill. Closing returns isOperation
 * and step under result code 100.
 */
package com.torsavan.rider.ui.activity.order

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.provider.MediaStore
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.ImageView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import client.torsavan_overseas.base.been.ResponseBeen
import client.torsavan_overseas.base.util.ToastUtil
import client.xiudian_overseas.base.ui.activity.BaseMvpActivity
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.maps.AMap
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.CameraUpdate
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.LocationSource
import com.amap.api.maps.MapView
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.PolylineOptions
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.core.SuggestionCity
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeResult
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.bumptech.glide.Glide
import com.torsavan.provider.ui.DialogManagerUtils
import com.torsavan.rider.R
import com.torsavan.rider.bean.OrderDetailBean
import com.torsavan.rider.bean.http.OrderImgBean
import com.torsavan.rider.bean.http.OrderOperationBean
import com.torsavan.rider.map.IInitMap
import com.torsavan.rider.mvp.order.running.RunningOrderDetailPresenter
import com.torsavan.rider.mvp.order.running.RunningOrderDetailView
import com.torsavan.rider.tool.MImageCaptureManager
import com.torsavan.rider.tool.MapNaviUtils
import com.torsavan.rider.tool.SharedPreferencesUtils
import com.torsavan.rider.tool.Util
import com.torsavan.rider.ui.dialog.ChoiceNavigationDialog
import org.jetbrains.anko.internals.AnkoInternals
import java.io.File
import java.io.IOException
import java.util.UUID
import kotlinx.android.synthetic.main.activity_running_order_detail.*

// Map and location handling is delegated to the default implementations in IInitMap.
class RunningOrderDetailActivity : BaseMvpActivity<RunningOrderDetailView, RunningOrderDetailPresenter>(),
    RunningOrderDetailView, IInitMap {
    // Looked up from the layout in initView. This activity's lifecycle methods then forward
    // onCreate, onResume, onPause, onSaveInstanceState and onDestroy to it, all through safe
    // calls, so they do nothing while it is still null.
    override var mMapView: MapView? = null
    override var mContext: Context? = null
    // None of this class's own methods assign mAMap. setTogetherView reaches it only through safe
    // calls, so the route line and the camera move are skipped while it is null.
    override var mAMap: AMap? = null
    override var aMapLocationClient: AMapLocationClient? = null
    override var listener: LocationSource.OnLocationChangedListener? = null
    override var aMapLocationClientOption: AMapLocationClientOption? = null
    // The base class builds its presenter from this factory. Every detail, operation and upload
    // request in this class goes through that one instance.
    override fun createPresenter(): RunningOrderDetailPresenter = RunningOrderDetailPresenter()

    override var query: PoiSearch.Query? = null
    override var poiSearch: PoiSearch? = null
    override var mFinalChoosePosition: LatLng? = null
    override var mAddress: String? = null
    override var mCityName: String? = null
    override var mTargetPage: Int? = null
    override var mTagetSize: Int? = null
    override var poiResult: PoiResult? = null
    override var geocoderSearch: GeocodeSearch? = null
    // Only openCamera uses captureManager, and it creates it on first use. takePhoto builds its
    // own capture intent and does not touch it.
    private lateinit var captureManager: MImageCaptureManager
    // This must be set before the page is rendered. Every read goes through a safe call, and the
    // numeric fields fall back to "0". Public: the detail screen's click listeners read it.
    var orderDetailBean: OrderDetailBean? = null
    // Passed with the runtime permission dialog. It is a different number from 100, which this
    // screen uses both as the camera request code and as the result code handed back to the
    // caller.
    private val REQUEST_PERMISSION_CODE = 168
    // mImagePath and mImageName are set by createFile just before the camera opens and read back
    // in onActivityResult to find the captured file. A second takePhoto before the first result
    // arrives replaces the name, so the upload then reads the newer file.
    private var mImagePath: String = ""
    private var mImageName: String = ""
    // The key for every detail reload and the id passed to the abnormal report page. The operation
    // requests send the loaded bean's skOrderId instead.
    private var orderId: String = ""
    // "1" tags a pickup or store photo and "2" a delivery photo. It is written when a photo is
    // requested and read only once the upload URL comes back.
    private var uploadType = "1"
    // Read from the launch intent. A value of 1 or 2 makes getOrderDetailV open a photo prompt: 1
    // asks for the store photo and 2 for the delivery photo. Any other value, including the
    // default 0, shows no prompt.
    private var isNeedTakePhoto: Int = 0
    // Becomes true after any successful grab, arrive, start, complete or give-up. It is never
    // reset to false on this screen, and it is returned to the caller together with step.
    private var isOperation: Boolean = false
    // The furthest stage reached on this screen: 0 for none, 1 after accept or arrive, 2 after
    // start or completion. Giving up does not change it.
    private var step = 0

    // This override and the ones down to onCameraChange pass their arguments unchanged to the
    // IInitMap defaults with super<IInitMap>. Any step specific to this screen would go in these
    // bodies around that forward.
    override fun initMap(context: Context, mapView: Float?) {
        super<IInitMap>.initMap(context, mapView)
    }

    override fun initGeCodeSearch(context: Context) {
        super<IInitMap>.initGeCodeSearch(context)
    }

    override fun doSearchQuery(context: Context) {
        super<IInitMap>.doSearchQuery(context)
    }

    override fun doSearchQuery(context: Context, address: String, flag: Boolean) {
        super<IInitMap>.doSearchQuery(context, address, flag)
    }

    override fun addMarker(latLng: LatLng, context: Context, iconId: Int, itemId: Int, iconUrl: String) {
        super<IInitMap>.addMarker(latLng, context, iconId, itemId, iconUrl)
    }

    override fun convertToLatLonPoint(latlon: LatLng): LatLonPoint {
        return super<IInitMap>.convertToLatLonPoint(latlon)
    }

    override fun changeCamera(update: CameraUpdate) {
        super<IInitMap>.changeCamera(update)
    }

    override fun addRuningMarker(latLng: LatLng, context: Context, iconId: Int) {
        super<IInitMap>.addRuningMarker(latLng, context, iconId)
    }

    override fun onPoiSearched(result: PoiResult?, flag: Int) {
        super<IInitMap>.onPoiSearched(result, flag)
    }

    override fun onPoiItemSearched(poiItem: PoiItem, errorCode: Int) {
        super<IInitMap>.onPoiItemSearched(poiItem, errorCode)
    }

    override fun onGeocodeSearched(address: GeocodeResult?, code: Int) {
        super<IInitMap>.onGeocodeSearched(address, code)
    }

    override fun onRegeocodeSearched(get: RegeocodeResult?, errorCode: Int) {
        super<IInitMap>.onRegeocodeSearched(get, errorCode)
    }

    override fun activate(onLocationChangedListener: LocationSource.OnLocationChangedListener) {
        super<IInitMap>.activate(onLocationChangedListener)
    }

    override fun startLocation(context: Context) {
        super<IInitMap>.startLocation(context)
    }

    override fun onLocationChanged(amapLocation: AMapLocation?) {
        super<IInitMap>.onLocationChanged(amapLocation)
    }

    override fun destroyLocation() {
        super<IInitMap>.destroyLocation()
    }

    override fun deactivate() {
        super<IInitMap>.deactivate()
    }

    override fun moveLoc(loc: LatLng?) {
        super<IInitMap>.moveLoc(loc)
    }

    override fun onCameraChange(cameraPosition: CameraPosition?) {
        super<IInitMap>.onCameraChange(cameraPosition)
    }

    // The camera flow needs all three entries. checkPermission, lacksPermissions and the request
    // dialog all walk this same array, so an entry added here is both checked and requested.
    private val permissionArray: Array<String> = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    /**
     * Wires the screen's buttons. Give up, the second give-up button, complete (with the pickup
     * code check) and the contact rows go to their listener classes; the rest act inline.
     */
    override fun initView() {

        Util.logUtil("initView")
        // mMapView has to be assigned here for the lifecycle forwards and initViewAfter's onCreate
        // call to reach the map. It is fetched by id, while the other views use the synthetic
        // properties.
        mMapView = findViewById<MapView>(R.id.running_order_detail_map)

        running_order_detail_title_bar.findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            val bundle = Bundle()
            bundle.putBoolean("isOperation", isOperation)
            bundle.putInt("step", step)
            val intent = Intent()
            intent.putExtras(bundle)
            // Returns isOperation and step to the caller under result code 100 before closing,
            // the same as the back key.
            setResult(100, intent)
            finish()
        }

        //获取发货位置照片
        running_order_detail_send_take_photo.setOnClickListener {
            // If a permission is missing, this tap only asks for permissions, and the user has to
            // tap again after granting.
            if (checkPermission()) {
                // takePhoto only starts the camera activity. Setting uploadType right after it
                // still takes effect before the result returns, so this delivery-side shot is
                // uploaded tagged "2".
                takePhoto()
                uploadType = "2"
            } else {
                requestPermissions()
            }
        }

        //获取收货位置照片
        running_order_detail_arrive_take_photo.setOnClickListener {
            // Tagged "1". uploadOrderImgV treats imgType "1" as the pickup photo and shows it in
            // the arrive picture slot next to this button.
            if (checkPermission()) {
                takePhoto()
                uploadType = "1"
            } else {
                requestPermissions()
            }
        }

        //点击大图到货照片
        running_order_detail_arrive_picture.setOnClickListener {
            // Opens the enlarged view only when the bean has a URL, so a tap before any load or
            // upload does nothing. This slot reads takeImgUrl, the field uploadOrderImgV fills for
            // imgType "1".
            if (!orderDetailBean?.takeImgUrl.isNullOrEmpty()) {
                bigImageLoader(orderDetailBean?.takeImgUrl.toString())
            }
        }

        //点击删除到货照片
        running_order_detail_arrive_picture_delete.setOnClickListener {
            // Only visibility changes here. No request is sent and takeImgUrl in orderDetailBean
            // is left as is, so the next detail load lays this slot out again from whatever URL
            // the server returns.
            running_order_detail_arrive_picture.visibility = View.GONE
            running_order_detail_arrive_picture_delete.visibility = View.GONE
            running_order_detail_arrive_take_photo.visibility = View.VISIBLE
        }

        //点击大图发货照片
        running_order_detail_send_picture.setOnClickListener {
            // This slot reads arriveImgUrl, the field uploadOrderImgV fills for any imgType other
            // than "1".
            if (!orderDetailBean?.arriveImgUrl.isNullOrEmpty()) {
                bigImageLoader(orderDetailBean?.arriveImgUrl.toString())
            }
        }

        //点击删除发货照片
        running_order_detail_send_picture_delete.setOnClickListener {
            running_order_detail_send_picture.visibility = View.GONE
            running_order_detail_send_picture_delete.visibility = View.GONE
            running_order_detail_send_take_photo.visibility = View.VISIBLE
        }

        //异常上报
        running_order_detail_abnormal_report.setOnClickListener {
            // orderId is empty only when the launch intent had no "id" extra. In that case the
            // report page is not opened and a toast is shown instead.
            if (orderId.isEmpty()) {
                ToastUtil.Toast_ShortUtil(this@RunningOrderDetailActivity, "获取订单信息失败，无法上报")
                return@setOnClickListener
            }
            //跳转到异常上报页面
            AnkoInternals.internalStartActivity(
                this@RunningOrderDetailActivity,
                AbnormalReportActivity::class.java, arrayOf<Pair<String, Any?>>(Pair("data", orderId))
            )
        }

        // Grab ("1"), arrive ("2") and start ("3") send the stored rider position, as the list
        // buttons do.
        //抢单
        running_order_detail_grabbing_orders.setOnClickListener {
            // Taps before the first detail load has set orderDetailBean are ignored. The id sent
            // is the bean's skOrderId, not the intent's orderId.
            if (orderDetailBean == null) {
                return@setOnClickListener
            }
            val bean = OrderOperationBean(
                orderId = orderDetailBean?.skOrderId.toString(),
                orderStatus = "1",
                riderLat = SharedPreferencesUtils.getString("latitude"),
                riderLng = SharedPreferencesUtils.getString("longitude")
            )
            Util.logUtil("bean=$bean")
            presenter.receiveOrderP(this, bean)
        }
        //放弃
        running_order_detail_give_up.setOnClickListener(GiveUpClickListener(this))
        //放弃取货
        running_order_detail_send_give_up.setOnClickListener(GiveUpPickupClickListener(this))
        //已到达
        running_order_detail_have_arrive.setOnClickListener {
            // Same guard as the grab button. The status is "2" and the request goes to
            // arriveOrderP, whose outcome is handled in arriveOrderV.
            if (orderDetailBean == null) {
                return@setOnClickListener
            }
            val bean = OrderOperationBean(
                orderId = orderDetailBean?.skOrderId.toString(),
                orderStatus = "2",
                riderLat = SharedPreferencesUtils.getString("latitude"),
                riderLng = SharedPreferencesUtils.getString("longitude")
            )
            Util.logUtil("bean=$bean")
            presenter.arriveOrderP(this, bean)
        }
        //完成
        running_order_detail_complete.setOnClickListener(CompleteClickListener(this))
        //开始配送
        running_order_detail_start_send.setOnClickListener {
            // Status "3" goes to startSendOrderP. A "1001"/"2005" answer from the server is turned
            // into the store-photo prompt in startSendOrderV.
            if (orderDetailBean == null) {
                return@setOnClickListener
            }
            val bean = OrderOperationBean(
                orderId = orderDetailBean?.skOrderId.toString(),
                orderStatus = "3",
                riderLat = SharedPreferencesUtils.getString("latitude"),
                riderLng = SharedPreferencesUtils.getString("longitude")
            )
            Util.logUtil("bean=$bean")
            presenter.startSendOrderP(this, bean)
        }

        //联系商家/寄件人
        running_order_detail_contact_mailer.setOnClickListener(CallMerchantClickListener(this))
        //联系收件人
        running_order_detail_contact_receiver.setOnClickListener(ReceiverCallClickListener(this))
        running_order_detail_user_mobile.setOnClickListener(ReceiverCallAltClickListener(this))
        //帮排队/全能帮手 联系用户
        running_order_detail_help_user_call_ll.setOnClickListener(UserCallClickListener(this))
    }

    /**
     * 拍照
     */
    private fun takePhoto() {

        // createFile has to run before getUriForFile, because it sets the folder and the fresh
        // file name the URI points to. The camera writes the image there, and onActivityResult
        // rebuilds the same path to upload it.
        var intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        createFile()
        // The authority is the package name plus ".provider", so it has to match the authority of
        // the FileProvider declared for the app, or getUriForFile throws.
        var uri = FileProvider.getUriForFile(this, this.packageName + ".provider",  File(mImagePath + mImageName))

        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
        // Request code 100 is the value onActivityResult matches before it starts the upload.
        startActivityForResult(intent, 100)
    }

    private fun createFile() {

        // The folder sits under the app's external cache. mkdirs also creates any missing parent,
        // and its result is only logged.
        mImagePath = externalCacheDir?.path + "/rider/"

        Util.logUtil("mImagePath=" + mImagePath)
        val f = File(mImagePath)
        if (!f.exists()) {
            val res = f.mkdirs()
            Util.logUtil(" f.mkdir()=" + res)
        }
        Util.logUtil("f=" + f.exists())
        // Each shot gets a new random UUID name ending in ".jpg", so photos kept in the folder do
        // not replace one another.
        mImageName = UUID.randomUUID().toString() + ".jpg"
    }

    /**
     * 判断权限拍照权限是否开启
     */
    private fun checkPermission(): Boolean {
        // Returns false at the first denied permission, so true means all three were granted at
        // the moment of the check.
        for (permission in permissionArray) {
            if (PackageManager.PERMISSION_DENIED == this.getPackageManager().checkPermission(
                    permission,
                    packageName
                )
            ) {
                return false
            }
        }
        return true
    }

    /**
     * 请求动态权限
     */
    private fun requestPermissions(vararg permissions: String) {
        // The system dialog opens only when at least one permission is missing, and it always asks
        // for the whole array under REQUEST_PERMISSION_CODE.
        if (lacksPermissions()) {
            ActivityCompat.requestPermissions(this, permissionArray, REQUEST_PERMISSION_CODE)
        }
    }

    private fun lacksPermissions(): Boolean {
        for (permission in permissionArray) {
            if (lacksPermission(permission)) {
                return true
            }
        }
        return false
    }

    private fun lacksPermission(permission: String): Boolean {
        // Uses ContextCompat.checkSelfPermission, while checkPermission asks the PackageManager
        // with the package name. Both treat PERMISSION_DENIED as missing.
        return ContextCompat.checkSelfPermission(this@RunningOrderDetailActivity, permission) == PackageManager.PERMISSION_DENIED
    }

    private fun openCamera(requestCode: Int) {
        try {
            // The lateinit field is checked with isInitialized, so the manager is built once and
            // reused by later calls.
            if (!::captureManager.isInitialized) {
                captureManager = MImageCaptureManager(this)
            }
            startActivityForResult(captureManager.dispatchTakePictureIntent(), requestCode)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    override fun initViewAfter(savedInstanceState: Bundle?) {
        super.initViewAfter(savedInstanceState)
        // MapView.onCreate receives the saved bundle before initMap sets up the map. 17F is passed
        // as initMap's Float argument.
        mMapView?.onCreate(savedInstanceState)
        initMap(this, 17F)
    }

    override fun initIntentData(intent: Intent) {

        // A missing "id" leaves orderId empty, which the report button checks. A missing
        // "isNeedTakePhoto" gives 0, meaning no prompt. The detail request starts here, and its
        // result is applied in getOrderDetailV.
        orderId = intent.getStringExtra("id") ?: ""
        isNeedTakePhoto = intent.getIntExtra("isNeedTakePhoto", 0)
        presenter.getOrderDetailP(this, orderId)

    }

    override fun onDestroy() {
        super.onDestroy()
        // After the base teardown, the map view is destroyed first and then the location client
        // through destroyLocation.
        mMapView?.onDestroy()
        destroyLocation()
    }

    override fun onResume() {
        super.onResume()
        //在activity执行onResume时必须调用mMapView. onResume ()
        mMapView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        //在activity执行onPause时必须调用mMapView. onPause ()
        mMapView?.onPause()
    }

    override fun initViewInstanceState(savedInstanceState: Bundle?) {
        super.initViewInstanceState(savedInstanceState)
        //在activity执行onSaveInstanceState时执行mMapView. onSaveInstanceState (outState)，保存地图当前的状态
        mMapView?.onSaveInstanceState(savedInstanceState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Util.logUtil("data=" + resultCode)
        Util.logUtil("data1=" + requestCode)
        // Only a confirmed capture is uploaded. Cancelling the camera returns a non-OK code, and
        // the file created for that shot is never sent.
        if (resultCode == RESULT_OK) {
            if (requestCode == 100) {
                // The path is the folder plus the UUID name, for example ".../rider/<uuid>.jpg".
                // The OSS URL comes back through uploadImgToOssV.
                presenter?.uploadImgToOssP(this, mImagePath + mImageName)
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     *
     * 大图展示
     */
    private fun bigImageLoader(imgUrl: String) {
        // The dialog fills the window with a transparent background, so only the image shows.
        // Glide loads the URL into the view asynchronously, and tapping the image hands the dialog
        // to BigImageLoaderClickListener.
        val dialog = Dialog(this)
        val view = LayoutInflater.from(this).inflate(R.layout.guide_image, null) as ImageView
        view.scaleType = ImageView.ScaleType.FIT_CENTER
        Glide.with(this).load(imgUrl).into(view)
        dialog.setContentView(view)
        dialog.window!!.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.show()
        view.setOnClickListener(BigImageLoaderClickListener(dialog))
    }

    companion object {
        /**
         * String codes compared with the bean's orderSubType. Codes "6" and "7" select the help
         * layout in getOrderDetailV, and every other value gets the normal layout.
         */
        private const val RUN_TYPE_TAKE = "1"
        private const val RUN_TYPE_DELIVER = "2"
        private const val RUN_TYPE_BUY = "3"
        private const val RUN_TYPE_RUNNING = "4"
        private const val RUN_TYPE_BIG = "5"
        private const val RUN_TYPE_QUEUE = "6"
        private const val RUN_TYPE_ALMIGHTY = "7"
    }

    /**
     * Applies a loaded order's details to the screen: help-order or normal-order layout,
     * labels, fees, distance, contact details and navigation entry.
     */
    override fun getOrderDetailV(bean: OrderDetailBean) {
        // Within this class, every detail reload follows a success that has already set
        // isOperation to true. So the prompt appears only for the load started in initIntentData,
        // and only when the intent asked for 1 or 2.
        if (isNeedTakePhoto==2||isNeedTakePhoto==1){
            if (!isOperation){
                val notice = if (isNeedTakePhoto == 2) {
                    "系统检测到,您未提交送达照片,请先完善照片后才可确认送达。"
                }else{
                    "系统检测到,您未提交到店照片,请先完善照片后才可完成配送。"
                }
                // Confirming runs the same camera-or-permission step as the photo buttons.
                // uploadType becomes "1" or "2" straight from isNeedTakePhoto.
                DialogManagerUtils.getInstance().showTipOneResultPop(this,"未完善照片",notice,"确定",{
                    if (checkPermission()) {
                        takePhoto()
                        uploadType = isNeedTakePhoto.toString()
                    } else
                        requestPermissions()
                },0)
            }
        }
        // Assigned before any layout work, because setTogetherView and the click listeners read
        // this field rather than the parameter.
        orderDetailBean = bean
        // Sets the tag text only. Order type "2" takes its tag from the subtype, while unknown
        // subtypes and other order types fall back to "# 跑腿". Every branch uses the same red.
        if (bean.orderType.equals("2")) {
            when (orderDetailBean?.orderSubType) {
                RUN_TYPE_TAKE -> {
                    running_order_detail_time_remaining.text = "# 帮取"
                    running_order_detail_time_remaining.setTextColor(Color.parseColor("#F63D29"))
                }
                RUN_TYPE_DELIVER -> {
                    running_order_detail_time_remaining.text = "# 帮送"
                    running_order_detail_time_remaining.setTextColor(Color.parseColor("#F63D29"))
                }
                RUN_TYPE_BUY -> {
                    running_order_detail_time_remaining.text = "# 帮买"
                    running_order_detail_time_remaining.setTextColor(Color.parseColor("#F63D29"))
                }
                RUN_TYPE_RUNNING -> {
                    running_order_detail_time_remaining.text = "# 跑腿"
                    running_order_detail_time_remaining.setTextColor(Color.parseColor("#F63D29"))
                }
                RUN_TYPE_BIG -> {
                    running_order_detail_time_remaining.text = "# 大件跑腿"
                    running_order_detail_time_remaining.setTextColor(Color.parseColor("#F63D29"))
                }
                RUN_TYPE_QUEUE -> {
                    running_order_detail_time_remaining.text = "# 帮排队"
                    running_order_detail_time_remaining.setTextColor(Color.parseColor("#F63D29"))
                }
                RUN_TYPE_ALMIGHTY -> {
                    running_order_detail_time_remaining.text = "# 全能帮手"
                    running_order_detail_time_remaining.setTextColor(Color.parseColor("#F63D29"))
                }
                else -> {
                    running_order_detail_time_remaining.text = "# 跑腿"
                    running_order_detail_time_remaining.setTextColor(Color.parseColor("#F63D29"))
                }
            }
        } else {
            running_order_detail_time_remaining.text = "# 跑腿"
            running_order_detail_time_remaining.setTextColor(Color.parseColor("#F63D29"))
        }
        // Queue and almighty orders swap the normal panel for the help panel and hide the small
        // contact row. Then they fill the fee, time and contact fields from their own subsection.
        if (RUN_TYPE_QUEUE == orderDetailBean?.orderSubType || RUN_TYPE_ALMIGHTY == orderDetailBean?.orderSubType) {
            running_order_detail_help_rl.visibility = View.VISIBLE
            running_order_detail_running_rl.visibility = View.GONE
            running_order_detail_small_contact_ll.visibility = View.GONE
            var spend_minutes = "0".toDouble()
            if (RUN_TYPE_QUEUE == orderDetailBean?.orderSubType) {
                // When the helpLine section or its value is missing, "0" is used, so the estimated
                // time is built from 0.0.
                spend_minutes = (orderDetailBean?.orderDetail?.helpLine?.spendMinutes ?: "0").toDouble()

                running_order_detail_help_content.text = orderDetailBean?.orderDetail?.helpLine?.description
                running_order_detail_step_fee.text = "${orderDetailBean?.orderDetail?.helpLine?.serviceFeeAmount}元"
                running_order_detail_service_fee_tv.text = "超出后时间"
                // For example, an extraMoney of 5 and an extraScope of 30 show "5元/30分钟".
                running_order_detail_service_fee.text = "${orderDetailBean?.orderDetail?.helpLine?.extraMoney}元/${orderDetailBean?.orderDetail?.helpLine?.extraScope}分钟"
                running_order_detail_time_add_fee.text = "${orderDetailBean?.orderDetail?.helpLine?.timePlusFee}元"

                running_order_detail_order_send_diatance_tv.text = "距离店铺"
                // riderDistance is in kilometres. 2.5 shows "2.50km", 0.45 becomes 450 and shows
                // "450m", 0.05 becomes 50, which is below 100, and shows "100m以内". A null value
                // shows "0km".
                if (bean.riderDistance != null) {
                    if (bean.riderDistance.toDouble() >= 1) {
                        val strInt = String.format("%.2f", bean.riderDistance.toDouble())
                        running_order_detail_order_send_diatance.text = "${strInt}km"
                    } else if (bean.riderDistance.toDouble() * 1000 < 100) {
                        running_order_detail_order_send_diatance.text = "100m以内"
                    } else {
                        running_order_detail_order_send_diatance.text = "${(bean.riderDistance.toDouble() * 1000).toInt()}m"
                    }
                } else {
                    running_order_detail_order_send_diatance.text = "0km"
                }
            } else {
                // Almighty orders have no shop distance or step fee, so both rows are hidden and
                // the fee is shown per hour instead.
                running_order_detail_order_send_diatance_rl.visibility = View.GONE
                running_order_detail_step_fee_rl.visibility = View.GONE
                spend_minutes = (orderDetailBean?.orderDetail?.helpAlmighty?.spendMinutes ?: "0").toDouble()
                running_order_detail_help_content.text = orderDetailBean?.orderDetail?.helpAlmighty?.description
                // Minutes are turned into hours. 90 gives 1.5, shown as "1.5小时". 120 gives 2.0,
                // which is shown as "2小时" when Util.isWholeNumber accepts "2.0".
                val fee_minutes = (orderDetailBean?.orderDetail?.helpAlmighty?.serviceFeeMinutes ?: "0").toDouble() / 60
                if (Util.isWholeNumber(fee_minutes.toString())) {
                    running_order_detail_service_fee.text = "${orderDetailBean?.orderDetail?.helpAlmighty?.serviceFeeAmount}元/${fee_minutes.toInt()}小时"
                } else {
                    running_order_detail_service_fee.text = "${orderDetailBean?.orderDetail?.helpAlmighty?.serviceFeeAmount}元/${fee_minutes}小时"
                }
                running_order_detail_time_add_fee.text = "${orderDetailBean?.orderDetail?.helpAlmighty?.timePlusFee}元"
            }

            // spend_minutes reaches Util.converTTime as the Double's text, for example "90.0".
            running_order_detail_help_time.text = "服务预估时长：${Util.converTTime(spend_minutes.toString())}"

            running_order_detail_help_address.text = orderDetailBean?.merchantAddress
            running_order_detail_help_user_name.text = "联系人姓名：${orderDetailBean?.acceptName}"

            // Mask the middle digits of the contact's mobile number
            if (orderDetailBean?.acceptTel?.length?:0 >= 11) {
                // "13812345678" shows as "138****5678". Digits 4 to 7 are replaced, and everything
                // from index 7 on is kept.
                running_order_detail_help_user_mobile.text = "联系人手机号：${orderDetailBean?.acceptTel?.substring(0, 3)}****${orderDetailBean?.acceptTel?.substring(7)}"
            } else {
                running_order_detail_help_user_mobile.text = "联系人手机号：${orderDetailBean?.acceptTel}"

            }

            // Navigation to the service address stays hidden in states "0" and "1", before the
            // order has been taken.
            if (orderDetailBean?.state.equals("0") || orderDetailBean?.state.equals("1")) {
                running_order_detail_help_navogation.visibility=View.GONE
                running_order_detail_help_navogation_view.visibility=View.GONE
            } else {
                running_order_detail_help_navogation.visibility=View.VISIBLE
                running_order_detail_help_navogation_view.visibility=View.VISIBLE
            }

            running_order_detail_total_earn_rl.visibility = View.GONE
            running_order_detail_tips_rl.visibility = View.GONE
            running_order_detail_running_price_rl.visibility = View.GONE
            // The listener reads the coordinates of this load's bean. Each detail load sets the
            // listener again, so it uses the latest coordinates.
            running_order_detail_help_navogation.setOnClickListener {
                showChoiceNavigationDialog(bean.merchantLat, bean.merchantLng,bean.merchantAddress )
            }
            setTogetherView()
        } else {
            running_order_detail_help_rl.visibility = View.GONE
            running_order_detail_running_rl.visibility = View.VISIBLE
            // setNormalView receives the bean directly, and setTogetherView inside it reads the
            // same object through orderDetailBean.
            setNormalView(bean)
        }
    }

    /**
     * Fills the order detail views from a bean: navigation labels, fees, goods info,
     * distances, addresses and phone numbers, and the navigation click handlers.
     */
    private fun setNormalView(runningOrderDetailBean: OrderDetailBean) {
        // Buy orders label the two navigation buttons for buying and delivering. Every other
        // subtype gets the pickup and send labels.
        if (runningOrderDetailBean.orderSubType == RUN_TYPE_BUY) {
            running_order_detail_shop_navogation_tv.text = "导航购买"
            running_order_detail_user_navogation_tv.text = "导航送货"
        } else {
            running_order_detail_shop_navogation_tv.text = "导航取件"
            running_order_detail_user_navogation_tv.text = "导航寄件"
        }

        running_order_detail_step_fee_rl.visibility = GONE

        // setTogetherView fills the shared rows, the state buttons and the map. The fee rows
        // hidden just after it are hidden only in the normal layout.
        setTogetherView()

        running_order_detail_service_fee_rl.visibility = GONE
        running_order_detail_time_add_fee_rl.visibility = GONE
        running_order_detail_except_earn_rl.visibility = GONE
        running_order_detail_order_take_code.text = runningOrderDetailBean.pickupCode
        running_order_detail_take_number.text = runningOrderDetailBean.pickupCode
        // The toggle's own text is its state. "展开" switches to multi-line with the up arrow, and
        // any other text switches back to a single line.
        running_order_detail_open_ll.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                if (running_order_detail_open.text == "展开") {
                    running_order_detail_open.text = "收起"
                    running_order_detail_shop_name.isSingleLine = false
                    running_order_detail_open_iv.setImageResource(R.mipmap.drop_up_icon)
                } else {
                    running_order_detail_open.text = "展开"
                    running_order_detail_shop_name.isSingleLine = true
                    running_order_detail_open_iv.setImageResource(R.mipmap.drop_down_icon)
                }
            }
        })

        // Multi-line is forced first so the pre-draw pass below measures the real line count of
        // the new text.
        running_order_detail_shop_name.isSingleLine = false

        if (runningOrderDetailBean.orderSubType == RUN_TYPE_BUY) {
            running_order_detail_mailer_tv.text = "商家"
            running_order_detail_shop_name.text = "购买商品：${runningOrderDetailBean.orderDetail?.helpBuy?.goodsInfo}"
            running_order_detail_shop_mobile.visibility = GONE
            //测量该TextView行数，如果大于一行就显示查看更多按钮、
            running_order_detail_shop_name.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    running_order_detail_shop_name.viewTreeObserver.removeOnPreDrawListener(this)
                    if (running_order_detail_shop_name.lineCount > 1) {
                        running_order_detail_open_ll.visibility = VISIBLE
                        if (running_order_detail_open.text == "展开") {
                            running_order_detail_shop_name.isSingleLine = true
                            running_order_detail_open_iv.setImageResource(R.mipmap.drop_down_icon)
                        } else {
                            running_order_detail_shop_name.isSingleLine = false
                            running_order_detail_open_iv.setImageResource(R.mipmap.drop_up_icon)
                        }
                    } else {
                        running_order_detail_open_ll.visibility = GONE
                    }
                    return false
                }
            })

            running_order_detail_goods_price_rl.visibility = VISIBLE
            // An empty price shows "送达后，凭票收". A null price fails the length test and is formatted
            // from "0" as "0.00元". "12.5" shows "12.50元".
            if (runningOrderDetailBean.orderDetail?.helpBuy?.goodsPrice?.length == 0) {
                running_order_detail_goods_price.text = "送达后，凭票收"
            } else {
                running_order_detail_goods_price.text = "${String.format("%.2f", (runningOrderDetailBean.orderDetail?.helpBuy?.goodsPrice ?: "0").toDouble())}元"
            }

            if (runningOrderDetailBean.orderDetail?.helpBuy?.goodsWeight?.length == 0) {
                running_order_detail_product_info.text = "商品重量：未知"
            } else {
                running_order_detail_product_info.text = "商品重量：约${runningOrderDetailBean.orderDetail?.helpBuy?.goodsWeight}kg"
            }
        } else {
            running_order_detail_shop_mobile.visibility = VISIBLE
            running_order_detail_shop_name.text = runningOrderDetailBean.merchantName

            running_order_detail_goods_price_rl.visibility = GONE
            var weight = ""
            var info = ""
            // A missing subsection gives weight "0", so the row reads "约0kg". Subtypes not listed
            // here keep both strings empty and end up showing "未知".
            when (runningOrderDetailBean.orderSubType) {
                RUN_TYPE_TAKE -> {
                    weight = runningOrderDetailBean.orderDetail?.helpTake?.goodsWeight ?: "0"
                    info = runningOrderDetailBean.orderDetail?.helpTake?.goodsInfo ?: ""
                }
                RUN_TYPE_DELIVER -> {
                    weight = runningOrderDetailBean.orderDetail?.helpDeliver?.goodsWeight ?: "0"
                    info = runningOrderDetailBean.orderDetail?.helpDeliver?.goodsInfo ?: ""
                }
                RUN_TYPE_RUNNING, RUN_TYPE_BIG -> {
                    weight = runningOrderDetailBean.orderDetail?.legwork?.goodsWeight ?: "0"
                    info = runningOrderDetailBean.orderDetail?.legwork?.goodsInfo ?: ""
                }
            }
            // With info "documents" and weight "3", the row reads "物品信息：documents，约3kg".
            var weightApd = ""
            if (weight.isNotEmpty()) {
                weightApd = "，约${weight}kg"
            }
            if (info.isNotEmpty()) {
                running_order_detail_product_info.text = "物品信息：$info$weightApd"
            } else {
                if (weightApd.isEmpty()) {
                    running_order_detail_product_info.text = "物品信息：未知"
                } else {
                    // With no info, substring(1) drops the leading "，", so weight "3" shows
                    // "物品信息：约3kg".
                    running_order_detail_product_info.text = "物品信息：${weightApd.substring(1)}"
                }
            }
        }

        // Take orders hide this row because setTogetherView puts their weight into the remark row
        // instead.
        if (runningOrderDetailBean.orderSubType == RUN_TYPE_TAKE) {   //如果代取的就隐藏物品信息
            running_order_detail_product_info.visibility = GONE
        } else {
            running_order_detail_product_info.visibility = VISIBLE
        }

        running_order_detail_tips.text = "${runningOrderDetailBean.extrasMoney}元"

        var mustGet =
                String.format("%.2f", runningOrderDetailBean.extrasMoney.toDouble() + runningOrderDetailBean.distributeMoney.toDouble())

        // Same kilometre-to-metre rule as the help branch. A null or empty rider distance shows
        // "100m以内" here instead of "0km".
        if (runningOrderDetailBean.riderDistance != null && runningOrderDetailBean.riderDistance.isNotEmpty()) {
            if (runningOrderDetailBean.riderDistance.toDouble() >= 1) {      //大于一公里就显示km，否则换算成m
                running_order_detail_take_distance.text =  "${String.format("%.2f", runningOrderDetailBean.riderDistance.toDouble())}km"
            } else {
                val mDis = (runningOrderDetailBean.riderDistance.toDouble() * 1000)
                if (mDis < 100) {
                    running_order_detail_take_distance.text = "100m以内"
                } else {
                    running_order_detail_take_distance.text =  "${(runningOrderDetailBean.riderDistance.toDouble() * 1000).toInt()}m"
                }
            }
        } else {
            running_order_detail_take_distance.text = "100m以内"
        }
        running_order_detail_take_address.text = runningOrderDetailBean.merchantAddress
        running_order_detail_user_name.text = runningOrderDetailBean.acceptName
        // Merchant and receiver numbers are masked the same way. Numbers shorter than 11
        // characters are shown in full.
        if (runningOrderDetailBean.acceptTel.length >= 11) {
            running_order_detail_user_mobile.text = "${runningOrderDetailBean.acceptTel.substring(0,3)}****${runningOrderDetailBean.acceptTel.substring(7)}"
        } else {
            running_order_detail_user_mobile.text = runningOrderDetailBean.acceptTel
        }

        if (runningOrderDetailBean.merchantTel.length >= 11) {
            running_order_detail_shop_mobile.text = "${runningOrderDetailBean.merchantTel.substring(0,3)}****${runningOrderDetailBean.merchantTel.substring(7)}"
        } else {
            running_order_detail_shop_mobile.text = runningOrderDetailBean.merchantTel
        }

        // Send distance from the order's own distance. 1.2 shows "1.20km", and 0.3 shows "300m".
        if (runningOrderDetailBean.orderDistance != null && runningOrderDetailBean.orderDistance.isNotEmpty()) {
            if (runningOrderDetailBean.orderDistance.toDouble() >= 1) {      //大于一公里就显示km，否则换算成m
                running_order_detail_send_distance.text =  "${String.format("%.2f", runningOrderDetailBean.orderDistance.toDouble())}km"
            } else {
                val mDis = (runningOrderDetailBean.orderDistance.toDouble() * 1000)
                if (mDis < 100) {
                    running_order_detail_send_distance.text = "100m以内"
                } else {
                    running_order_detail_send_distance.text =  "${(runningOrderDetailBean.orderDistance.toDouble() * 1000).toInt()}m"
                }
            }
        } else {
            running_order_detail_send_distance.text = "100m以内"
        }
        running_order_detail_send_address.text = runningOrderDetailBean.acceptAddress

        // The same orderDistance also fills this label. Here null shows "0km", while the label
        // above shows "100m以内".
        if (runningOrderDetailBean.orderDistance != null) {
            if (runningOrderDetailBean.orderDistance.toDouble() >= 1) {      //大于一公里就显示km，否则换算成m
                running_order_detail_order_send_diatance.text =  "${String.format("%.2f", runningOrderDetailBean.orderDistance.toDouble())}km"
            } else {
                val mDis = (runningOrderDetailBean.orderDistance.toDouble() * 1000)
                if (mDis < 100) {
                    running_order_detail_order_send_diatance.text = "100m以内"
                } else {
                    running_order_detail_order_send_diatance.text =  "${(runningOrderDetailBean.orderDistance.toDouble() * 1000).toInt()}m"
                }
            }
        } else {
            running_order_detail_order_send_diatance.text = "0km"
        }
        // The listeners capture this call's bean, so navigation goes to the coordinates from the
        // latest detail load.
        running_order_detail_shop_navogation.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                showChoiceNavigationDialog(runningOrderDetailBean.merchantLat, runningOrderDetailBean.merchantLng, runningOrderDetailBean.merchantAddress)
            }
        })

        running_order_detail_user_navogation.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                showChoiceNavigationDialog(runningOrderDetailBean.acceptLat, runningOrderDetailBean.acceptLng, runningOrderDetailBean.acceptAddress)
            }
        })
    }

    // Fills the rows both layouts share from orderDetailBean: earnings, ids, time labels, remark,
    // the state-driven buttons and photo slots, then the markers, line and camera. It has to run
    // after orderDetailBean is set.
    private fun setTogetherView() {

        // arriveNow "1" marks an order to be served now, so the appointment icon is hidden. Any
        // other value shows it.
        if (orderDetailBean?.arriveNow == "1") {
            running_order_detail_appointment_iv.setVisibility(View.GONE)
        } else {
            running_order_detail_appointment_iv.setVisibility(View.VISIBLE)
        }
        /*跑腿的预计收入*/
        if (orderDetailBean?.state == "0" || orderDetailBean?.state == "1") {
            // Before the order is taken, earnings are estimated as distributeMoney times
            // scaleIncome / 100. A scale of 80 and a distributeMoney of "10" give 10 × 0.8 =
            // "8.00". Without a scale, the four labels keep their earlier text.
            if (orderDetailBean?.riderEarningsScale != null) {
                val income = (orderDetailBean?.riderEarningsScale?.scaleIncome ?: 0).toDouble() / 100
                val money = orderDetailBean?.distributeMoney ?: "0"
                var getMoney = money.toDouble() * income
                running_order_detail_earn_value.setText("%.2f".format(getMoney))
                running_order_detail_running_price.setText("%.2f".format(getMoney) + "元")
                running_order_detail_total_earn.setText("%.2f".format(getMoney) + "元")
                running_order_detail_except_earn.setText("%.2f".format(getMoney) + "元")
            }
        } else {
            // Once the order is taken, the four labels show the server's profitMoney as it is,
            // without reformatting.
            running_order_detail_earn_value.setText("${orderDetailBean?.profitMoney}元")
            running_order_detail_running_price.setText("${orderDetailBean?.profitMoney}元")
            running_order_detail_total_earn.setText("${orderDetailBean?.profitMoney}元")
            running_order_detail_except_earn.setText("${orderDetailBean?.profitMoney}元")
        }
        running_order_detail_order_time.setText(orderDetailBean?.createTime)
        running_order_detail_order_no.setText(orderDetailBean?.deliveryId)
        running_order_detail_delivery_no.setText(orderDetailBean?.skOrderId)

        // Buy orders name the buying address on the arrive button, and every other subtype names
        // the pickup address.
        when (orderDetailBean?.orderSubType) {
            RUN_TYPE_BUY -> {
                running_order_detail_have_arrive.setText("我已到达购买地址")
            }
            else -> {
                running_order_detail_have_arrive.setText("我已到取货地址")
            }
        }
        // The start and complete texts are set here for every subtype. The queue/almighty branch
        // below then overwrites them, together with the arrive button, with service wording.
        running_order_detail_start_send.setText("开始配送")
        running_order_detail_complete.setText("确认送达")
        if (orderDetailBean?.orderSubType == RUN_TYPE_TAKE) {
            if (orderDetailBean?.arriveNow == "1") {
                running_order_detail_send_time.text = "取货时间：立即取货"
            } else {
                // A time that is null, empty or the literal text "null" counts as immediate
                // pickup.
                if (orderDetailBean?.orderDetail?.helpTake?.takeGoodsTime == null || orderDetailBean?.orderDetail?.helpTake?.takeGoodsTime!!.isEmpty() || orderDetailBean?.orderDetail?.helpTake?.takeGoodsTime == "null") {
                    running_order_detail_send_time.text = "取货时间：立即取货"
                } else {
                    running_order_detail_send_time.text =
                        "取货时间：${orderDetailBean?.orderDetail?.helpTake?.takeGoodsTime}"
                }
            }
            /*是否需要保温箱*/
            val needIncubator = orderDetailBean?.orderDetail?.helpTake?.needIncubator
            // Only needIncubator "1" shows the keep-heat mark. Any other value, or a missing
            // subsection, hides it.
            if (needIncubator == "1") {
                running_order_detail_keep_heat.visibility = View.VISIBLE
            } else {
                running_order_detail_keep_heat.visibility = View.GONE
            }
        } else if (orderDetailBean?.orderSubType == RUN_TYPE_DELIVER) {
            if (orderDetailBean?.arriveNow == "1") {
                running_order_detail_send_time.text = "取货时间：立即取货"
            } else {
                if (orderDetailBean?.orderDetail?.helpDeliver?.takeGoodsTime == null || orderDetailBean?.orderDetail?.helpDeliver?.takeGoodsTime!!.isEmpty() || orderDetailBean?.orderDetail?.helpDeliver?.takeGoodsTime == "null") {
                    running_order_detail_send_time.text = "取货时间：立即取货"
                } else {
                    running_order_detail_send_time.text =
                        "取货时间：${orderDetailBean?.orderDetail?.helpDeliver?.takeGoodsTime}"
                }
            }
            /*是否需要保温箱*/
            val needIncubator = orderDetailBean?.orderDetail?.helpDeliver?.needIncubator
            if (needIncubator == "1") {
                running_order_detail_keep_heat.visibility = View.VISIBLE
            } else {
                running_order_detail_keep_heat.visibility = View.GONE
            }
        } else if (orderDetailBean?.orderSubType == RUN_TYPE_BUY) {
            if (orderDetailBean?.arriveNow == "1") {
                running_order_detail_send_time.text = "购买时间：立即购买"
            } else {
                if (orderDetailBean?.orderDetail?.helpBuy?.takeGoodsTime == null || orderDetailBean?.orderDetail?.helpBuy?.takeGoodsTime!!.isEmpty() || orderDetailBean?.orderDetail?.helpBuy?.takeGoodsTime == "null") {
                    running_order_detail_send_time.text = "购买时间：立即购买"
                } else {
                    running_order_detail_send_time.text =
                        "购买时间：${orderDetailBean?.orderDetail?.helpBuy?.takeGoodsTime}"
                }
            }
            /*是否需要保温箱*/
            val needIncubator = orderDetailBean?.orderDetail?.helpBuy?.needIncubator
            if (needIncubator == "1") {
                running_order_detail_keep_heat.visibility = View.VISIBLE
            } else {
                running_order_detail_keep_heat.visibility = View.GONE
            }
        } else if (orderDetailBean?.orderSubType == RUN_TYPE_QUEUE || orderDetailBean?.orderSubType == RUN_TYPE_ALMIGHTY) {
            // Help orders never show the keep-heat mark. Their start time comes from lineStartTime
            // or workStartTime, with the same null, empty and "null" rule.
            running_order_detail_keep_heat.visibility = View.GONE
            if (orderDetailBean?.orderSubType == RUN_TYPE_QUEUE) {
                if (orderDetailBean?.arriveNow == "1") {
                    running_order_detail_send_time.text = "排队开始时间：立即排队"
                } else {
                    if (orderDetailBean?.orderDetail?.helpLine?.lineStartTime.isNullOrEmpty() || orderDetailBean?.orderDetail?.helpLine?.lineStartTime == "null") {
                        running_order_detail_send_time.text = "排队开始时间：立即排队"
                    } else {
                        running_order_detail_send_time.text =
                            "排队开始时间：${orderDetailBean?.orderDetail?.helpLine?.lineStartTime}"
                    }
                }
            } else {
                if (orderDetailBean?.arriveNow == "1") {
                    running_order_detail_send_time.text = "服务开始时间：立即服务"
                } else {
                    if (orderDetailBean?.orderDetail?.helpAlmighty?.workStartTime.isNullOrEmpty() || orderDetailBean?.orderDetail?.helpAlmighty?.workStartTime == "null") {
                        running_order_detail_send_time.text = "服务开始时间：立即服务"
                    } else {
                        running_order_detail_send_time.text =
                            "服务开始时间：${orderDetailBean?.orderDetail?.helpAlmighty?.workStartTime}"
                    }
                }
            }
            running_order_detail_have_arrive.text = "我已到服务地址"
            running_order_detail_start_send.text = "开始服务"
            running_order_detail_complete.text = "已完成"
        }
        /*是否需要附言*/
        if (orderDetailBean?.acceptDesc != null && orderDetailBean?.acceptDesc?.trim() != "") {
            // The remark row appears whenever acceptDesc has non-blank text. Take orders add their
            // weight to it, for example "…，商品重量：约3kg".
            running_order_detail_remark_ll.visibility = View.VISIBLE
            if (orderDetailBean?.orderSubType == RUN_TYPE_TAKE) {
                val s =  "约${orderDetailBean?.orderDetail?.helpTake?.goodsWeight}kg"
                running_order_detail_remark.text =
                    "${orderDetailBean?.acceptDesc}，商品重量：${s}"
            } else {
                running_order_detail_remark.text = orderDetailBean?.acceptDesc
            }
        } else {
            //备注
            if (orderDetailBean?.orderSubType == RUN_TYPE_TAKE) {
                // With no remark, take orders still show the row with only the weight. Every other
                // subtype hides it.
                val s = "约${orderDetailBean?.orderDetail?.helpTake?.goodsWeight}kg"
                running_order_detail_remark_ll.visibility = View.VISIBLE
                running_order_detail_remark.text = "商品重量：${s}"
            } else {
                running_order_detail_remark_ll.visibility = View.GONE
            }
        }
        // The state decides which single action row is visible. "0"/"1" show grab, "2" arrive, "3"
        // start, "4" complete, and "5" none. Other state values leave the visibility from the
        // previous load in place.
        when (orderDetailBean?.state) {

            //待领取
            "0", "1" -> {
                // Before the order is taken, only the grab row shows, the icons use their normal
                // variants and all navigation buttons are hidden.
                running_order_detail_have_arrive_ll.visibility = View.GONE
                running_order_detail_complete_ll.visibility = View.GONE
                running_order_detail_take_number_ll.visibility = View.GONE
                running_order_detail_start_send_ll.visibility = View.GONE
                running_order_detail_grabbing_orders_ll.visibility = View.VISIBLE

                if (orderDetailBean?.orderSubType == RUN_TYPE_BUY) {
                    running_order_detail_take_icon.setImageResource(R.mipmap.buy_normal_icon)
                } else {
                    running_order_detail_take_icon.setImageResource(R.mipmap.take_normal_icon)
                }
                running_order_detail_send_icon.setImageResource(R.mipmap.send_normal_icon)
                running_order_detail_shop_navogation.visibility = View.GONE
                running_order_detail_shop_navogation_view.visibility = View.GONE
                running_order_detail_user_navogation.visibility = View.GONE
                running_order_detail_user_navogation_view.visibility = View.GONE
            }

            //已领取
            "2" -> {
                // Taken but not arrived: the arrive row shows and both navigation buttons become
                // available.
                running_order_detail_take_number_ll.visibility = View.GONE
                running_order_detail_have_arrive_ll.visibility = View.VISIBLE
                running_order_detail_start_send_ll.visibility = View.GONE
                running_order_detail_complete_ll.visibility = View.GONE
                running_order_detail_grabbing_orders_ll.visibility = View.GONE

                if (orderDetailBean?.orderSubType == RUN_TYPE_BUY) {
                    running_order_detail_take_icon.setImageResource(R.mipmap.buy_icon)
                } else {
                    running_order_detail_take_icon.setImageResource(R.mipmap.running_take_icon)
                }
                running_order_detail_send_icon.setImageResource(R.mipmap.send_normal_icon)

                running_order_detail_shop_navogation.visibility = View.VISIBLE
                running_order_detail_shop_navogation_view.visibility = View.VISIBLE
                running_order_detail_user_navogation.visibility = View.VISIBLE
                running_order_detail_user_navogation_view.visibility = View.VISIBLE
            }
            "3" -> {

                // Arrived: the start row shows, and the pickup photo slot shows the stored picture
                // with delete when takeImgUrl is set, or the camera button otherwise. The delivery
                // photo block stays hidden.
                running_order_detail_have_arrive_ll.visibility = View.GONE
                running_order_detail_complete_ll.visibility = View.GONE

                running_order_detail_start_send_ll.visibility = View.VISIBLE
                running_order_detail_take_number_ll.visibility = View.GONE
                if (!orderDetailBean?.takeImgUrl.isNullOrEmpty() && orderDetailBean?.takeImgUrl!!.length > 0) {
                    //取货时拍照
                    running_order_detail_arrive_picture.visibility = View.VISIBLE
                    running_order_detail_arrive_picture_delete.visibility = View.VISIBLE
                    running_order_detail_arrive_take_photo.visibility = View.GONE
                } else {
                    running_order_detail_arrive_take_photo.visibility = View.VISIBLE
                    running_order_detail_arrive_picture.visibility = View.GONE
                    running_order_detail_arrive_picture_delete.visibility = View.GONE
                }
                //完成拍照不展示
                running_order_detail_send_picture_ll.visibility = View.GONE

                running_order_detail_grabbing_orders_ll.visibility = View.GONE

                if (orderDetailBean?.orderSubType == RUN_TYPE_BUY) {
                    running_order_detail_take_icon.setImageResource(R.mipmap.buy_icon)
                } else {
                    running_order_detail_take_icon.setImageResource(R.mipmap.running_take_icon)
                }
                running_order_detail_send_icon.setImageResource(R.mipmap.send_normal_icon)

                running_order_detail_shop_navogation.visibility = View.VISIBLE
                running_order_detail_shop_navogation_view.visibility = View.VISIBLE
                running_order_detail_user_navogation.visibility = View.VISIBLE
                running_order_detail_user_navogation_view.visibility = View.VISIBLE
            }
            "4" -> {

                // In delivery: the complete row shows and the pickup code row is hidden. The
                // pickup photo is shown read-only, with no delete or camera, and the delivery
                // photo slot follows arriveImgUrl.
                running_order_detail_have_arrive_ll.visibility = View.GONE
                running_order_detail_complete_ll.visibility = View.VISIBLE
                running_order_detail_start_send_ll.visibility = View.GONE
                running_order_detail_take_number_ll.visibility = View.GONE
                running_order_detail_order_take_code_rl.visibility = View.GONE
                //图片看的来源取货时拍照，配置后，展示取货拍照图片
                running_order_detail_arrive_picture.visibility = View.VISIBLE
                running_order_detail_arrive_picture_delete.visibility = View.GONE
                running_order_detail_arrive_take_photo.visibility = View.GONE
                //完成拍照
                running_order_detail_send_picture_ll.visibility = View.VISIBLE
                if (!orderDetailBean?.arriveImgUrl.isNullOrEmpty() && orderDetailBean?.arriveImgUrl!!.length > 0) {
                    //完成时拍照
                    running_order_detail_send_picture.visibility = View.VISIBLE
                    running_order_detail_send_picture_delete.visibility = View.VISIBLE
                    running_order_detail_send_take_photo.visibility = View.GONE
                } else {
                    running_order_detail_send_take_photo.visibility = View.VISIBLE
                    running_order_detail_send_picture.visibility = View.GONE
                    running_order_detail_send_picture_delete.visibility = View.GONE
                }
                running_order_detail_grabbing_orders_ll.visibility = View.GONE

                if (orderDetailBean?.orderSubType == RUN_TYPE_BUY) {
                    running_order_detail_take_icon.setImageResource(R.mipmap.buy_normal_icon)
                } else {
                    running_order_detail_take_icon.setImageResource(R.mipmap.take_normal_icon)
                }
                running_order_detail_send_icon.setImageResource(R.mipmap.send_red_icon)

                running_order_detail_shop_navogation.visibility = View.VISIBLE
                running_order_detail_shop_navogation_view.visibility = View.VISIBLE
                running_order_detail_user_navogation.visibility = View.VISIBLE
                running_order_detail_user_navogation_view.visibility = View.VISIBLE
            }

            "5" -> {
                // Finished: no action row remains. Both pictures are shown without delete or
                // camera buttons, and navigation stays available.
                running_order_detail_take_number_ll.visibility = View.GONE

                running_order_detail_have_arrive_ll.visibility = View.GONE
                running_order_detail_complete_ll.visibility = View.GONE
                running_order_detail_start_send_ll.visibility = View.GONE
                //关闭删除按钮
                running_order_detail_send_picture_delete.visibility = View.GONE
                running_order_detail_arrive_picture_delete.visibility = View.GONE
                //展示拍照图片
                running_order_detail_send_picture_ll.visibility = View.VISIBLE
                running_order_detail_send_take_photo.visibility = View.GONE
                running_order_detail_arrive_take_photo.visibility = View.GONE

                running_order_detail_grabbing_orders_ll.visibility = View.GONE
                running_order_detail_shop_navogation.visibility = View.VISIBLE
                running_order_detail_shop_navogation_view.visibility = View.VISIBLE
                running_order_detail_user_navogation.visibility = View.VISIBLE
                running_order_detail_user_navogation_view.visibility = View.VISIBLE
            }
        }
        // Missing merchant coordinates fall back to "0", which places the start point at 0,0.
        val merchantLat = orderDetailBean?.merchantLat ?: "0"
        val merchantLng = orderDetailBean?.merchantLng ?: "0"
        var centerLatlng: LatLng
        val startLatLng = LatLng(merchantLat.toDouble(), merchantLng.toDouble())
        var endLatLng: LatLng
        // The start marker sits at the merchant position. Take and any unlisted subtype use the
        // take icon, buy its own icon, and queue/almighty the shop icon.
        when (orderDetailBean?.orderSubType) {
            //取货
            RUN_TYPE_TAKE -> {
                addRuningMarker(startLatLng, this, R.mipmap.map_take_icon)
            }
            //买
            RUN_TYPE_BUY -> {
                addRuningMarker(startLatLng, this, R.mipmap.map_buy_icon)
            }
            //服务
            RUN_TYPE_QUEUE -> {
                addRuningMarker(startLatLng, this, R.mipmap.shop_icon)
            }
            RUN_TYPE_ALMIGHTY -> {
                addRuningMarker(startLatLng, this, R.mipmap.shop_icon)
            }
            //送
            else -> {
                addRuningMarker(startLatLng, this, R.mipmap.map_take_icon)
            }
        }
        when (orderDetailBean?.orderSubType) {
            RUN_TYPE_QUEUE, RUN_TYPE_ALMIGHTY -> {
                val latitude = SharedPreferencesUtils.getString("latitude")
                val longitude = SharedPreferencesUtils.getString("longitude")
                // Help orders end at the rider's stored position and other orders at the receiver.
                // The centre is the midpoint: merchant (30.0, 120.0) and end (30.2, 120.4) give
                // (30.1, 120.2).
                val centerLatitude = (merchantLat.toDouble() + latitude.toDouble()) / 2f.toDouble()
                val centerLongitude =
                    (merchantLng.toDouble() + longitude.toDouble()) / 2f.toDouble()
                centerLatlng = LatLng(centerLatitude, centerLongitude)
                endLatLng = LatLng(latitude.toDouble(), longitude.toDouble())
                addRuningMarker(endLatLng, this, R.mipmap.rider_placeholder_icon)
            }
            else -> {
                val centerLatitude =
                    (merchantLat.toDouble() + (orderDetailBean?.acceptLat ?: "0").toDouble()) / 2f.toDouble()
                val centerLongitude =
                    (merchantLng.toDouble() + (orderDetailBean?.acceptLng ?: "0").toDouble()) / 2f.toDouble()
                centerLatlng = LatLng(centerLatitude, centerLongitude)
                endLatLng =
                    LatLng((orderDetailBean?.acceptLat ?: "0").toDouble(), (orderDetailBean?.acceptLng ?: "0").toDouble())
                addRuningMarker(endLatLng, this, R.mipmap.map_send_icon)
            }
        }

        // The line joins the two points directly, 8 pixels wide, in the same red as the tag text
        // (#F63D29).
        val latLngList = ArrayList<LatLng>()
        latLngList.add(startLatLng)
        latLngList.add(endLatLng)

        mAMap?.addPolyline(
            PolylineOptions().addAll(latLngList).width(8f).color(Color.argb(255, 246, 63, 41))
        )
        // The zoom comes from the straight-line distance between the same two points the line
        // joins.
        val float = getZoomFloat(startLatLng, endLatLng)
        val update = CameraUpdateFactory.newCameraPosition(
            CameraPosition(
                centerLatlng,   //中心点坐标
                float,   //zoom：地图的缩放级别
                0f, //目前地图的俯仰角，即从地图平面到视角的角度
                0f  //目前地图顺时针旋转的角度，视角方向与正北方向的夹角
            )
        )
        // moveCamera jumps to the position without animation.
        mAMap?.moveCamera(update)
        //获取窗口管理器
        val wm: WindowManager? = mContext?.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // The map's centre point is placed at half the screen width and a third of its height. A
        // 1080×1920 display gives (540, 640), so the route sits above the lower panels.
        mAMap?.setPointToCenter(wm!!.defaultDisplay.width / 2, wm!!.defaultDisplay.height / 3)
    }

    override fun initLayoutView(): Int = R.layout.activity_running_order_detail

    // POI search results are not used on this screen.
    override fun getPoiItemList(poiItems: List<PoiItem>, suggestionCities: List<SuggestionCity>) {}

    /**
     * 选择导航弹窗
     */
    private fun showChoiceNavigationDialog(lat: String, lng: String, name: String) {
        val choiceNavigationDialog = ChoiceNavigationDialog(this)
        choiceNavigationDialog.gaodeOnClick {
            if (MapNaviUtils.isGdMapInstalled(this)) {
                MapNaviUtils.openGaoDeNavi(this, 0.00, 0.00, null, lat.toDouble(), lng.toDouble(), name)
            } else {
                ToastUtil.Toast_ShortUtil(this, "请先安装高德地图")
            }
        }
        choiceNavigationDialog.baiduOnClick {
            if (MapNaviUtils.isBaiduMapInstalled(this)) {
                MapNaviUtils.openBaiDuNavi(this, 0.00, 0.00, null, lat.toDouble(), lng.toDouble(), name)
            } else {
                ToastUtil.Toast_ShortUtil(this, "请先安装百度地图")
            }
        }
        choiceNavigationDialog.tencentOnClick {
            if (MapNaviUtils.isTencentMapInstalled(this)) {
                MapNaviUtils.openTencentMap(this, lat.toDouble(), lng.toDouble(), name)
            } else {
                ToastUtil.Toast_ShortUtil(this, "请先安装腾讯地图")
            }
        }
        choiceNavigationDialog.show()
    }

    /**
     * 根据两点间距离计算地图缩放级别
     * @param latLng1 点1坐标
     * @param latLng2 点2坐标
     */
    private fun getZoomFloat(latLng1: LatLng, latLng2: LatLng): Float {
        // Both ends of each band are included. 1800 m falls in the 2500 band and gives 15, exactly
        // 1000 m gives 16, and 6000 m gives 12.
        var resultFloat: Float
        val distance = AMapUtils.calculateLineDistance(latLng1, latLng2) //获得两点间距离(米)
        Util.logUtil("distance=$distance")
        when {
            distance <= 1000 -> { //1公里以内
                resultFloat = 16f
            }
            distance <= 2500 -> { //2.5公里以内
                resultFloat = 15f
            }
            distance <= 3000 -> { //3公里以内
                resultFloat = 14f
            }
            distance <= 4000 -> { //4公里以内
                resultFloat = 13.5f
            }
            distance <= 5000 -> { //5公里以内
                resultFloat = 13f
            }
            else -> { //5公里以上
                resultFloat = 12f
            }
        }
        return resultFloat
    }

    override fun onCameraChangeFinish(cameraPosition: CameraPosition?) {
    }

    override fun onLocationChangedSuccess() {
    }

    /**
     * 放弃订单
     */
    override fun giveUpOrderV(responseBeen: ResponseBeen) {
        // On success, isOperation is set so the caller learns of the change, and the reload
        // redraws the layout for the new state. step is left as it was.
        if (responseBeen.code == "1000") { //操作成功
            isOperation = true
            ToastUtil.Toast_ShortUtil(this, "订单已放弃")
            presenter.getOrderDetailP(this, orderId) //刷新订单信息
        } else if (responseBeen.subCode == "3005") { //余额不足
            DialogManagerUtils.getInstance().showTipContentOnePop(this, "您的账户余额已欠费,无法再放弃该订单!", {
            }, "提示", "知道了")
        } else { //请求失败
            ToastUtil.Toast_ShortUtil(this, responseBeen.msg.toString())
        }
    }

    /**
     * 到达(更新订单为取货模式)
     */
    override fun arriveOrderV(responseBeen: ResponseBeen) {
        // Success sets step 1 and reloads. Code "1001" with subCode "1005" or "1006" shows the
        // "not at the merchant" dialog, and every other failure shows the server message.
        if (responseBeen.code == "1000") { //操作成功
            step = 1
            isOperation = true
            presenter.getOrderDetailP(this, orderId) //刷新订单信息
            ToastUtil.Toast_ShortUtil(this, "到达成功")
        } else if (responseBeen.code == "1001") {
            if (responseBeen.subCode == "1005" || responseBeen.subCode == "1006") { //未到达商户
                DialogManagerUtils.getInstance().showTipOneResultPop(this, "未到达商户",
                    "系统检测到你未到达取货地址所在位置,请到达地址后点击已到地址按钮", "确定",
                    {
                    }, 0
                )
            } else { //请求失败
                ToastUtil.Toast_ShortUtil(this, responseBeen.msg.toString())
            }
        } else { //请求失败
            ToastUtil.Toast_ShortUtil(this, responseBeen.msg.toString())
        }
    }

    // No response is passed in, so this always handles a successful grab: step 1, isOperation
    // true, and a reload.
    override fun acceptOrderV() {
        step = 1
        isOperation = true
        presenter.getOrderDetailP(this, orderId) //刷新订单信息
        ToastUtil.Toast_ShortUtil(this, "接单成功")
    }

    /**
     * 送达(更新订单为送达模式)
     */
    override fun sendOrderV(responseBeen: ResponseBeen) {
        // On success the reload still runs, but the result is returned to the caller and the
        // screen closes only when the dialog is confirmed.
        if (responseBeen.code == "1000") { //完成订单成功
            step = 2
            isOperation = true
            presenter.getOrderDetailP(this, orderId) //刷新订单信息
            DialogManagerUtils.getInstance().showTipOneResultPop(this, "提示", "订单已完成", "确定", {
                val bundle = Bundle()
                bundle.putBoolean("isOperation", isOperation)
                bundle.putInt("step", step)
                val intent = Intent()
                intent.putExtras(bundle)
                setResult(100, intent)
                finish()
            }, 3)
        } else if (responseBeen.code == "1001") {
            if (responseBeen.subCode == "1005" || responseBeen.subCode == "1006") { //未到达用户所在位置
                DialogManagerUtils.getInstance().showTipOneResultPop(this, "未到达用户",
                    "系统检测到你未到达用户所在位置,请到达用户所在位置后点击确认送达", "确定", {
                    }, 0)
            } else if (responseBeen.subCode == "2006") { //未上传送达照片(拍照)
                // Missing delivery photo: confirming opens the camera, or asks for permissions,
                // and tags the next upload "2".
                DialogManagerUtils.getInstance().showTipOneResultPop(this, "未完善照片",
                    "系统检测到,您未提交送达照片,请先完善照片后才可确认送达。", "确定", {
                        if (checkPermission()) {
                            takePhoto()
                            uploadType = "2"
                        } else { //未授权
                            requestPermissions()
                        }
                    }, 0)
            } else { //请求失败
                ToastUtil.Toast_ShortUtil(this, responseBeen.msg.toString())
            }
        } else { //请求失败
            ToastUtil.Toast_ShortUtil(this, responseBeen.msg.toString())
        }
    }

    override fun startSendOrderV(responseBeen: ResponseBeen) {
        // Success sets step 2 and reloads. The toast depends only on whether a bean had already
        // been loaded.
        if (responseBeen.code == "1000") { //操作成功
            step = 2
            isOperation = true
            presenter.getOrderDetailP(this, orderId) //刷新订单信息
            if (orderDetailBean != null) {
                ToastUtil.Toast_ShortUtil(this, "操作成功")
            } else {
                ToastUtil.Toast_ShortUtil(this, "订单已开始配送,请注意安全。")
            }
        } else if (responseBeen.code == "1001") {
            // Missing store photo: confirming opens the camera, or asks for permissions, and tags
            // the next upload "1".
            if (responseBeen.subCode == "2005") { //未上传到店照片(拍照)
                DialogManagerUtils.getInstance().showTipOneResultPop(this, "未完善照片",
                    "系统检测到,您未提交到店照片,请先完善照片后才可完成配送。", "确定", {
                        if (checkPermission()) {
                            takePhoto()
                            uploadType = "1"
                        } else { //未授权
                            requestPermissions()
                        }
                    }, 0
                )
            } else { //请求失败
                ToastUtil.Toast_ShortUtil(this, responseBeen.msg.toString())
            }
        } else { //请求失败
            ToastUtil.Toast_ShortUtil(this, responseBeen.msg.toString())
        }
    }

    override fun uploadOrderImgV(bean: OrderImgBean) {
        Util.logUtil("bean.imgUrl=${bean.imgUrl}")
        // imgType "1" fills the pickup slot and stores the URL in takeImgUrl. Any other type fills
        // the delivery slot and arriveImgUrl, so the enlarged-image taps work without a reload.
        if (bean.imgType == "1") { //取货照片
            running_order_detail_arrive_take_photo.visibility = View.GONE
            running_order_detail_arrive_picture.visibility = View.VISIBLE
            running_order_detail_arrive_picture_delete.visibility = View.VISIBLE
            Glide.with(this).load(bean.imgUrl).into(running_order_detail_arrive_picture)
            orderDetailBean?.takeImgUrl = bean.imgUrl
        } else { //送达照片
            running_order_detail_send_take_photo.visibility = View.GONE
            running_order_detail_send_picture.visibility = View.VISIBLE
            running_order_detail_send_picture_delete.visibility = View.VISIBLE
            Glide.with(this).load(bean.imgUrl).into(running_order_detail_send_picture)
            orderDetailBean?.arriveImgUrl = bean.imgUrl
        }
    }

    override fun uploadImgToOssV(url: String, code: String) {
        // An empty URL means the OSS upload failed. In that case the photo is not attached to the
        // order.
        if (url == "") { //上传OSS失败
            ToastUtil.Toast_ShortUtil(this, "上传图片失败")
            return
        }
        // The type comes from uploadType, so it stays "1" if no photo prompt has set it.
        val bean = OrderImgBean(uploadType, url, orderDetailBean?.skOrderId.toString(), "")
        Util.logUtil("bean=$bean")
        presenter.uploadOrderImgP(this, bean)
    }

    /**
     * 获取放弃订单次数(成功)
     */
    override fun getRiderGiveUpOrderCountV(count: String, orderID: String) {
        // Confirming sends a give-up request whose result arrives in giveUpOrderV. Cancelling does
        // nothing.
        DialogManagerUtils.getInstance().showGiveUpPop(this, "放弃配送订单", count,
            {
                val skOrderId = orderDetailBean?.skOrderId.toString()
                val lat = SharedPreferencesUtils.getString("latitude")
                val lng = SharedPreferencesUtils.getString("longitude")
                // Positional form: going by the values passed, the third slot carries the order
                // id, the fourth the status "4", and the eighth and ninth the stored rider
                // coordinates.
                val bean = OrderOperationBean(
                    null, null, skOrderId, "4",
                    null, null, null, lat, lng, null, null, null
                )
                Util.logUtil("bean=$bean")
                presenter.giveUpOrderP(this, bean) //放弃当前用户订单
            },
            {
            }, 0, "放弃", "取消")
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        Util.logUtil("onKeyUp")
        when (keyCode) {

            // Handles the back key on key-up with the same result as the title bar's back arrow.
            // Returning true stops the base class from handling it too.
            KeyEvent.KEYCODE_BACK -> {
                val bundle = Bundle()
                bundle.putBoolean("isOperation", isOperation)
                bundle.putInt("step", step)
                val intent = Intent()
                intent.putExtras(bundle)
                setResult(100, intent)
                finish()
                return true
            }
        }
        return super.onKeyUp(keyCode, event)
    }
}
