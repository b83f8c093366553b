package com.torsavan.rider.ui.view

import android.content.Context
import org.feezu.liuli.timeselector.TimeSelector

/**
 * The date picker HistoryOrderActivity opens: a TimeSelector between start and end
 * ("yyyy-MM-dd HH:mm") handing the chosen time to resultHandler.
 */
class MTimeSelector(context: Context, resultHandler: TimeSelector.ResultHandler, startDate: String, endDate: String) {
    private val timeSelector = TimeSelector(context, resultHandler, startDate, endDate)

    fun setMode(mode: TimeSelector.MODE) {
        timeSelector.setMode(mode)
    }

    fun show() {
        timeSelector.show()
    }
}
