/*
 * Starts a driving route in one of three external map apps through their URI schemes. Callers
 * check installation with the is*Installed methods first; each open* method builds a scheme URI,
 * and start pins the intent to that app's package so no other handler receives it. The Gaode and
 * Baidu routes take an optional start point, while the Tencent route always starts from the
 * current location.
 */
package com.torsavan.rider.tool

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

/**
 * 打开外部地图应用导航
 */
object MapNaviUtils {
    private const val PN_GAODE_MAP = "com.autonavi.minimap"
    private const val PN_BAIDU_MAP = "com.baidu.BaiduMap"
    private const val PN_TENCENT_MAP = "com.tencent.map"

    fun isGdMapInstalled(context: Context): Boolean = isInstalled(context, PN_GAODE_MAP)

    fun isBaiduMapInstalled(context: Context): Boolean = isInstalled(context, PN_BAIDU_MAP)

    fun isTencentMapInstalled(context: Context): Boolean = isInstalled(context, PN_TENCENT_MAP)

    /**
     * Only the presence of the package matters; getPackageInfo throws NameNotFoundException for an
     * absent one, which becomes false.
     */
    private fun isInstalled(context: Context, packageName: String): Boolean {
        return try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    //高德导航 起点为0时由高德使用当前位置
    fun openGaoDeNavi(context: Context, sLat: Double, sLng: Double, sName: String?, dLat: Double, dLng: Double, dName: String) {
        val builder = StringBuilder("amapuri://route/plan?sourceApplication=").append(context.packageName)
        // The start is left out only when both values are 0.0; for example (0.0, 116.4) still
        // sends slat=0.0 together with slon and sname.
        if (sLat != 0.0 || sLng != 0.0) {
            builder.append("&slat=").append(sLat).append("&slon=").append(sLng).append("&sname=").append(sName ?: "")
        }
        builder.append("&dlat=").append(dLat).append("&dlon=").append(dLng).append("&dname=").append(dName)
            .append("&dev=0&t=0")
        start(context, builder.toString(), PN_GAODE_MAP)
    }

    //百度导航 起点为0时由百度使用当前位置
    fun openBaiDuNavi(context: Context, sLat: Double, sLng: Double, sName: String?, dLat: Double, dLng: Double, dName: String) {
        val builder = StringBuilder("baidumap://map/direction?mode=driving&coord_type=gcj02")
        // Same rule as Gaode: a start with either coordinate nonzero adds origin with its name,
        // and a null name becomes an empty one.
        if (sLat != 0.0 || sLng != 0.0) {
            builder.append("&origin=latlng:").append(sLat).append(",").append(sLng).append("|name:").append(sName ?: "")
        }
        builder.append("&destination=latlng:").append(dLat).append(",").append(dLng).append("|name:").append(dName)
        start(context, builder.toString(), PN_BAIDU_MAP)
    }

    //腾讯地图 从当前位置出发
    fun openTencentMap(context: Context, dLat: Double, dLng: Double, dName: String) {
        // The destination name and coordinates are put into the URI as given, with no encoding
        // step.
        val uri = "qqmap://map/routeplan?type=drive&from=&fromcoord=CurrentLocation&to=" + dName +
                "&tocoord=" + dLat + "," + dLng + "&referer=" + context.packageName
        start(context, uri, PN_TENCENT_MAP)
    }

    private fun start(context: Context, uri: String, packageName: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
        intent.setPackage(packageName)
        // NEW_TASK allows a non-Activity context to start the map app.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // startActivity throws ActivityNotFoundException when no installed app handles the URI in
        // that package, which is why callers check installation first.
        context.startActivity(intent)
    }
}
