package com.torsavan.rider.bean

import android.os.Parcel
import android.os.Parcelable
import com.alibaba.fastjson.annotation.JSONField

/**
 * Only the fields written in writeToParcel survive a parcel round trip; the rest, such as
 * riderEarningsScale and orderDetailModel, come back with their defaults.
 */
class OrderBean() : Parcelable {
    /**
     * Filled from the JSON key "id", not "orderId".
     */
    @JSONField(name = "id")
    var orderId = ""
    var skOrderId = ""
    var merchantName = ""
    var merchantTel = ""
    var merchantAddress = ""
    var acceptName = ""
    var acceptTel = ""
    var acceptAddress = ""
    var orderDistance = ""
    var merchantDistance = ""
    var riderDistance = ""
    var acceptDesc = ""
    var remainingTime = ""
    var remainingMinute = ""
    var profitMoney = ""
    var orderSource = "1"
    var merchantLat = ""
    var merchantLng = ""
    var acceptLat = ""
    var acceptLng = ""
    var distributeMoney = ""
    var preArriveTime = ""
    var orderNo = ""
    var orderRiderState = "0"
    var orderType = ""
    var riderEarningsScale: RiderEarningsScale? =
        null
    var pickupCode = ""
    var orderSubType = ""
    var state = "0"

    /**
     * 接单方式:所有订单类型:0:手动点击接单>0:抢单
     */
    var takeOrderType = "0"
    var selfTake = 1
    var transCode = "0"
    var maxRiderDeliverCount = 1
    var riderDeliverCount = 1

    /**
     * 订单属性 1-派发单  2-抢单 3-预约单
     */
    var orderProperty = 1

    /**配送员头像*/
    var riderImgUrl = ""

    /**配送员姓名*/
    var riderName = ""

    /**配送员手机号*/
    var riderPhone = ""

    /**是否立即送达 0：否（即预约送达）1：是*/
    @JSONField(name = "isArriveNow")
    var arriveNow: String = "0"

    var orderDetailModel: OrderDetailModelBean? = null

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field must change both together, or values shift into the wrong properties. A function,
     * not a second constructor: fastjson takes a Kotlin class with two constructors as having no
     * default one and can't parse it.
     */
    private fun readFrom(parcel: Parcel) = apply {
        // The !! holds because writeToParcel only writes non-null strings.
        orderId = parcel.readString()!!
        skOrderId = parcel.readString()!!
        merchantName = parcel.readString()!!
        merchantTel = parcel.readString()!!
        merchantAddress = parcel.readString()!!
        acceptName = parcel.readString()!!
        acceptTel = parcel.readString()!!
        acceptAddress = parcel.readString()!!
        orderDistance = parcel.readString()!!
        merchantDistance = parcel.readString()!!
        riderDistance = parcel.readString()!!
        acceptDesc = parcel.readString()!!
        remainingTime = parcel.readString()!!
        remainingMinute = parcel.readString()!!
        profitMoney = parcel.readString()!!
        merchantLat = parcel.readString()!!
        merchantLng = parcel.readString()!!
        acceptLat = parcel.readString()!!
        acceptLng = parcel.readString()!!
        preArriveTime = parcel.readString()!!
        orderNo = parcel.readString()!!
        orderRiderState = parcel.readString()!!
        orderType = parcel.readString()!!
        pickupCode = parcel.readString()!!
        orderSubType = parcel.readString()!!
        state = parcel.readString()!!
        arriveNow = parcel.readString()!!
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(orderId)
        parcel.writeString(skOrderId)
        parcel.writeString(merchantName)
        parcel.writeString(merchantTel)
        parcel.writeString(merchantAddress)
        parcel.writeString(acceptName)
        parcel.writeString(acceptTel)
        parcel.writeString(acceptAddress)
        parcel.writeString(orderDistance)
        parcel.writeString(merchantDistance)
        parcel.writeString(riderDistance)
        parcel.writeString(acceptDesc)
        parcel.writeString(remainingTime)
        parcel.writeString(remainingMinute)
        parcel.writeString(profitMoney)
        parcel.writeString(merchantLat)
        parcel.writeString(merchantLng)
        parcel.writeString(acceptLat)
        parcel.writeString(acceptLng)
        parcel.writeString(preArriveTime)
        parcel.writeString(orderNo)
        parcel.writeString(orderRiderState)
        parcel.writeString(orderType)
        parcel.writeString(pickupCode)
        parcel.writeString(orderSubType)
        parcel.writeString(state)
        parcel.writeString(arriveNow)
    }

    /**
     * Zero, since no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Android finds it as the static field that Parcelable requires.
     */
    companion object CREATOR : Parcelable.Creator<OrderBean> {
        override fun createFromParcel(parcel: Parcel): OrderBean {
            return OrderBean().readFrom(parcel)
        }

        /**
         * Slots start null and the caller fills them.
         */
        override fun newArray(size: Int): Array<OrderBean?> {
            return arrayOfNulls(size)
        }
    }
}
