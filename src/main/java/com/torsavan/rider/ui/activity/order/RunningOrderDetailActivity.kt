package com.torsavan.rider.ui.activity.order

import android.Manifest
import android.content.Context
import client.xiudian_overseas.base.ui.activity.BaseMvpActivity
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdate
import com.amap.api.maps.LocationSource
import com.amap.api.maps.MapView
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeResult
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.torsavan.rider.bean.OrderDetailBean
import com.torsavan.rider.map.IInitMap
import com.torsavan.rider.mvp.order.running.RunningOrderDetailPresenter
import com.torsavan.rider.mvp.order.running.RunningOrderDetailView
import com.torsavan.rider.tool.MImageCaptureManager

// Map and location handling is delegated to the default implementations in IInitMap.
class RunningOrderDetailActivity : BaseMvpActivity<RunningOrderDetailView, RunningOrderDetailPresenter>(),
    RunningOrderDetailView, IInitMap {
    /**
     * Kotlin interfaces cannot hold state, so every property IInitMap declares is backed here; its
     * default methods read and write these fields.
     */
    override var mMapView: MapView? = null
    override var mContext: Context? = null
    override var mAMap: AMap? = null
    override var aMapLocationClient: AMapLocationClient? = null
    override var listener: LocationSource.OnLocationChangedListener? = null
    override var aMapLocationClientOption: AMapLocationClientOption? = null
    /**
     * Returns a new presenter on every call.
     */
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
    /**
     * lateinit: reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    private lateinit var captureManager: MImageCaptureManager
    private var orderDetailBean: OrderDetailBean? = null
    /**
     * Request code passed with the permission request and matched against the result callback;
     * keep it distinct from other request codes in this activity.
     */
    private val REQUEST_PERMISSION_CODE = 168
    private var mImagePath: String = ""
    private var mImageName: String = ""
    private var orderId: String = ""
    private var uploadType = "1"
    private var isNeedTakePhoto: Int = 0
    private var isOperation: Boolean = false
    private var step = 0

    override fun initMap(context: Context, mapView: Float?) {
        // super<IInitMap> picks the interface's default body; all overrides below forward the same
        // way, so behaviour changes belong in IInitMap.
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

    /**
     * AMap calls this when the my-location layer starts and deactivate when it stops; the listener
     * it supplies is what receives location updates.
     */
    override fun activate(onLocationChangedListener: LocationSource.OnLocationChangedListener) {
        super<IInitMap>.activate(onLocationChangedListener)
    }

    override fun startLocation(context: Context) {
        super<IInitMap>.startLocation(context)
    }

    /**
     * The location may arrive as null, so the delegated handler receives it unchecked.
     */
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

    override fun onCameraChange(p0: CameraPosition?) {
        super<IInitMap>.onCameraChange(p0)
    }

    /**
     * Requested together: camera plus external storage read and write. All must be granted before
     * capture starts.
     */
    private val permissionArray: Array<String> = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
}
