/*
 * Receives a scan popup's outcome: a possibly null code, or a cancel.
 */
package com.torsavan.rider.ui.activity.order

/**
 * 扫码弹框的结果回调
 */
interface QrCodeScanCallback {
    fun onScan(code: String?)

    fun onCancle()
}
