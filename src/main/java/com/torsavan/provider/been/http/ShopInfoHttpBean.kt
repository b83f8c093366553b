/*
 * Holds a flat set of shop attributes, each a mutable nullable String that starts as null, with no
 * logic of its own. Callers fill or read the properties directly, and nothing checks that any of
 * them is set, so every read has to handle null.
 */
package com.torsavan.provider.been.http

/**
 * Every constructor parameter has a default, so on the JVM Kotlin also generates a parameterless
 * constructor, and properties can be assigned one at a time after creation. Values such as
 * map_lat, min_price and sale_num are kept as text, so the caller must parse them before any
 * arithmetic. This is not a data class, so equality is by reference.
 */
class ShopInfoHttpBean(

    var address: String ? = null,

    var agent_sid: String ? = null,

    var basic_sale: String ? = null,

    var city: String ? = null,

    var contact_qq: String ? = null,

    var contact_tel: String ? = null,

    var country: String ? = null,

    var create_time: String ? = null,

    var currency: String ? = null,

    var deliver_type: String ? = null,

    var delivery_type: String ? = null,

    var dispatching_type: String ? = null,

    var district: String ? = null,

    var equity_type: String ? = null,

    var invoice_min_price: String ? = null,

    var is_offer_invoice: String ? = null,

    var is_open_deliver: String ? = null,

    var logo_path: String ? = null,

    var map_lat: String ? = null,

    var map_lon: String ? = null,

    var min_price: String ? = null,

    var notice: String ? = null,

    var predict_time: String ? = null,

    var profit: String ? = null,

    var province: String ? = null,

    var sale_num: String ? = null,

    var score_deduction_status: String ? = null,

    var service: String ? = null,

    var service_tel: String ? = null,

    var shop_child_name: String ? = null,

    var shop_code: String ? = null,

    var shop_id: String ? = null,

    var shop_keywords: String ? = null,

    var shop_label: String ? = null,

    var shop_name: String ? = null,

    var shop_token: String ? = null,

    var shop_type: String ? = null,

    var shop_type_child: String ? = null,

    var shop_type_module: String ? = null,

    var sign_picture: String ? = null,

    var spread_city_name: String ? = null,

    var spread_contact_tel: String ? = null,

    var spread_id: String ? = null,

    var spread_name: String ? = null,

    var state: String ? = null,

    var status: String ? = null,

    var support_business: String ? = null,

    var update_time: String ? = null,

    var weigh: String ? = null,

    var big_picture: String ? = null,

    var door_img: String ? = null
)
