/*
 * Holds one rider order's details as a mutable bean that fastjson fills through its property
 * setters. Nearly every field is a String or Int with a non-null default, so a key missing from
 * the payload keeps that default instead of null. Status-like strings start at "0" and delivery
 * counts at 1. Only orderDetail and riderEarningsScale stay null until the payload supplies them.
 */
package com.torsavan.rider.bean

import com.alibaba.fastjson.annotation.JSONField

class OrderDetailBean {

    var acceptAddress = ""
    var acceptDesc = ""
    var acceptName = ""
    var acceptTel = ""
    var arriveImgUrl = ""
    var arriveTime = ""
    var createTime = ""
    var goodsType = ""

    /**
     * 接单人纬度
     */
    var acceptLat = ""

    /**
     * 接单人经度
     */
    var acceptLng = ""


    var orderSource = "1"

    /**
     * 商家地址
     */
    var merchantAddress = ""
    /**
     * Coordinates, distances and money amounts are held as strings, so any arithmetic on them
     * needs parsing first.
     */
    var merchantLat=""
    var merchantLng=""
    var merchantName=""
    var merchantTel=""
    var orderDistance=""
    var orderPrice=""

    /**
     * 骑手订单状态  0：待接单 1：待取货 2：已取货（待送达）3：已送达  4已评价
     */
    var orderRiderState="0"
    var profitMoney=""

    /**
     * 实际收益
     */
    var realProfit=""

    var remainingTime=""

    /**
     * 距离骑手
     */
    var riderDistance=""
    var distance=""

    /**
     * 订单id
     */
    var skOrderId=""

    var deliveryId=""
    var shopOrderId=""
    var takeImgUrl=""
    var preArriveTime=""
    var orderNo=""
    var orderType=""
    var extrasMoney=""
    var distributeMoney="0"

    /**
     * 提货码用于同城订单
     */
    var pickupCode=""

    var state="0"
    var takeOrderType="0"
    var transCode="0"
    var riderDeliverCount =1
    var orderProperty =1
    var maxRiderDeliverCount =1

    /**
     * 指派骑手名字
     */
    var riderName=""
    /**
     * 指派骑手手机号
     */
    var riderPhone=""
    /**
     * 指派骑手头像
     */
    var riderImgUrl=""
    var orderDetail: OrderDetailModelBean?=null
    var riderEarningsScale: RiderEarningsScale?=null

    /**
     * 1 店铺自提订单
     */
    var selfTake=1

    /**
     * The payload key isArriveNow is mapped onto arriveNow, which stays "0" when that key is
     * absent.
     */
    @JSONField(name = "isArriveNow")
    var arriveNow="0"

    /**
     * 4:续满订单支付额外金额
     * 6:行政兜底
     * 8:订单捆绑派单
     * 5:商家订单
     * 6:所有单子配送完跑腿单2
     * 10:重要交办单
     * 11:承诺达业务
     * 12:闪单业务
     * 13:宠爱业务
     * 14:绿通业务
     * 15: 365孝心业务
     */
    var orderSubType=""


}
