package com.torsavan.rider.bean

/**
 * WeChat's /sns/oauth2/access_token answer, parsed by fastjson.
 */
class WxAccessTokenBean {
    var access_token: String? = null
    var openid: String? = null
}
