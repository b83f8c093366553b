package com.torsavan.rider.bean.eventbus

/**
 * 骑手接单状态变化 state: 1 休息中, 2 接单中; type: 1 RunningFragment 发出, 2 OrderFragment 发出
 */
class RiderStateEvent(var state: Int, var type: Int)
