/*
 * Gives implementers a GeocodeSearch wired to themselves, with both search callbacks defaulting to
 * doing nothing.
 */
package com.torsavan.rider.map

import android.content.Context
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeResult

interface IGeocodeSearch : GeocodeSearch.OnGeocodeSearchListener {

    /**
     * 地址逆编码
     */
    var geocoderSearch: GeocodeSearch?

    /**
     * 初始化逆编码对象
     */
    fun initGeCodeSearch(context: Context){
        // geocoderSearch holds nothing usable until this runs, so this must be called before any
        // search.
        geocoderSearch = GeocodeSearch(context)
        geocoderSearch?.setOnGeocodeSearchListener(this)
    }

    /**
     * Empty default bodies let an implementer override only the callback it needs; results are
     * otherwise dropped.
     */
    override fun onRegeocodeSearched(result: RegeocodeResult?, rCode: Int) {}

    override fun onGeocodeSearched(result: GeocodeResult?, rCode: Int) {};
}
