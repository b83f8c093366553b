/*
 * Holds app-wide constants: share targets, storage key names, paging and screen codes, HTML text
 * templates and configuration strings. Nothing here computes anything. Other code reads these
 * values wherever it needs a shared name or number, so changing a key string changes which stored
 * entry is found.
 */
package client.torsavan_overseas.base.common

/**
 * 常量
 */
object ConstantUtil {
    const val SHARE_WECHAT = 1
    const val SHARE_WECHAT_FRIEND = 2
    const val SHARE_QQ = 3
    const val SHARE_QQ_FRIEND = 4
    const val SHARE_SAVE_PIC = 5
    const val SERVICE_TEl = -2066//客服电话
    const val SDK_PAY_FLAG = 1

    /**
     * These strings are used as lookup names, so two keys that share a store must never share a
     * value, or they would read and write the same entry.
     */
    const val KEY_LANGUAGE_SYSTEM = "languageSystem"
    const val KEY_LANGUAGE="language"
    const val KEY_CURRENCY="currency"
    const val KEY_COUNTRY="country"

    const val KEY_TOKEN = "Token"
    const val KEY_SPREAD_ID = "spreadId"
    const val KEY_RIDER_ID = "riderId"
    const val KEY_RIDER_INFO ="rider_info"
    const val KEY_AGENT_ID = "agentId"
    const val KEY_ACCESS_TEAM_ID = "accessTeamId"
    const val KEY_PROFESSION_TYPE = "professionType"


    const val KEY_LONGITUDE = "longitude"
    const val KEY_LATITUDE = "latitude"

    /**
     * 经营的店铺id
     */
    const val KEY_SHOP_ID = "shopId"
    /**
     * ROWS is a page size of 10 items. REFRESH starts a run of codes whose values are all
     * distinct. SERVICE_TIME_CHOICE_ACTIVITY_2 sits at 10012, not next to 10004.
     */
    const val ROWS = 10
    const val REFRESH = 10000
    const val RULE_ADD_ACTIVITY = 10001
    const val PRODUCT_CHOICE_ACTIVITY = 10002
    const val PRODUCT_ADD_ACTIVITY = 10003
    const val SERVICE_TIME_CHOICE_ACTIVITY = 10004
    const val SERVICE_TIME_CHOICE_ACTIVITY_2 = 10012
    const val SCAN_DATA = "scan_data"
    const val NOTICE_ACTIVITY = 10006
    const val ADDRESS_ACTIVITY = 10007
    const val ACTIVITY_ADD_ACTIVITYY = 10008
    const val ACTIVITY_DETAILS_ACTIVITY = 10009
    const val ACTIVITY_TEMPLES=10014
    const val ACTIVITY_SCAN=10015
    /**
     * 商家分类
     */
    const val SHOP_CATE = 10005
    const val PRINTER_SETTING_ACTIVITY = 10010
    const val PRINTER_MODIFY_ACTIVITY = 10011
    const val SELECT_REJECT_REASON = 10013
    /**
     * Each template wraps whatever text replaces {replace} in nested big tags, where one, two or
     * three tags give levels 1, 2 and 3. The RED variants add a fixed font color.
     */
    const val BIGDEMOL_1_LEVEL="<font><big>{replace}</big></font>"
    const val BIGDEMOL_2_LEVEL="<font><big><big>{replace}</big></big></font>"
    const val BIGDEMOL_3_LEVEL="<font><big><big><big>{replace}</big></big></big></font>"
    const val BIGDEMOL_RED_1_LEVEL="<font color=#ed2860><big>{replace}</big></font>"
    const val BIGDEMOL_RED_2_LEVEL="<font color=#ed2860><big><big>{replace}</big></big></font>"
    const val BIGDEMOL_RED_3_LEVEL="<font color=#ed2860><big><big><big>{replace}</big></big></big></font>"
    const val Green_Text="<font color= #13b88a>{replace}</font>"
    /**

     * 绑定时唯一标识
     */
    const val TERMINAL_CODE: String="1"
    const val ALIPAY_APP_ID = "YOUR_ALIPAY_APP_ID"
    const val UnionSDK_APP_ID = "YOUR_UNIONSDK_APP_ID"
    const val UnionSDK_APP_KEY = "YOUR_UNIONSDK_APP_KEY"
    const val UnionSDK_SECREKEY = "YOUR_UNIONSDK_SECRET_KEY"
    const val APP_ID = "YOUR_WECHAT_APP_ID"
    const val App_Secret="YOUR_WECHAT_APP_SECRET"

    const val FINANCIAL_TYPE = "financial_type"
    const val KEY_BLUETOOTH_NAME = "bluetooth_name"
    const val KEY_BLUETOOTH_ADDRESS = "bluetooth_address"
    const val SUPORT_BUSINESS = "suport_business"
    const val ADD_KEY = "YOUR_ADD_KEY"
    const val ADDRESS = "address"
    const val STORAGEADDRESS="storage_address"
}
