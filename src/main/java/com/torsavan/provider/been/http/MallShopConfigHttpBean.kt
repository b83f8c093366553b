package com.torsavan.provider.been.http

/**
 * Every setting is a nullable String that defaults to null, so numbers and 0/1 flags such as
 * is_pre or printer_num are held as text, e.g. "1" rather than 1. As a plain class it has no
 * generated equals, copy or toString, so instances are compared only by reference.
 */
class MallShopConfigHttpBean(
    var shop_id:String?=null,
    var agent_sid:String?=null,
    var business_time: String? = null,//营业时间
    var is_pre: String? = null,//是否允许预约(0否1是)
    var send_time_type: String? = null,//配送时间方式(1时间段2自定义)
    var pre_day: String? = null,//即时单支持多长时间内的预订(预订单时生效)
    var send_time_section:String?=null,//送达时间区间
    var min_price: String? = null,//商家起送金额
    var delivery_type: String? = null,//配送方式：（0商家）（1达达）（2美团）（3顺丰）
    var deliver_type: String? = null,//是否开启商家配送(0否1是)
    var distribution_type: String? = null,//起送价(0关闭1用户端不可见2用户端可见)
    var send_type: String? = null,//起送模式(0自动设定起送金额1手动设定起送金额)
    var state: String? = null,//店铺状态
    var printer_sn: String? = null,//打印机终端号
    var printer_num: String? = null,//小票打印份数
    var accept_day: String? = null,//智能接单（多少天内）
    var app_order_column: String? = null,//是否小程序上架列表（0:否 1:是）
    var shop_notice: String? = null,//店铺公告
    var delay_minute: String? = null,//配送时长（分钟）
    var rebate_num_per: String? = null,//百份提成
    var third_distribution_type: String? = null,//配送接单模式(0达达 1蜂鸟配送 2顺丰配送)
    var third_state: String? = null,//是否开启三方配送(0 关闭1开启)
    var third_delay_minute: String? = null,//配送时长
    var new_order_ring: String? = null,//新订单铃声(1电子声2机械声1电子声)
    var auto_order_ring: String? = null,//自动订单铃声(1电子声2机械声1电子声)
    var reserve_order_ring: String? = null,//预约单铃声(1电子声2机械声1电子声)
    var cancel_order_ring: String? = null,//退款单铃声(1电子声2机械声1电子声)
    var sync_type: String? = null,//菜品同步内容
    var agent_type: String? = null,//绑定供应商
    var agent_ids: String? = null,//供应商列表
    var sync_shop_ids: String? = null,//分店列表
    var sync_config: String? = null,//同步配置
    var regular_period: String? = null,//常规出餐时间
    var additional_minutes: String? = null,//待出餐时间
    var predict_type: String? = null//入秒制
)
