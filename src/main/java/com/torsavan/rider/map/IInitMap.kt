/*
 * Sets up an AMap map view and device location for any class that implements this interface and
 * supplies the state properties. initMap configures the map, makes the location accuracy circle
 * transparent, registers this object as the map's location source and camera listener, starts a
 * repeating location client, and applies a custom style read from two assets. Each fix from the
 * client goes to onLocationChanged. It forwards the fix to the listener that activate stored, and
 * on success fills in the address, city and position used by IMapSearchPoi, then calls
 * onLocationChangedSuccess. destroyLocation releases the client so that startLocation can create a
 * new one.
 */
package com.torsavan.rider.map

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdate
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.LocationSource
import com.amap.api.maps.MapView
import com.amap.api.maps.MapsInitializer
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.CustomMapStyleOptions
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.services.geocoder.GeocodeSearch
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.transition.Transition
import com.makeramen.roundedimageview.RoundedImageView
import com.torsavan.rider.R
import java.text.SimpleDateFormat
import java.util.Date

/**
 * @Desc 初始化地图的公用部分,子类可选择性的重写一些方法
 */
interface IInitMap : LocationSource, AMapLocationListener, AMap.OnCameraChangeListener,
  IMapSearchPoi, IGeocodeSearch, GeocodeSearch.OnGeocodeSearchListener {
  
  /**
   * The map shown here is read from this view, and marker layouts are inflated against it as their
   * parent.
   */
  val mMapView: MapView?
  var mContext: Context?
  var mAMap: AMap?
  var listener: LocationSource.OnLocationChangedListener?//定位源监听器
  var aMapLocationClient: AMapLocationClient?// 声明AMapLocationClient对象
  var aMapLocationClientOption: AMapLocationClientOption?
  
  /**
   * 初始化显示地图
   * 设置地图属性
   * 实现AMapLocationListener接口，才能获取定位信息
   *
   */
  fun initMap(context: Context, scale: Float? = 15f) {
    // The shown methods take the context as a parameter and do not read this property back.
    mContext = context
    // 加载世界地图
    MapsInitializer.loadWorldGridMap(true)
    // If mMapView is null, mAMap is null and every later mAMap call is skipped. The location
    // client still starts and both assets are still read.
    mAMap = mMapView?.map
    // A null scale falls back to the same 15 as the default, so initMap(ctx, null) zooms like
    // initMap(ctx).
    mAMap?.moveCamera(CameraUpdateFactory.zoomTo(scale ?: 15f))
    
    // 去除灰色圆圈
    val myLocationStyle = MyLocationStyle()//初始化定位蓝点样式类
    // An alpha of 0 makes the accuracy circle's fill and border fully transparent, so no circle is
    // drawn around the position.
    myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0))//设置定位蓝点精度圆形的填充色
    myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0))//设置定位蓝点精度圆形的边框颜色
    myLocationStyle.showMyLocation(false)// 是否显示我的位置图标
    mAMap?.myLocationStyle = myLocationStyle
    mAMap?.mapType = AMap.MAP_TYPE_NORMAL
    // The map hands its OnLocationChangedListener to activate. onLocationChanged needs that
    // listener before it acts on any fix.
    mAMap?.setLocationSource(this)// 设置定位监听
    mAMap?.uiSettings?.isMyLocationButtonEnabled = false // 设置默认定位按钮是否显示
    mAMap?.uiSettings?.isZoomControlsEnabled = false
    mAMap?.myLocationType = AMap.LOCATION_TYPE_LOCATE
    mAMap?.isMyLocationEnabled = true// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位
    mAMap?.uiSettings?.logoBottomMargin = -50//隐藏logo
    
    // 开始定位
    startLocation(context)
    // onCameraChange is empty here, so camera moves have no effect unless an implementer overrides
    // it.
    mAMap?.setOnCameraChangeListener(this)
    
    var stylePath = "style.data"
    val assetManager = context.assets
    // AssetManager.open throws IOException if an asset is missing. The location client has already
    // started by then, and the exception leaves initMap.
    val input = assetManager.open(stylePath)
    var styleExtraPath = "style_extra.data"
    val extraInput = assetManager.open(styleExtraPath)
    // readBytes loads each whole asset into memory before the style is applied; use closes each
    // stream once it is read.
    mAMap?.setCustomMapStyle(
      CustomMapStyleOptions()
        .setEnable(true)
        .setStyleData(input.use { it.readBytes() })
        .setStyleExtraData(extraInput.use { it.readBytes() })
    )
  }
  
  /**
   * 开始定位
   * 设置定位信息
   *
   * @param context
   */
  fun startLocation(context: Context) {
    //初始化定位
    aMapLocationClient = AMapLocationClient(context)
    //设置定位回调监听
    aMapLocationClient?.setLocationListener(this)
    //初始化AMapLocationClientOption对象
    aMapLocationClientOption = AMapLocationClientOption()
    //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
    aMapLocationClientOption?.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
    //设置是否返回地址信息
    aMapLocationClientOption?.setNeedAddress(true)
    //设置是否只定位一次
    aMapLocationClientOption?.setOnceLocation(false)
    //设置是否强制刷新WIFI
    aMapLocationClientOption?.setWifiActiveScan(true)
    //设置是否允许模拟位置
    aMapLocationClientOption?.setMockEnable(false)
    //设置定位间隔,单位毫秒
    aMapLocationClientOption?.setInterval(1000 * 30 * 60L)
    //给定位客户端对象设置定位参数
    aMapLocationClient?.setLocationOption(aMapLocationClientOption)
    //启动定位
    aMapLocationClient?.startLocation()
  }
  
  /**
   * 移动视角
   *
   * @param update
   */
  fun changeCamera(update: CameraUpdate) {
    // Animates to the update. A camera change from moveLoc is therefore not instant.
    mAMap?.animateCamera(update)
  }
  
  /**
   * 显示定位位置
   *
   * @param latLng
   */
  fun moveLoc(latLng: LatLng?) {
    // A null position is ignored, so callers can pass an unknown location without checking it
    // first.
    if (latLng == null) {
      return
    }
    // changeLatLng only moves the centre and keeps the current zoom.
    val update = CameraUpdateFactory.changeLatLng(latLng)
    changeCamera(update)
  }
  
  /**
   * 销毁高德地图开启的定位
   *
   */
  fun destroyLocation() {
    // The null check makes a second call do nothing. Clearing both fields lets a later
    // startLocation build a new client.
    if (null != aMapLocationClient) {
      aMapLocationClient?.onDestroy()
      aMapLocationClient = null
      aMapLocationClientOption = null
    }
  }
  
  /**
   * 激活定位
   * @param onLocationChangedListener
   */
  override fun activate(onLocationChangedListener: LocationSource.OnLocationChangedListener) {
    // deactivate does not clear this listener, so it stays in place after the map deactivates the
    // source.
    listener = onLocationChangedListener
  }
  
  /**
   * 停止定位
   */
  override fun deactivate() {
  }
  
  /**
   * 通过图片标志更新指定markers
   * @param latLng 经纬度位置
   * @param context 上下文
   * @param id 图片id
   */
  fun addRuningMarker(latLng: LatLng, context: Context, id: Int) {
    // The marker returned by addMarker is not kept, so this method gives the caller no handle to
    // move or remove it.
    val options = MarkerOptions().position(latLng)
    val iconViewCar =
      LayoutInflater.from(context).inflate(R.layout.map_icon, mMapView, false) as ImageView
    iconViewCar.setImageResource(id)
    // The anchor is centred horizontally and 86% down the icon, so the map point falls near the
    // bottom of the picture.
    options.anchor(0.5f, 0.86f)
    // fromView renders the view into a bitmap as it is at this moment.
    options.icon(BitmapDescriptorFactory.fromView(iconViewCar))
    // Set before the marker is added, which takes its options as they are then.
    options.isFlat = true
    mAMap?.addMarker(options)
  }
  
  /**
   * 通过图片标志更新指定markers
   * @param latLng 经纬度位置
   * @param context 上下文
   * @param id 图片id
   */
  fun addMarker(
    latLng: LatLng,
    context: Context,
    id: Int,
    type: Int,
    iconUrl: String,
  ) {
    val options = MarkerOptions().position(latLng)
    var marker: Marker? = null
    
    val iconView: View
    // Type 1 uses the drawable id with a centred anchor. Any other type ignores id and shows the
    // avatar layout instead.
    if (type == 1) {
      iconView =
        LayoutInflater.from(context).inflate(R.layout.map_icon, mMapView, false) as ImageView
      iconView.setImageResource(id)
      options.anchor(0.5f, 0.5f)
    } else {
      iconView = LayoutInflater.from(context)
        .inflate(R.layout.map_user_icon, mMapView, false) as RelativeLayout
      val userIconIv = iconView.findViewById<RoundedImageView>(R.id.map_user_icon_iv)
      // With an empty URL the layout's own image is kept. The avatar arrives later, so the
      // marker's icon is drawn again from the layout once it is in place.
      if (iconUrl.isNotEmpty()) {
        Glide.with(context).load(iconUrl).into(object : DrawableImageViewTarget(userIconIv) {
          override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            super.onResourceReady(resource, transition)
            // The bitmap is made again from the whole layout, so the new avatar replaces the
            // earlier icon.
            marker?.setIcon(BitmapDescriptorFactory.fromView(iconView))
          }
        })
      }
      options.anchor(0.5f, 0.86f)
    }
    options.icon(BitmapDescriptorFactory.fromView(iconView))
    // Set before the marker is added, which takes its options as they are then.
    options.isFlat = true
    marker = mAMap?.addMarker(options)
  }
  
  override fun onCameraChange(cameraPosition: CameraPosition?) {
  }
  
  /**
   * 定位成功后回调函数
   */
  override fun onLocationChanged(aMapLocation: AMapLocation?) {
    // Fixes that arrive before activate are dropped completely, including the field updates below.
    if (listener != null && aMapLocation != null) {
      // The fix is forwarded even when its error code reports a failure.
      listener!!.onLocationChanged(aMapLocation)// 显示系统小蓝点
      if (aMapLocation.errorCode == AMapLocation.LOCATION_SUCCESS) {
        val locationType = aMapLocation.locationType//获取当前定位结果来源
        val latitude = aMapLocation.latitude//获取纬度
        val longitude = aMapLocation.longitude//获取经度
        val accuracy = aMapLocation.accuracy//获取精度信息
        val df = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val date = Date(aMapLocation.time)
        df.format(date)//定位时间
        // This is filled because startLocation sets setNeedAddress(true).
        mAddress = aMapLocation.address//地址，如果option中设置isNeedAddress为false，则没有此结果
        mCityName = aMapLocation.city
        val country = aMapLocation.country//国家信息
        val province = aMapLocation.province//省信息
        val city = aMapLocation.city//城市信息
        val district = aMapLocation.district//城区信息
        val road = aMapLocation.road//街道信息
        val cityCode = aMapLocation.cityCode//城市编码
        val adCode = aMapLocation.adCode//地区编码
        // This position becomes the centre of the search area in doSearchQuery.
        mFinalChoosePosition = LatLng(aMapLocation.latitude, aMapLocation.longitude)
        // The hook runs only after mAddress, mCityName and mFinalChoosePosition are updated.
        onLocationChangedSuccess()
      } else {
        //显示错误信息ErrCode是错误码，errInfo是错误信息
        Log.e(
          "riderdev",
          "location Error, ErrCode:" + aMapLocation.errorCode + ", errInfo:" + aMapLocation.errorInfo
        )
      }
    }
  }
  
  /**
   * 定位成功后回调函数
   */
  fun onLocationChangedSuccess()
}
