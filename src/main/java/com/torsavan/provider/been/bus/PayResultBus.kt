package com.torsavan.provider.been.bus

/**
 * Posted by WXEntryActivity for a WeChat pay answer: true when the payment succeeded.
 */
class PayResultBus(var isSuccess: Boolean)
