/*
 * Carries no fields; its type is the only information it delivers.
 */
package com.torsavan.rider.bean.eventbus

class RunningOrderCancelEvent
