package com.torsavan.rider.ui.activity.order

/**
 * 扫码弹框的结果回调
 */
interface QrCode2ScanCallback {
    fun onScan(code: String?)

    fun onCancle()
}
