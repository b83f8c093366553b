package com.torsavan.rider.bean.http

//imgType	string	图片类型
//orderId	string	订单id
//imgUrl	string	图片链接
//riderId	string	骑手id
class OrderImgBean(imgType: String, imgUrl: String, orderId: String, riderId: String) {
    /**
     * The constructor takes imgUrl before orderId, unlike the field list above, so pass arguments
     * by name.
     */
    var imgType = ""
    var imgUrl = ""
    var orderId = ""
    var riderId = ""


    init {
        this.imgType = imgType
        this.imgUrl = imgUrl
        this.orderId = orderId
        this.riderId = riderId
    }

    override fun toString(): String {
        return "OrderImgBean(imgType='$imgType', imgUrl='$imgUrl', orderId='$orderId', riderId='$riderId')"
    }
}
