/*
 * Robolectric tests that drive a logged-in rider through the takeaway order screens against a
 * local server, started per test from TakeawayScreens.seed with small edits, and check both the
 * screen (toasts, visible action bars, popups, started intents) and the server's order record.
 * Most tests reach OrderDetailActivity through detailFromPending, which opens it the way the
 * pending list does. The test plays every outside app itself: it answers the camera with
 * takePicture, installs a map package, and reads the dialer and messaging intents instead of
 * running them. The asserted orderRiderState values trace the flow: 2 after arriving, 3 while
 * sending, 5 once delivered, and 0 after giving up.
 */
package com.torsavan.rider.order

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.text.Editable
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import client.torsavan_overseas.base.util.TextWatcherUtils
import com.torsavan.provider.ui.DialogManagerUtils
import com.torsavan.rider.AppHarness
import com.torsavan.rider.R
import com.torsavan.rider.order.TakeawayScreens.home
import com.torsavan.rider.order.TakeawayScreens.open
import com.torsavan.rider.order.TakeawayScreens.tapForPopup
import com.torsavan.rider.order.TakeawayScreens.drainStarted
import com.torsavan.rider.order.TakeawayScreens.rowView
import com.torsavan.rider.order.TakeawayScreens.tap
import com.torsavan.rider.order.TakeawayScreens.waitForRow
import com.torsavan.rider.order.TakeawayScreens.waitForToast
import com.torsavan.rider.ui.activity.login.LoginActivity
import com.torsavan.rider.ui.activity.order.AbnormalReportActivity
import com.torsavan.rider.ui.activity.order.OrderDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Issue 6: working a takeaway order — detail, arrive, start, deliver with photos, give up, report, navigate, contact. */
@RunWith(RobolectricTestRunner::class)
class TakeawayWorkTest {

    /**
     * True only for VISIBLE, so INVISIBLE and GONE both count as hidden; the tests use it to tell
     * which action bar (arrive, start, complete) the detail screen currently offers.
     */
    private fun shown(activity: Activity, id: Int) = activity.findViewById<View>(id).visibility == View.VISIBLE

    /** The pending list's row of [skOrderId] opens its detail screen (for a result, as the list does). */
    private fun detailFromPending(skOrderId: String, phone: String = "13800000000"): Triple<OrderDetailActivity, Intent, Pair<Activity, com.torsavan.rider.ui.fragment.OrderFragment>> {
        val (main, orders) = home(phone)
        // Page 1 is the tab backed by mAdapterTaking; the row is waited for because the list fills
        // from the server after the tab shows.
        main.findViewById<ViewPager>(R.id.home_order_viewpager).currentItem = 1
        waitForRow(orders.mAdapterTaking, skOrderId)
        // Id 0 makes rowView return the whole row, so the tap lands on the row itself rather than
        // on a button inside it.
        tap(rowView(orders.mAdapterTaking, skOrderId, 0))
        // The row starts the detail for a result; popping that request here keeps its intent,
        // which the first test later answers with receiveResult.
        val started = shadowOf(main).nextStartedActivityForResult
        val detail = org.robolectric.Robolectric.buildActivity(OrderDetailActivity::class.java, started.intent).setup().get()
        // The detail screen fills in its order after setup, so assertions wait for orderDetailBean
        // rather than reading an empty screen.
        AppHarness.waitUntil { detail.orderDetailBean != null }
        AppHarness.idleFor(100)
        // Clears whatever the detail started while loading, so a later nextStartedActivity returns
        // only what the test's own taps start.
        drainStarted(detail)
        return Triple(detail, started.intent, main to orders)
    }

    /** The camera app: writes a photo where the capture intent points and answers RESULT_OK. */
    private fun takePicture(activity: Activity) {
        // The capture request is started after a tap and a popup, so it is polled for rather than
        // read at once.
        AppHarness.waitUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val capture = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.action)
        val out = capture.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // The FileProvider's "external" root (res/xml/file_paths) is the external storage directory.
        assertEquals("external", out.pathSegments[0])
        // Strips the FileProvider prefix, e.g. "/external/Pictures/a.jpg" becomes "Pictures/a.jpg"
        // under the external storage directory: the file the app will read back.
        java.io.File(android.os.Environment.getExternalStorageDirectory(), out.path!!.removePrefix("/external/")).outputStream().use {
            // Real JPEG bytes, which the delivery-photo test later recognises by their first two
            // bytes.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        // The result carries no data intent, so the app must read the photo from the EXTRA_OUTPUT
        // location it chose.
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null)
    }

    @Test
    fun arriveStartAndDeliverThroughTheDetailScreen() {
        val server = AppHarness.startServer(TakeawayScreens.seed())
        val (detail, intent, home) = detailFromPending("SF1003")
        assertEquals("阿强甜品", detail.findViewById<TextView>(R.id.order_detail_shop_name).text.toString())
        assertEquals("7.20", detail.findViewById<TextView>(R.id.order_detail_earn_value).text.toString())
        // single() fails unless the detail draws exactly one polyline, and its two points must
        // come in this order.
        assertEquals(listOf(23.125 to 113.26, 23.138 to 113.275), detail.mAMap!!.polylines.single().points.map { it.latitude to it.longitude })
        assertTrue(shown(detail, R.id.order_detail_have_arrive_ll))

        tap(detail.findViewById(R.id.order_detail_have_arrive))
        waitForToast("到店成功")
        AppHarness.waitUntil { shown(detail, R.id.order_detail_start_send_ll) }
        // The tap has reached the server: arriving moves the order to state 2.
        assertEquals("2", server.order("SF1003")!!.getString("orderRiderState"))

        tap(detail.findViewById(R.id.order_detail_start_send))
        waitForToast("订单已开始配送,请注意安全。")
        AppHarness.waitUntil { shown(detail, R.id.order_detail_complete_ll) }
        assertEquals("3", server.order("SF1003")!!.getString("orderRiderState"))

        // Completing first asks in a popup; only tapping its tvConfirm sends the delivery.
        tap(tapForPopup(detail.findViewById(R.id.order_detail_relay_complete)).findViewById(R.id.tvConfirm))
        assertEquals("5", server.order("SF1003")!!.getString("orderRiderState"))
        assertTrue(detail.isFinishing)
        // Result code 100 with isOperation true is what the list's result handling reacts to
        // below.
        assertEquals(100, shadowOf(detail).resultCode)
        assertTrue(shadowOf(detail).resultIntent.getBooleanExtra("isOperation", false))

        // The list hears the result and refreshes: the order has left my pending list.
        val (main, orders) = home
        // The test hands the result back itself, with the intent the list started, since
        // Robolectric does not return it on finish.
        shadowOf(main).receiveResult(intent, 100, shadowOf(detail).resultIntent)
        waitForRow(orders.mAdapterTaking, "SF1003", present = false)
    }

    @Test
    fun aDeliveryIsRefusedUntilItsPhotoIsUploaded() {
        AppHarness.forgetFileProviderRoots()
        // Gives the seed's fourth order the needArrivePhoto flag; the test expects that order to
        // be SF1004 on the sending tab.
        val server = AppHarness.startServer(TakeawayScreens.seed { s ->
            s.getJSONArray("orders").getJSONObject(3)["needArrivePhoto"] = true
        })
        val (main, orders) = home()
        // Page 2 is the tab backed by mAdapterSending.
        main.findViewById<ViewPager>(R.id.home_order_viewpager).currentItem = 2
        waitForRow(orders.mAdapterSending, "SF1004")
        tap(rowView(orders.mAdapterSending, "SF1004", R.id.order_item_sure_arrive))
        // 2006: the list opens the detail screen asking for the delivery photo.
        AppHarness.waitUntil { shadowOf(main).peekNextStartedActivityForResult() != null }
        val started = shadowOf(main).nextStartedActivityForResult
        assertEquals(2, started.intent.getIntExtra("isNeedTakePhoto", 0))
        // The server left the order in state 3: delivery was refused for lack of a photo.
        assertEquals("3", server.order("SF1004")!!.getString("orderRiderState"))
        // Taken before the detail is built, so the wait below accepts only a popup the detail
        // opens on start.
        val before = AppHarness.latestPopup()
        val detail = org.robolectric.Robolectric.buildActivity(OrderDetailActivity::class.java, started.intent).setup().get()
        AppHarness.waitUntil { AppHarness.latestPopup().let { it != null && it !== before && it.isShowing } }
        // Confirming that popup leads to the camera request takePicture answers.
        tap(AppHarness.latestPopup()!!.contentView.findViewById(R.id.tvConfirm))

        takePicture(detail)

        // The upload is finished once the server stores arriveImgUrl for the order.
        AppHarness.waitUntil { !server.order("SF1004")!!.getString("arriveImgUrl").isNullOrEmpty() }
        AppHarness.waitUntil { shown(detail, R.id.order_detail_send_picture) }
        val url = server.order("SF1004")!!.getString("arriveImgUrl")
        val photo = okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(url).build()).execute().body()!!.bytes()
        // FF D8 is the JPEG start marker, so the server holds the bitmap takePicture wrote.
        assertEquals(0xFF.toByte(), photo[0]); assertEquals(0xD8.toByte(), photo[1])
        tap(detail.findViewById(R.id.order_detail_send_picture))
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // Dismissed so the preview dialog does not sit over the complete button.
        ShadowDialog.getLatestDialog().dismiss()

        tap(detail.findViewById(R.id.order_detail_relay_complete))
        AppHarness.waitUntil { server.order("SF1004")!!.getString("orderRiderState") == "5" }
    }

    @Test
    fun aPhotoTheCameraDidNotWriteIsReportedAsAFailedUpload() {
        // Nothing is written to the capture location here, so the RESULT_OK below points at a
        // missing file.
        AppHarness.forgetFileProviderRoots()
        AppHarness.startServer(TakeawayScreens.seed())
        val (detail, _, _) = detailFromPending("SF1003")
        tap(detail.findViewById(R.id.order_detail_send_take_photo))
        AppHarness.waitUntil { shadowOf(detail).peekNextStartedActivityForResult() != null }
        shadowOf(detail).receiveResult(shadowOf(detail).nextStartedActivityForResult.intent, Activity.RESULT_OK, null)
        waitForToast("上传图片失败")
    }

    @Test
    fun anAvatarMarkerIsDrawnAgainOnceItsImageHasLoaded() {
        AppHarness.startServer(TakeawayScreens.seed())
        val (detail, _, _) = detailFromPending("SF1003")
        val avatar = java.io.File(detail.cacheDir, "avatar.jpg")
        avatar.outputStream().use { Bitmap.createBitmap(36, 36, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // Adds a marker whose avatar is the local JPEG just written.
        detail.addMarker(com.amap.api.maps.model.LatLng(23.13, 113.27), detail, R.mipmap.user_map_bg, 2, avatar.path)
        val marker = detail.mAMap!!.mapScreenMarkers.last()
        val drawn = marker.icon
        // Passes only once the marker's icon object is replaced, i.e. redrawn after the image
        // loaded; the first icon is kept to compare by identity.
        AppHarness.waitUntil { AppHarness.idleFor(50); marker.icon !== drawn }
    }

    @Test
    fun givingUpReturnsTheOrderToThePool() {
        val server = AppHarness.startServer(TakeawayScreens.seed { s ->
            s.getJSONArray("riders").getJSONObject(0)["cancels"] = listOf(System.currentTimeMillis())
        })
        val (main, orders) = home()
        main.findViewById<ViewPager>(R.id.home_order_viewpager).currentItem = 1
        waitForRow(orders.mAdapterTaking, "SF1003")
        val popup = tapForPopup(rowView(orders.mAdapterTaking, "SF1003", R.id.order_item_give_up))
        assertEquals("1", popup.findViewById<TextView>(R.id.tvContent).text.toString())
        tap(popup.findViewById(R.id.btConfirm))

        waitForToast("订单已放弃")
        assertEquals("0", server.order("SF1003")!!.getString("orderRiderState"))
        // Giving up moves the row from the taking list back to the grabbing list.
        waitForRow(orders.mAdapterGrabbing, "SF1003")
        waitForRow(orders.mAdapterTaking, "SF1003", present = false)
    }

    @Test
    fun aRiderInArrearsCannotGiveUp() {
        val server = AppHarness.startServer(TakeawayScreens.seed { s ->
            s.getJSONArray("riders").getJSONObject(0).getJSONObject("account")["canWithdraws"] = "-5.00"
        })
        val (detail, _, _) = detailFromPending("SF1003")
        tap(tapForPopup(detail.findViewById(R.id.order_detail_give_up)).findViewById(R.id.btConfirm))

        AppHarness.waitUntil { AppHarness.texts(AppHarness.latestPopup()!!.contentView).contains("您的账户余额已欠费,无法再放弃该订单!") }
        // riderId stays 101: the refused give-up left the order assigned.
        assertEquals("101", server.order("SF1003")!!.getString("riderId"))
    }

    @Test
    fun aReportWithoutItsRequiredTextIsRefusedByTheScreen() {
        val server = AppHarness.startServer(TakeawayScreens.seed())
        val (detail, _, _) = detailFromPending("SF1003")
        tap(detail.findViewById(R.id.order_detail_abnormal_report))
        val (report, _) = open(detail, AbnormalReportActivity::class.java)

        tap(report.findViewById(R.id.abnormal_report_others_rl))
        val commit = report.findViewById<View>(R.id.abnormal_report_commit)
        assertFalse(commit.isEnabled)
        // performClick runs the listener even on a disabled view, so this tap checks the screen's
        // own refusal: a toast and no report at the server.
        tap(commit)
        waitForToast("请填写原因")
        assertTrue(server.reports().isEmpty())

        report.findViewById<EditText>(R.id.abnormal_report_others_et).setText("电梯坏了")
        tap(commit)
        waitForToast("上报成功")
        val sent = server.reports().single()
        // Choosing the others option sends exceptionType 5 with the typed text as exceptionRemark.
        assertEquals(listOf("SF1003", "5", "电梯坏了"), listOf(sent.getString("skOrderId"), sent.getString("exceptionType"), sent.getString("exceptionRemark")))
    }

    @Test
    fun navigationOpensAnInstalledMapAppAndOtherwiseSaysSo() {
        AppHarness.startServer(TakeawayScreens.seed())
        val (detail, _, _) = detailFromPending("SF1003")
        tap(detail.findViewById(R.id.order_detail_shop_navogation))
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.gao_de_map))
        waitForToast("请先安装高德地图")
        // Without the map app installed nothing is started.
        assertEquals(null, shadowOf(detail).nextStartedActivity)

        // Registers com.autonavi.minimap with the shadow package manager so the app finds it
        // installed.
        shadowOf(detail.packageManager).installPackage(PackageInfo().apply { packageName = "com.autonavi.minimap"; applicationInfo = android.content.pm.ApplicationInfo().apply { packageName = "com.autonavi.minimap" } })
        tap(detail.findViewById(R.id.order_detail_shop_navogation))
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.gao_de_map))
        val navi = shadowOf(detail).nextStartedActivity
        assertEquals("com.autonavi.minimap", navi.`package`)
        // The destination is the route's first point, 23.125, 113.26, as drawn on the detail map.
        assertTrue(navi.data.toString(), navi.data.toString().contains("dlat=23.125&dlon=113.26"))
    }

    @Test
    fun contactingTheCustomerOpensTheDialerOrMessagesWithTheirNumber() {
        AppHarness.startServer(TakeawayScreens.seed())
        val (detail, _, _) = detailFromPending("SF1003")
        tap(tapForPopup(detail.findViewById(R.id.order_detail_contact_user)).findViewById(R.id.btConfirm))
        val dial = shadowOf(detail).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        // Both contact actions carry the same customer number, once as tel: and once as smsto:.
        assertEquals("tel:13700000003", dial.data.toString())

        tap(detail.findViewById(R.id.order_detail_contact_user_1))
        val sms = shadowOf(detail).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, sms.action)
        assertEquals("smsto:13700000003", sms.data.toString())
    }

    /** Issue 26: the timed result popups count down to 0 on the main thread; a tap before 0 confirms once. */
    @Test
    fun timedResultPopupsCountDownAndConfirmOnce() {
        AppHarness.startServer(TakeawayScreens.seed())
        val screen = org.robolectric.Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val dialogs = DialogManagerUtils.getInstance()
        val offMain = mutableListOf<String>()
        // Attaches a watcher that records any label text set off the main thread; offMain must
        // stay empty.
        fun label(id: Int): TextView {
            AppHarness.idleFor(100)
            return AppHarness.latestPopup()!!.contentView.findViewById<TextView>(id).apply {
                addTextChangedListener(object : TextWatcherUtils() {
                    override fun afterTextChanged(s: Editable?) { if (Looper.myLooper() != Looper.getMainLooper()) offMain.add(s.toString()) }
                })
            }
        }
        // Time "2" starts the countdown; {replace} is filled with the seconds left, so the labels
        // end at 0.
        dialogs.showTipContentPopAutoFinish(screen, "已送达", {}, {}, 3, "确定({replace})", "取消", "2")
        val two = label(R.id.btConfirm)
        dialogs.showTipContentOnePopAutoFinish(screen, "已送达", {}, confirmStr = "知道了({replace})", time = "2")
        val one = label(R.id.tvConfirm)
        AppHarness.waitUntil { AppHarness.idleFor(50); two.text.toString() == "确定(0)" && one.text.toString() == "知道了(0)" }

        var confirmed = 0
        // With time "1" the popup counts down by itself and calls the confirm callback when it
        // reaches 0, closing the popup.
        dialogs.showTipContentPopOneAutoFinish(screen, "已送达", { confirmed++ }, {}, 3, "确定({replace})", "", "1")
        label(R.id.tvConfirm)
        val popup = AppHarness.latestPopup()!!
        AppHarness.waitUntil { AppHarness.idleFor(50); confirmed == 1 }
        assertFalse(popup.isShowing)
        assertEquals(listOf<String>(), offMain)
        dialogs.showTipContentPopOneAutoFinish(screen, "已送达", { confirmed++ }, {}, 3, "确定({replace})", "", "1")
        // Tapped before the countdown ends, this popup confirms once by the tap.
        tap(label(R.id.tvConfirm))
        // Waits past the one-second countdown, so a second confirmation from reaching 0 would show
        // in the count.
        Thread.sleep(1500)
        AppHarness.idleFor(100)
        assertEquals(2, confirmed)
    }

    @Test
    fun anOrderWithAnEmptyDistanceOpensItsDetail() {
        // Empties orderDistance on the seed's third order; the detail then shows 0km instead of
        // failing to open.
        AppHarness.startServer(TakeawayScreens.seed { it.getJSONArray("orders").getJSONObject(2)["orderDistance"] = "" })
        val (detail, _, _) = detailFromPending("SF1003")
        assertEquals("0km", detail.findViewById<TextView>(R.id.order_detail_order_send_diatance).text.toString())
    }
}
