/*
 * Packs the data of one order operation for an HTTP request, turning every nullable constructor
 * argument into a non-null property. The init block copies each parameter into its property of the
 * same name. A null argument becomes "". A null or empty rider address is replaced by the locally
 * stored "address" value. toString prints every property, including qrCode, which the constructor
 * never sets.
 */
package com.torsavan.rider.bean.http

import com.torsavan.rider.tool.SharedPreferencesUtils

/**
 * Each parameter has the same name as a property below, so inside init the bare name means the
 * argument and "this." means the property.
 */
class OrderOperationBean(
    agentId: String? = "",//经纪人id
    imgUrl: String? = "",//图片地址
    orderId: String? = "",//订单id
    orderStatus: String? = "",//订单状态
    professionType: String? = "",//工种
    remark: String? = "",//备注
    riderId: String? = "",//骑手id
    riderLat: String? = "",//当前位置的纬度
    riderLng: String? = "",//当前位置的经度
    riderAddress: String? = "",//当前位置的描述
    riderName: String? = "",//骑手姓名
    riderPhone: String? = "",//骑手手机号
    takeOrderType: Int = 1,//接单类型
    skOrderId: String = "",
    riderOrderState: String = "",
    riderLatitude: String = "",
    riderLongitude: String = "",
    type: String = "",
    latitude: String = "",
    longitude: String = "",
    operationType: String = "1",
    hostDeliveryAddress: String = ""
){

    var agentId = ""//经纪人id
    var imgUrl = ""//图片地址
    var orderId = ""//订单id
    var orderStatus = ""//订单状态
    var professionType = ""//工种
    var operationType = "1"//操作类型
    var riderAddress = ""//当前骑手当前物理地址
    var remark = ""//备注
    var riderId = ""//骑手id
    var riderLat = ""//当前位置的纬度
    var riderLng = ""//当前位置的经度
    var riderName = ""//骑手姓名
    var riderPhone = ""//骑手手机号
    var takeOrderType = 1//接单类型
    var skOrderId = ""
    var riderOrderState = ""
    var riderLatitude = ""
    var riderLongitude = ""
    var type = ""
    var latitude = ""
    var longitude = ""
    var hostDeliveryAddress = ""
    /**
     * Not a constructor parameter, so it stays null until a caller assigns it after construction.
     */
    var qrCode: String? = null

    init {
        this.agentId = agentId ?: ""
        this.imgUrl = imgUrl ?: ""
        this.orderId = orderId ?: ""
        this.orderStatus = orderStatus ?: ""
        this.professionType = professionType ?: ""
        // "1" unless the caller names another operation.
        this.operationType = operationType
        // isNullOrEmpty covers both cases, so riderAddress = null and riderAddress = "" both end
        // up with the value stored under "address".
        if (!riderAddress.isNullOrEmpty()){
            this.riderAddress = riderAddress
        } else {
            //地址为空时使用本地保存的地址
            this.riderAddress = SharedPreferencesUtils.getString("address")
        }
        // The same "?: \"\"" rule as above: for example, remark = null leaves remark as "".
        this.remark = remark ?: ""
        this.riderId = riderId ?: ""
        this.riderLat = riderLat ?: ""
        this.riderLng = riderLng ?: ""
        this.riderName = riderName ?: ""
        this.riderPhone = riderPhone ?: ""
        this.takeOrderType = takeOrderType
        // These parameters are non-nullable String and Int, so they are copied as given, with no
        // fallback.
        this.skOrderId = skOrderId
        this.riderOrderState = riderOrderState
        this.riderLatitude = riderLatitude
        this.riderLongitude = riderLongitude
        this.type = type
        this.latitude = latitude
        this.longitude = longitude
        this.hostDeliveryAddress = hostDeliveryAddress
    }

    /**
     * String fields are printed in quotes and takeOrderType and qrCode are not, so an unset qrCode
     * prints as qrCode=null.
     */
    override fun toString(): String {
        return "OrderOperationBean(agentId='$agentId', imgUrl='$imgUrl', orderId='$orderId', orderStatus='$orderStatus', professionType='$professionType', operationType='$operationType', riderAddress='$riderAddress', remark='$remark', riderId='$riderId', riderLat='$riderLat', riderLng='$riderLng', riderName='$riderName', riderPhone='$riderPhone', takeOrderType=$takeOrderType, skOrderId='$skOrderId', riderOrderState='$riderOrderState', riderLatitude='$riderLatitude', riderLongitude='$riderLongitude', type='$type', latitude='$latitude', longitude='$longitude', hostDeliveryAddress='$hostDeliveryAddress', qrCode=$qrCode)"
    }
}
