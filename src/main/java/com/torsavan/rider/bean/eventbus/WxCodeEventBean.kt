package com.torsavan.rider.bean.eventbus

/**
 * The auth code WXEntryActivity receives from WeChat, posted to PersonInfoActivity.
 */
class WxCodeEventBean(var code: String?)
