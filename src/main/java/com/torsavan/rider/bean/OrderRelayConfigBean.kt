/*
 * Holds relay-order settings: off and level 0 until configured.
 */
package com.torsavan.rider.bean

class OrderRelayConfigBean {

    /**
     * 是否开启下发跑单功能
     */
    var openRelayOrderConfig=false

    /**
     * 可以下发的骑手等级
     */
    var maxRiderLevel=0

}
