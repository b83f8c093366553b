/*
 * Lists send records in a full-screen popup. onCreatePopupView locates the RecyclerView. setData
 * reverses the given list, adds it to the popup's adapter, and then attaches a layout manager and
 * the adapter, so setData needs the view created first.
 */
package com.torsavan.rider.ui.pop

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torsavan.rider.R
import com.torsavan.rider.bean.SendRecordBean
import com.torsavan.rider.ui.adpter.SendHistoryAdapter
import java.util.Collections
import razerdp.basepopup.BasePopupWindow

class SendHistoryPopup(private val mContext: Context): BasePopupWindow(mContext) {

    var recy:RecyclerView? = null

    /**
     * One adapter is created with the popup and is reused by every setData call.
     */
    var adpter: SendHistoryAdapter = SendHistoryAdapter()

    override fun initShowAnimation(): Animation? {
        return AnimationSet(false)
    }

    override fun getClickToDismissView(): View {
        return popupWindowView
    }

    fun setData(mList:MutableList<SendRecordBean>):Unit{
        // The caller's list is reversed in place, so the caller sees the new order too; for
        // example, [a, b, c] becomes [c, b, a] before display.
        Collections.reverse(mList)
        adpter.addData(mList)
        // Every call sets a new LinearLayoutManager.
        recy?.layoutManager = LinearLayoutManager(mContext)
        recy?.adapter = adpter
    }



    override fun onCreatePopupView(): View {
        val view = createPopupById(R.layout.popup_send_history)
        setPopupWindowFullScreen(true)
        val closeIv = view.findViewById<ImageView>(R.id.pop_send_history_cancel)
        closeIv.setOnClickListener {
            dismiss()
        }
        recy = view.findViewById<RecyclerView>(R.id.pop_send_history_recy)
        return view
    }

    override fun initAnimaView(): View {
        return findViewById(R.id.pop_send_history_anima)
    }
}
