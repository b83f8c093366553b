/*
 * Runs AMap POI keyword searches and hands the matching items to the implementer. doSearchQuery
 * builds a query from the keyword, mCityName, page size and page number. Unless isAllPoi is set,
 * it limits the search to a 5000 m circle around mFinalChoosePosition, then starts an asynchronous
 * search with this object as listener. onPoiSearched passes items to getPoiItemList only when the
 * result's query equals the latest query.
 */
package com.torsavan.rider.map

import android.content.Context
import com.amap.api.maps.model.LatLng
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.core.SuggestionCity
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch

/**
 * @Desc 支持物理地点 查询的公用部分,子类可选择性的重写一些方法
 */
interface IMapSearchPoi : PoiSearch.OnPoiSearchListener {
  var mCityName :String?
  var mFinalChoosePosition: LatLng?
  
  var query: PoiSearch.Query?
  var poiSearch: PoiSearch?
  var poiResult: PoiResult?
  var mAddress :String?
  //poi搜索
  var mTagetSize:Int?
  var mTargetPage:Int?
  
  /**
   * 把LatLng对象转化为LatLonPoint对象
   */
  fun convertToLatLonPoint(latlon: LatLng): LatLonPoint {
    return LatLonPoint(latlon.latitude, latlon.longitude)
  }
  /**
   * 开始进行poi搜索
   */
  fun doSearchQuery(context: Context) {
    // An empty keyword is searched with the default isAllPoi of false, so the search is limited to
    // the 5000 m circle.
    doSearchQuery(context,"")
  }
  fun doSearchQuery(context: Context,address:String,isAllPoi:Boolean=false) {
    query = PoiSearch.Query(address, "", mCityName)
    // This throws NullPointerException if mTagetSize, mTargetPage or mFinalChoosePosition is still
    // null.
    query?.pageSize = mTagetSize!!// 设置每页最多返回多少条poiitem
    query?.pageNum = mTargetPage!! // 设置查询页码
    
    val point = convertToLatLonPoint(mFinalChoosePosition!!)
    poiSearch = PoiSearch(context, query)
    poiSearch?.setOnPoiSearchListener(this)
    if (!isAllPoi){
      // 设置搜索区域为以point点为圆心，其周围5000米范围
      poiSearch?.bound = PoiSearch.SearchBound(point, 5000, true)
    }
    poiSearch?.searchPOIAsyn()// 异步搜索
  }
  
  fun getPoiItemList(poiItems: List<PoiItem>, suggestionCities: List<SuggestionCity>)
  override fun onPoiItemSearched(poiItem: PoiItem, rCode: Int) {}
  
  /**
   * poi查询结果异步返回
   */
  override fun onPoiSearched(result: PoiResult?, rCode: Int) {
    if (rCode == 1000) {
      if (result != null && result.query != null) {// 搜索poi的结果
        // Each call replaces query, so results from an earlier, slower search are discarded.
        if (result.query == query) {// 是否是同一条
          poiResult = result
          val poiItems = poiResult!!.pois // 取得poiitem数据
          val suggestionCities = poiResult!!.searchSuggestionCitys // 当搜索不到poiitem数据时，会返回含有搜索关键字的城市信息
          // When there are no items, city suggestions are only printed and getPoiItemList is not
          // called.
          if (poiItems != null && poiItems.size > 0) {
            getPoiItemList(poiItems, suggestionCities)
          } else if (suggestionCities != null && suggestionCities.size > 0) {
            println("suggestionCities = ${suggestionCities.toList().toString()}")
          }
        }
      }
    }
  }
}
