package com.torsavan.rider.push

import cn.jpush.android.service.JCommonService

/**
 * 在这里我们自定义此类并且继承JCommonService
 */
class JPushService : JCommonService()
