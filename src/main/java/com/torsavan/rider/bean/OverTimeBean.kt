/*
 * Holds counts of possibly late orders by time window, each defaulting to zero.
 */
package com.torsavan.rider.bean

class OverTimeBean {
    /**
     * 20分钟内未送达
     */
    var notDelivery20Minutes=0


    /**
     * 10分钟内将超时
     */
    var overtimeLeft10Minutes=0


    /**
     * 剩余两分钟超时
     */
    var overtimeLeft2Minutes=0


    /**
     * 可能超时总数
     */
    var overtimeCount=0

}
