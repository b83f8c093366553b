/*
 * Hosts a zxing CaptureFragment inside a full-screen popup and reports the outcome to callback. A
 * decoded code dismisses the popup and goes to onScan. A dismissal without a code goes to
 * onCancle. The fragment is added to the host activity's fragment manager, and its view is moved
 * into the popup's container. Dismissing removes the fragment again. The constructor casts
 * mContext to FragmentActivity, so any other Context throws there.
 */
package com.torsavan.rider.ui.pop

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import client.torsavan_overseas.base.util.ToastUtil
import com.torsavan.rider.R
import com.torsavan.rider.ui.activity.order.QrCodeScanCallback
import com.uuzuche.lib_zxing.activity.CaptureFragment
import com.uuzuche.lib_zxing.activity.CodeUtils
import razerdp.basepopup.BasePopupWindow

/**
 * 扫码弹窗: 相机(CaptureFragment, 与扫码接单同一个 my_camera 布局)扫到的码交给 callback.onScan;
 * 没扫到码就关闭(取消)时 callback.onCancle
 */
class ScanPopup(private val mContext: Context, private val callback: QrCodeScanCallback) : BasePopupWindow(mContext) {

    private val fragment = CaptureFragment()
    /**
     * Set before dismiss() on success, so the dismiss listener sees it and does not also report a
     * cancel.
     */
    private var scanned = false

    init {
        CodeUtils.setFragmentArgs(fragment, R.layout.my_camera)
        fragment.analyzeCallback = object : CodeUtils.AnalyzeCallback {
            override fun onAnalyzeSuccess(mBitmap: Bitmap?, result: String?) {
                scanned = true
                dismiss()
                // Dismissing first means the camera fragment is already being removed when onScan
                // runs.
                callback.onScan(result)
            }

            override fun onAnalyzeFailed() {
                // A failed decode only shows a toast; the popup stays open.
                ToastUtil.Toast_ShortUtil(mContext, "二维码识别失败")
            }
        }
        // The camera is a fragment of the screen (tag "scan"); its view is shown inside this popup.
        val manager = (mContext as FragmentActivity).supportFragmentManager
        // commitNow, not commit: the fragment's view must exist at once for the addView below, and
        // after a deferred commit fragment.view would still be null.
        manager.beginTransaction().add(fragment, "scan").commitNow()
        findViewById<FrameLayout>(R.id.popup_scan_container).addView(fragment.view)
        setOnDismissListener(object : OnDismissListener() {
            override fun onDismiss() {
                // commitAllowingStateLoss keeps the removal from throwing when the dismissal comes
                // after the activity has saved its state.
                manager.beginTransaction().remove(fragment).commitAllowingStateLoss()
                if (!scanned) callback.onCancle()
            }
        })
    }

    override fun initShowAnimation(): Animation? {
        // An AnimationSet with no children, so the popup appears without a show animation.
        return AnimationSet(false)
    }

    override fun getClickToDismissView(): View {
        return findViewById(R.id.popup_scan_cancel)
    }

    override fun onCreatePopupView(): View {
        val view = createPopupById(R.layout.popup_scan)
        setPopupWindowFullScreen(true)
        return view
    }

    override fun initAnimaView(): View {
        return findViewById(R.id.popup_scan_anima)
    }
}
