package com.torsavan.rider.ui.fragment

/**
 * 取消
 */
val CancelAction = {}
