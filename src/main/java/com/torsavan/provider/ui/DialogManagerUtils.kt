/*
 * Builds, shows and wires up the app's popups: result, tip and question dialogs, code entry,
 * printing and business settings, amounts, seat numbers, notices, version, scan and contact phone.
 * Each method runs on the one lazily created instance, creates a fresh popup, shows it, fills its
 * content and forwards its button clicks to the lambdas the caller passes in. Most methods show
 * the popup before configuring it, while a few configure it first and show it last. The timed
 * variants share the stop flag with the private countTime overloads, which relabel the confirm
 * button once a second from a coroutine and write each label on the main thread. Callers of the
 * timed variants must pass a time string that parses as an integer.
 */
package com.torsavan.provider.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.Gravity
import android.view.View

import client.torsavan_overseas.base.been.TermVersionBean
import client.xiudian_overseas.base.ui.pop.AbnormalOrderPopup
import client.xiudian_overseas.base.ui.pop.AnnouncementPopup
import client.xiudian_overseas.base.ui.pop.EnterCodePopup
import client.xiudian_overseas.base.ui.pop.GiveUpPopup
import client.xiudian_overseas.base.ui.pop.NoticePopup
import client.xiudian_overseas.base.ui.pop.OfflinePopup
import client.xiudian_overseas.base.ui.pop.ResultOneButPopup
import client.xiudian_overseas.base.ui.pop.ResultPopup
import client.xiudian_overseas.base.ui.pop.ShowLeftPopup
import client.xiudian_overseas.base.ui.pop.ShowOneButPopup
import client.xiudian_overseas.base.ui.pop.ShowPayResoultPopup
import client.xiudian_overseas.base.ui.pop.ShowPopup
import client.xiudian_overseas.base.ui.pop.ShowVersionPopup

import com.torsavan.provider.ui.dialog.AmountPopup
import com.torsavan.provider.ui.dialog.BusinessTipsPop
import com.torsavan.provider.ui.dialog.EditSeatNumPop
import com.torsavan.provider.ui.dialog.MealOperationIntroducePopup
import com.torsavan.provider.ui.dialog.PrinterSchematicPopup
import com.torsavan.provider.ui.dialog.PrintingSettingPop
import com.torsavan.provider.ui.dialog.PrintingTipsPop
import com.torsavan.provider.ui.dialog.ShopPicSchematicPopup
import com.torsavan.rider.ui.activity.order.QrCodeScanCallback
import com.torsavan.rider.ui.pop.ScanPopup

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.jetbrains.anko.runOnUiThread

import razerdp.basepopup.BasePopupWindow

/**
 * Each method builds a new popup per call and keeps no reference to it, so the only state kept
 * between calls is the stop flag used by the countdown methods.
 */
class DialogManagerUtils {
    companion object {
        /**
         * Renames the JVM getter to instance(); left unrenamed, the property's getter would be
         * getInstance(), which clashes with the explicit getInstance() function below.
         */
        @get:JvmName("instance")
        val instance: DialogManagerUtils by lazy {
            DialogManagerUtils()
        }

        /**
         * Returns the same lazily created object as instance, so both forms of access share one
         * stop flag.
         */
        fun getInstance(): DialogManagerUtils {
            return instance
        }
    }

    /**
     * 【成功】【失败】【询问】在这个弹窗里面
     */
    fun showTipResultPop(
        context: Context, content: String, confirm: () -> Unit, cancel: () -> Unit,
        iconType: Int? = 0, confirmStr: String? = "", cancelStr: String? = "",
        isDismiss: () -> Unit
    ) {
        // The popup is shown before its icon, text and listeners are set, so those setters act on
        // a window that is already on screen.
        val popup = ResultPopup(context)
        popup.showPopupWindow()
        // iconType maps 1 to error, 2 to question and 3 to success. Anything else, including the
        // default 0 and null, falls through to the tip icon, so iconType = 5 also shows the tip
        // icon.
        when (iconType) {
            1 -> popup.setError()
            2 -> popup.setQuestion()
            3 -> popup.setSuccess()
            else -> popup.setTip()
        }
        // Null button labels are turned into empty strings here rather than passed through.
        popup.setContent(content, confirmStr ?: "", cancelStr ?: "")
        popup.setOnClickListener(object : ResultPopup.OnConfirmClickListener {
            override fun onConfirmClick(view: View) {
                confirm()
            }

            override fun onCancelClick() {
                cancel()
            }
        })
        // isDismiss is tied to the popup's dismiss event rather than to either button, so callers
        // also learn of closings that go through neither confirm nor cancel.
        popup.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
            override fun onDismiss() {
                isDismiss()
            }
        })
    }

    /**
     * 放弃弹窗
     */
    fun showGiveUpPop(
        context: Context, title: String, content: String, confirm: () -> Unit, cancel: () -> Unit,
        iconType: Int? = 0, confirmStr: String? = "", cancelStr: String? = ""
    ) {
        val popup = GiveUpPopup(context)
        // Full-screen mode is switched on before the popup is shown, the reverse of
        // showTipContentAHintPop, which switches it on afterwards.
        popup.setPopupWindowFullScreen(true)
        popup.showPopupWindow()
        // Uses the same icon mapping as showTipResultPop: 1 error, 2 question, 3 success,
        // otherwise tip.
        when (iconType) {
            1 -> popup.setError()
            2 -> popup.setQuestion()
            3 -> popup.setSuccess()
            else -> popup.setTip()
        }
        popup.setContent(content, confirmStr ?: "", cancelStr ?: "")
        popup.setTitle(title)
        // confirm and cancel are wrapped in GiveUpListener, and this popup gets no dismiss
        // callback.
        popup.setOnClickListener(GiveUpListener(confirm, cancel))
    }

    /**
     * 输入取餐码
     */
    fun showEnterCodePopup(
        context: Context, confirm: (String) -> Unit, cancel: () -> Unit
    ) {
        val popup = EnterCodePopup(context)
        popup.showPopupWindow()
        // The entered code reaches the caller only through confirm's String argument; cancel
        // receives nothing.
        popup.setOnClickListener(object : EnterCodePopup.OnConfirmClickListener {
            override fun onConfirmClick(view: View, code: String) {
                confirm(code)
            }

            override fun onCancelClick() {
                cancel()
            }
        })
    }

    /**
     * 【询问】弹窗
     */
    fun showQuestionResultPop(
        context: Context, content: String,
        confirm: () -> Unit, cancel: () -> Unit, confirmStr: String? = "", cancelStr: String? = ""
    ) {
        val popup = ResultPopup(context)
        popup.showPopupWindow()
        // The question icon is fixed because this method takes no iconType parameter.
        popup.setQuestion()
        popup.setContent(content, confirmStr ?: "", cancelStr ?: "")
        popup.setOnClickListener(object : ResultPopup.OnConfirmClickListener {
            override fun onConfirmClick(view: View) {
                confirm()
            }

            override fun onCancelClick() {
                cancel()
            }
        })
    }

    /**
     * 单窗口成功弹窗
     */
    fun showSuccessOneResultPop(
        context: Context, title: String, content: String,
        confirm: () -> Unit, cantBack: Boolean? = false
    ) {
        val popup = ResultOneButPopup(context)
        popup.showPopupWindow()
        popup.setSuccess()
        // cantBack is forwarded as is, null included, unlike the label parameters elsewhere that
        // are defaulted with the elvis operator.
        popup.setContent(content, cantBack)
        popup.setTitle(title)
        popup.setOnClickListener(object : ResultOneButPopup.OnConfirmClickListener {
            override fun onConfirmClick(view: View) {
                confirm()
            }
        })
    }

    /**
     * 公告通知
     */
    fun showAnnouncementPopup(
        context: Context, content: String, title: String,
        confirm: () -> Unit, goDetail: () -> Unit,
    ) {
        val popup = AnnouncementPopup(context)
        // Content and title are set before the popup is shown. The confirm button is routed to
        // confirm, and the detail button to goDetail.
        popup.setContentModify(content)
        popup.setTitle(title)
        popup.showPopupWindow()
        popup.setOnClickListener(AnnouncementListener(confirm, goDetail))
    }

    /**
     * 单窗口【失败】
     */
    fun showErrorOneResultPop(
        context: Context, content: String, confirmContent: String,
        confirm: () -> Unit
    ) {
        val popup = ResultOneButPopup(context)
        popup.showPopupWindow()
        // The error icon is fixed, and the button text comes only from confirmContent.
        popup.setError()
        popup.setContent(content)
        popup.setConfirmContent(confirmContent)
        popup.setOnClickListener(object : ResultOneButPopup.OnConfirmClickListener {
            override fun onConfirmClick(view: View) {
                confirm()
            }
        })
    }

    /**
     * 单窗口【TIPS】
     */
    fun showTipOneResultPop(
        context: Context, title: String, content: String, confirmText: String,
        confirm: () -> Unit, iconType: Int? = null
    ) {
        val popup = ResultOneButPopup(context)
        popup.showPopupWindow()
        // With iconType null, no icon setter runs and the popup keeps whatever icon it starts
        // with. Only a non-null value goes through the mapping, so null and 0 behave differently
        // here, unlike in showTipResultPop.
        iconType?.let {
            when (iconType) {
                1 -> popup.setError()
                2 -> popup.setQuestion()
                3 -> popup.setSuccess()
                else -> popup.setTip()
            }
        }

        popup.setContent(content)
        popup.setTitle(title)
        popup.setConfirmContent(confirmText)
        popup.setOnClickListener(object : ResultOneButPopup.OnConfirmClickListener {
            override fun onConfirmClick(view: View) {
                confirm()
            }
        })
    }

    /** 【TIPS】样式 */
    fun showTipContentPop(
        context: Context, content: String, confirm: () -> Unit, cancel: () -> Unit,
        title: String? = "提示", confirmStr: String = "确认", cancelStr: String = "取消"
    ) {
        val popup = ShowPopup(context)
        popup.showPopupWindow()
        // title may be null and is passed on as is, while confirmStr and cancelStr are non-null
        // and default to the confirm and cancel labels.
        popup.setContent(content, title, confirmStr, cancelStr)
        popup.setOnClickListener(object : ShowPopup.OnClickListener {
            override fun onConfirmClick(view: View) {
                confirm()
            }

            override fun onCancelClick(view: View) {
                cancel()
            }
        })
    }

    /** 【TIPS】样式 带提示文案*/
    fun showTipContentAHintPop(
        context: Context, content: String, hint: String, confirm: () -> Unit,
        cancel: () -> Unit, title: String? = "提示", confirmStr: String = "确认", cancelStr: String = "取消",
        gravityType: Int = Gravity.CENTER_HORIZONTAL
    ) {
        val popup = ShowPopup(context)
        popup.showPopupWindow()
        popup.setContent(content, title, confirmStr, cancelStr)
        // gravityType is handed to setHint together with the hint and defaults to
        // Gravity.CENTER_HORIZONTAL.
        popup.setHint(hint, gravityType)
        // Full screen is switched on here, after the popup is already showing, which is the
        // reverse of showGiveUpPop's order.
        popup.setPopupWindowFullScreen(true)
        popup.setOnClickListener(object : ShowPopup.OnClickListener {
            override fun onConfirmClick(view: View) {
                confirm()
            }

            override fun onCancelClick(view: View) {
                cancel()
            }
        })
    }

    /** 内容与提示文案弹窗 */
    fun showTipContentAndHintPop(
        context: Context, content: String, hint: String, confirm: () -> Unit,
        cancel: () -> Unit, title: String? = "提示", confirmStr: String = "确认", cancelStr: String = "取消"
    ) {
        val popup = ShowPopup(context)
        popup.showPopupWindow()
        popup.setContent(content)
        popup.setHintContent(hint)
        popup.setOnClickListener(object : ShowPopup.OnClickListener {
            override fun onConfirmClick(view: View) {
                confirm()
            }

            override fun onCancelClick(view: View) {
                cancel()
            }
        })
    }

    /** 内容与提示文案弹窗（左对齐） */
    fun showTipContentAndHintLeftPop(
        context: Context, content: String, hint: String, confirm: () -> Unit,
        cancel: () -> Unit
    ) {
        // Follows the same flow as showTipContentAndHintPop, but uses ShowLeftPopup and its own
        // listener interface.
        val popup = ShowLeftPopup(context)
        popup.showPopupWindow()
        popup.setContent(content)
        popup.setHintContent(hint)
        popup.setOnClickListener(object : ShowLeftPopup.OnClickListener {
            override fun onConfirmClick(view: View) {
                confirm()
            }

            override fun onCancelClick(view: View) {
                cancel()
            }
        })
    }

    /** 客服电话 */
    fun showTelPhonePop(
        context: Context, content: String, confirm: () -> Unit,
        title: String? = "客服电话"
    ) {
        val popup = ShowPopup(context)
        popup.showPopupWindow()
        // A null title falls back to the customer-service label before it reaches setTelPhone.
        popup.setTelPhone(title ?: "客服电话", content)
        popup.setOnClickListener(object : ShowPopup.OnClickListener {
            override fun onConfirmClick(view: View) {
                confirm()
            }

            // The cancel button has no caller callback because this method accepts only confirm.
            override fun onCancelClick(view: View) {

            }
        })
    }

    /** 单按钮【TIPS】样式 */
    fun showTipContentOnePop(
        context: Context, content: String, confirm: () -> Unit,
        title: String? = "提示", confirmStr: String = "确认", cancelStr: String = "取消"
    ) {
        val popup = ShowOneButPopup(context)
        popup.showPopupWindow()
        // The argument order differs from ShowPopup.setContent: here both button labels come
        // before the title, and a null title falls back to the default.
        popup.setContent(content, confirmStr, cancelStr, title ?: "提示")
        popup.setOnClickListener(object : ShowOneButPopup.OnClickListener {
            override fun onConfirmClick(view: View) {
                confirm()
            }
        })
    }

    /** 打印提示 */
    fun showPrintingTipsPop(
        context: Context, confirm: () -> Unit
    ) {
        val pop = PrintingTipsPop(context)
        pop.showPopupWindow()
        pop.setOnClickListener(object : PrintingTipsPop.OnClickListener {
            override fun onConfirmClick(view: View) {
                confirm()
            }
        })
    }

    /** 打印设置 */
    fun showPrintingSettingPop(
        context: Context, tabUnit1: () -> Unit, tabUnit2: () -> Unit,
        title: String? = "提示", tab1: String? = "", tab2: String? = "",
        selected: String? = "",
    ) {
        val pop = PrintingSettingPop(context)
        pop.showPopupWindow()
        // The title, the tab labels and selected are forwarded as given, nulls included, and each
        // tab's callback goes to PrintingSettingListener in tab order.
        pop.setContent(title, tab1, tab2, selected)
        pop.setOnClickListener(PrintingSettingListener(tabUnit1, tabUnit2))
    }

    fun showVersionPopup(
        context: Context, versionBean: TermVersionBean,
        confirm: () -> Unit, hulue: () -> Unit
    ) {
        val popup = ShowVersionPopup(context)
        popup.showPopupWindow()
        popup.setContent(versionBean)
        // The same versionBean is given to both setContent and the listener, and hulue is a
        // separate callback next to confirm.
        popup.setOnClickListener(VersionPopupListener(confirm, versionBean, hulue))
    }

    fun showPayResoultPopup(
        context: Context, content: String,
        confirm: () -> Unit, cancel: () -> Unit
    ) {
        val popup = ShowPayResoultPopup(context)
        popup.showPopupWindow()
        popup.setContent(content)
        popup.setOnClickListener(object : ShowPayResoultPopup.OnClickListener {
            override fun onConfirmClick(view: View) {
                confirm()
            }

            override fun onCancelClick(view: View) {
                cancel()
            }
        })
    }

    /**
     * 营业设置
     */
    fun showBusinessTipsPop(
        context: Context, confirm: (String) -> Unit, content: String? = null, cancel: () -> Unit
    ) {
        val pop = BusinessTipsPop(context)
        pop.showPopupWindow()
        // When content is null, setTips is skipped and the popup keeps its own tips text.
        content?.let {
            pop.setTips(content)
        }
        // confirm receives the popup's text at click time (what the user entered), not the tips
        // text passed in.
        pop.setOnClickListener(BusinessTipsListener(cancel, confirm, pop))
    }

    /** 金额弹窗 */
    fun showAmountPopup(
        context: Context, type: String, title: String, title_2: String,
        map: LinkedHashMap<String, String>, value: String, confirm: () -> Unit, hintStr: String? = null
    ) {
        // The label map is handed over as a LinkedHashMap, so its insertion order is preserved
        // when the popup reads it.
        val pop = AmountPopup(context)
        pop.showPopupWindow()
        pop.setContent(type, title, title_2, map, value, hintStr)
        pop.setOnClickListener(object : AmountPopup.OnClickListener {
            override fun onConfirmClick(view: View) {
                confirm()
            }
        })
    }

    /** 桌号编辑 */
    fun showEditSeatNum(
        context: Context, content: String,
        confirm: (String) -> Unit, isAdd: Boolean
    ) {
        val pop = EditSeatNumPop(context)
        pop.showPopupWindow()
        // isAdd is passed before content. The value returned to confirm comes from the popup.
        pop.setContent(isAdd, content)
        pop.setOnClickListener(EditSeatNumListener(confirm))
    }

    /** 单按钮弹窗，按钮文案倒计时 */
    fun showTipContentOnePopAutoFinish(
        context: Context, content: String, confirm: () -> Unit,
        title: String? = "提示", confirmStr: String = "确认", cancelStr: String = "取消", time: String
    ) {
        // Clears the shared flag before the countdown starts; a flag left true by an earlier
        // confirm would otherwise end this countdown at its first check.
        stop = false
        val popup = ShowOneButPopup(context)
        popup.showPopupWindow()
        // The initial label fills {replace} with the full time, so confirmStr "OK ({replace})"
        // with time "5" gives "OK (5)". A label without the placeholder, such as the default,
        // stays unchanged on every tick.
        val s = confirmStr.replace("{replace}", time, false)
        // The countdown starts before the labels are set; for a nonzero time its first write comes
        // only after a one-second delay, so the label set below is seen first.
        countTime(context, popup, confirmStr, time, confirm)
        popup.setContent(content, s, cancelStr, title ?: "提示")
        popup.setConfirmContent(s, false)
        popup.setOnClickListener(object : ShowOneButPopup.OnClickListener {
            override fun onConfirmClick(view: View) {
                // Stops the countdown at its next check, though the label can still change once if
                // a tick has already passed its check.
                stop = true
                confirm()
            }
        })
    }

    /**
     * One flag for the single instance. Starting any timed popup sets it to false, and only the
     * one-button countdowns' confirm clicks set it to true.
     */
    var stop: Boolean? = false

    /** 隐藏或者取消弹窗定时取消 */
    fun showTipContentPopAutoFinish(
        context: Context, content: String, confirm: () -> Unit, cancel: () -> Unit,
        iconType: Int? = 0, confirmStr: String? = "", cancelStr: String? = "",
        time: String
    ) {
        // Unlike most methods here, everything is configured first and showPopupWindow runs last.
        val popup = ResultPopup(context)
        when (iconType) {
            1 -> popup.setError()
            2 -> popup.setQuestion()
            3 -> popup.setSuccess()
            else -> popup.setTip()
        }
        // Reset before countTime for the same reason as in showTipContentOnePopAutoFinish.
        stop = false
        val s = confirmStr?.replace("{replace}", time, false)
        // The !! makes a null confirmStr throw here, after the icon and flag are set but before
        // the popup is shown. The ResultPopup overload only relabels the button: at zero it
        // neither dismisses the popup nor calls confirm.
        countTime(context, popup, confirmStr!!, time, confirm)
        popup.setContent(content, s ?: "", cancelStr ?: "", false)
        popup.setConfirmContent(s ?: "", false)
        popup.setOnClickListener(object : ResultPopup.OnConfirmClickListener {
            override fun onConfirmClick(view: View) {
                // This confirm does not set stop, so the countdown keeps relabelling after the
                // click until it reaches zero or another countdown's confirm sets the flag.
                confirm()
            }

            override fun onCancelClick() {
                cancel()
            }
        })
        popup.showPopupWindow()
    }

    /** 隐藏或者取消弹窗定时取消(单独按钮) */
    fun showTipContentPopOneAutoFinish(
        context: Context, content: String, confirm: () -> Unit, cancel: () -> Unit,
        iconType: Int? = 0, confirmStr: String? = "", cancelStr: String? = "",
        time: String
    ) {
        // This is the only timed variant that acts at zero: its countTime overload dismisses the
        // popup and calls confirm when the count runs out.
        val popup = ResultOneButPopup(context)
        when (iconType) {
            1 -> popup.setError()
            2 -> popup.setQuestion()
            3 -> popup.setSuccess()
            else -> popup.setTip()
        }
        stop = false
        val s: String? = confirmStr?.replace("{replace}", time, false)
        // Passes the raw confirmStr with its placeholder rather than s, so each tick can fill in
        // the new number.
        countTime(context, popup, confirmStr!!, time, confirm)
        popup.setContent(content)
        popup.setConfirmContent(s ?: "", true)
        popup.setOnClickListener(object : ResultOneButPopup.OnConfirmClickListener {
            override fun onConfirmClick(view: View) {
                // Halts the pending tick, which would otherwise dismiss and confirm a second time.
                stop = true
                confirm()
            }
        })
        popup.showPopupWindow()
    }

    /**
     * 按钮倒计时：每秒刷新按钮文案，归零后在主线程收尾
     */
    private fun countTime(
        context: Context, popup: ResultOneButPopup, str: String, time: String,
        confirm: () -> Unit
    ) {
        // Each call is one step: it checks the flag, then either finishes or schedules the next
        // step. The next call happens inside a new coroutine, so the call stack does not grow from
        // tick to tick.
        if (stop == true) return
        // time must parse as an integer, or toInt throws NumberFormatException. With time "3" the
        // label shows 2 after one second, 1 after two and 0 after three, and the call that
        // receives "0" then dismisses the popup and confirms.
        if (time.toInt() == 0) {
            // dismiss and confirm run together on the main thread, with dismiss first.
            context.runOnUiThread {
                popup.dismiss()
                confirm()
            }
        } else {
            // GlobalScope binds the coroutine to neither the popup nor its screen, so the chain
            // ends only at zero or when stop is true.
            GlobalScope.launch {
                delay(1000)
                // The count drops by one per tick, and the new value is both written into the
                // label and passed on as the next call's time.
                var s = (time.toInt() - 1).toString()
                var string = str.replace("{replace}", s, false)
                // The coroutine runs off the main thread; the label is written on the main thread.
                context.runOnUiThread { popup.setConfirmContent(string) }
                countTime(context, popup, str, s, confirm)
            }
        }
    }

    private fun countTime(
        context: Context, popup: ResultPopup, str: String, time: String,
        confirm: () -> Unit
    ) {
        // Steps the same way as the ResultOneButPopup overload, but at zero it only writes the
        // final label.
        if (stop == true) return
        if (time.toInt() == 0) {
            context.runOnUiThread {
                // The final label puts 0 into the placeholder through setConfirmContent, while the
                // earlier ticks use setAutoBtnStr.
                popup.setConfirmContent(str.replace("{replace}", "0", false), false)
            }
        } else {
            GlobalScope.launch {
                delay(1000)
                var s = (time.toInt() - 1).toString()
                var string = str.replace("{replace}", s, false)
                context.runOnUiThread { popup.setAutoBtnStr(string) }
                countTime(context, popup, str, s, confirm)
            }
        }
    }

    private fun countTime(
        context: Context, popup: ShowOneButPopup, str: String, time: String,
        confirm: () -> Unit
    ) {
        if (stop == true) return
        // At zero the label shows 0 and the popup stays open; confirm then runs only through the
        // click listener.
        if (time.toInt() == 0) {
            context.runOnUiThread {
                popup.setAutoBtnStr(str.replace("{replace}", "0", false))
            }
        } else {
            GlobalScope.launch {
                delay(1000)
                var s = (time.toInt() - 1).toString()
                var string = str.replace("{replace}", s, false)
                context.runOnUiThread { popup.setAutoBtnStr(string) }
                countTime(context, popup, str, s, confirm)
            }
        }
    }

    /** 外卖指南 */
    fun showMealOperationIntroducePopup(
        context: Context, confirm: () -> Unit
    ) {
        val popup = MealOperationIntroducePopup(context)
        popup.showPopupWindow()
        popup.setOnClickListener(object : MealOperationIntroducePopup.OnConfirmClickListener {
            override fun onConfirmClick(view: View) {
                confirm()
            }
        })
    }

    /** 图片示意指南 */
    fun showPicPrinterSchematic(
        context: Context, confirm: () -> Unit, content: String? = "",
        content2: String? = "", confirmStr: String? = "",
        resId: Int, hintStr: String? = "", title: String? = ""
    ) {
        val popup = ShopPicSchematicPopup(context)
        popup.showPopupWindow()
        // context is forwarded along with the texts, and resId is the only display argument
        // without a default.
        popup.setContent(context, content, content2, confirmStr, resId, hintStr, title)
        popup.setOnClickListener(object : ShopPicSchematicPopup.OnConfirmClickListener {
            override fun onConfirmClick(view: View) {
                confirm()
            }
        })
    }

    /** 打印机指南 */
    fun showPrinterSchematic(
        context: Context, confirm: () -> Unit
    ) {
        val popup = PrinterSchematicPopup(context)
        popup.showPopupWindow()
        popup.setOnClickListener(object : PrinterSchematicPopup.OnConfirmClickListener {
            override fun onConfirmClick(view: View) {
                confirm()
            }
        })
    }

    /** 异常订单弹窗 */
    fun showAbnormalOrderPopup(
        context: Context, confirm: () -> Unit, tip: String, name: String, phone: String,
        address: String, more: String
    ) {
        val popup = AbnormalOrderPopup(context)
        // All five strings are applied before showing.
        popup.setContent(tip, name, phone, address, more)
        popup.showPopupWindow()
        popup.setOnClickListener(object : AbnormalOrderPopup.OnConfirmClickListener {
            override fun onConfirmClick(view: View) {
                confirm()
            }
        })
    }

    fun showNoticePopup(context: Context, title: String, content: String,
                        confirm: () -> Unit, hulue: () -> Unit, know: () -> Unit){
        val popup = NoticePopup(context)
        popup.showPopupWindow()
        // title and content are set after the popup is already showing.
        popup.setContent(title, content)
        // Three separate outcomes: confirm, hulue, and know on the acknowledge button.
        popup.setOnClickListener(NoticeListener(confirm, hulue, know))
    }

    fun showOffinePopup(context: Context, confirm: () -> Unit, cancel: () -> Unit, sureText: String){
        val popup = OfflinePopup(context)
        popup.showPopupWindow()
        // sureText goes to setText, and both buttons forward to the caller's lambdas.
        popup.setText(sureText)
        popup.setOnClickListener(object : OfflinePopup.OnClickListener {
            override fun onConfirmClick(view: View) {
                confirm()
            }

            override fun onCancelClick(view: View) {
                cancel()
            }
        })
    }

    /**
     * 【TIPS】样式: s1 取消按钮, s3 确认按钮。两个按钮的弹窗不显示 s2(继续), 也与 showTipContentPop
     * 一样不显示 iconType 的图标。
     */
    fun showTipContentTwoPop(
        context: Context, content: String, confirm: () -> Unit, iconType: Int? = 0,
        title: String? = "提示", s1: String = "取消", s2: String = "继续", s3: String = "确认"
    ) {
        // Arguments map by position: s3 becomes the confirm label, s1 the cancel label, and the
        // cancel callback is an empty lambda. With s1 = "No" and s3 = "Yes", the confirm button
        // reads Yes and a click on No does nothing for the caller.
        showTipContentPop(context, content, confirm, {}, title, s3, s1)
    }

    /**
     * 扫码弹窗: 相机扫到的码交给 callback.onScan, 没扫码就取消时 callback.onCancle
     */
    fun showScanPop(context: Context, callback: QrCodeScanCallback) {
        // The popup is created and shown in one expression, and nothing keeps a reference to it,
        // so results come back only through the callback.
        ScanPopup(context, callback).showPopupWindow()
    }

    /** 联系电话: 标题为联系人, 确认后打开拨号盘 */
    fun showContactPhonePop(
        context: Context, name: String, phone: String, cancelStr: String, confirmStr: String
    ) {
        val popup = ShowPopup(context)
        popup.showPopupWindow()
        // phone is shown as the content and name as the title, with confirmStr and cancelStr in
        // ShowPopup.setContent's label order.
        popup.setContent(phone, name, confirmStr, cancelStr)
        popup.setOnClickListener(TelPhoneListener {
            // ACTION_DIAL opens the dialer with the number from the tel: URI already filled in; it
            // does not place the call itself.
            context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
        })
    }
}
