package com.torsavan.rider.bean

/**
 * WeChat's /sns/userinfo answer, parsed by fastjson and sent whole to saveRiderWechat.
 */
class WechatInfoBean {
    var openid = ""
    var nickname = ""
    var sex = ""
    var province = ""
    var city = ""
    var country = ""
    var headimgurl = ""
    var unionid = ""
}
