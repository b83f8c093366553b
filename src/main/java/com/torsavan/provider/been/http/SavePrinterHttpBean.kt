package com.torsavan.provider.been.http

/**
 * All six are marked required but default to null, so set each one explicitly.
 */
class SavePrinterHttpBean(
    var printer_sn:String? = null, //	required	印刷标志
    var printer_num:String? = null, //	required	流水号
    var printer_status:String? = null, //	required	打印机状态
    var accept:String? = null, //	required	接受订单情况
    var printer_type:String? = null, //	required	打印机名称
    var is_loop:String? = null //	required	是否重复打印| 0否|1是
)
