/*
 * Runs the announcement flows against the test server under Robolectric. The announcement popup,
 * the red dot on the home screen, the announcement list and the detail screen are each checked
 * against the server's readNotices for the seed rider. Each test seeds the server, logs in through
 * Mine and drives the screens by taps. Reads are checked on the server through read(), and the UI
 * is checked by waiting for it to catch up.
 */
package com.torsavan.rider

import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.torsavan.rider.server.RiderServer
import com.torsavan.rider.ui.activity.notice.AnnouncementActivity
import com.torsavan.rider.ui.activity.notice.AnnouncementDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AnnouncementTest {

    /** The announcement popup once it shows, with the title it shows. */
    private fun popup(title: String): PopupWindow {
        // Polls until the newest popup is showing and its title view holds the wanted text. Only
        // then is that popup returned.
        Mine.waitFor {
            val p = AppHarness.latestPopup()
            p?.isShowing == true && p.contentView.findViewById<TextView>(R.id.popup_announcement_title)?.text == title
        }
        return AppHarness.latestPopup()!!
    }

    /**
     * The rider's readNotices as strings. A rider without that array counts as having read
     * nothing.
     */
    private fun read(server: RiderServer) = server.rider(Mine.PHONE)!!.getJSONArray("readNotices")?.map { it.toString() } ?: emptyList()

    @Test
    fun openingTheUnreadAnnouncementMarksItReadAndTheRedDotGoes() {
        // The seed marks announcement "1" as read, so only "2" (新版本上线) is unread and pops up.
        val server = AppHarness.startServer(AppHarness.seed { Mine.riderSeed(it)["readNotices"] = JSONArray(mutableListOf<Any>("1")) })
        Mine.login()
        val controller = Mine.main()
        val main = controller.get()
        val dot = main.findViewById<View>(R.id.message_red)
        Mine.tap(popup("新版本上线").contentView.findViewById(R.id.popup_announcement_detail_ll))
        // Opening the detail from the popup does not yet mark anything read, so the dot stays.
        assertEquals(View.VISIBLE, dot.visibility)
        val detail = Mine.open(AnnouncementDetailActivity::class.java)
        assertEquals("新版本上线", Mine.text(detail, R.id.announcement_detail_title))
        Mine.tap(detail.findViewById(R.id.announcement_detail_bt))
        Mine.waitFor { detail.isFinishing }
        // Confirming on the detail screen adds "2" to the "1" the seed already held.
        assertEquals(listOf("1", "2"), read(server))
        // The dot is expected to clear only after a pause/resume cycle and some idle time, not
        // straight after reading.
        controller.pause().resume()
        AppHarness.idleFor(600)
        Mine.waitFor { dot.visibility == View.GONE }
    }

    @Test
    fun popupConfirmMarksReadAndThePopupShowsOnce() {
        val server = AppHarness.startServer()
        Mine.login()
        val controller = Mine.main()
        val main = controller.get()
        val shown = popup("新版本上线")
        Mine.tap(shown.contentView.findViewById(R.id.btConfirm))
        // Nothing was read at the start, so confirming the popup leaves exactly ["2"].
        Mine.waitFor { read(server) == listOf("2") }
        controller.pause().resume()
        AppHarness.idleFor(1500)
        // announcement 1 is still unread: the dot stays, no second popup
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.message_red).visibility)
        // After resume the popup does not come back, even though announcement 1 is still unread.
        assertFalse(AppHarness.latestPopup()!!.isShowing)
        // the Errands tab marks it too
        Mine.tap(main.findViewById(R.id.main_running_rb))
        val running = main.findViewById<View>(R.id.home_running_message_rl)
        Mine.waitFor { (running.parent as View).findViewById<View>(R.id.message_red).visibility == View.VISIBLE }
    }

    @Test
    fun listShowsReadStateAndReadingFromPopupOrDetailClearsTheDot() {
        val server = AppHarness.startServer()
        Mine.login()
        val main = Mine.main().get()
        Mine.tap(main.findViewById(R.id.home_order_message_rl))
        val list = Mine.open(AnnouncementActivity::class.java)
        val recy = list.findViewById<RecyclerView>(R.id.announcement_recy)
        fun dot(position: Int) = Mine.row(recy, position).findViewById<View>(R.id.announcement_item_read).visibility
        Mine.waitFor { recy.adapter!!.itemCount == 2 }
        // The list shows both announcements, 新版本上线 first.
        assertEquals(listOf("新版本上线", "五一配送须知"), (0..1).map { Mine.row(recy, it).findViewById<TextView>(R.id.announcement_item_title).text.toString() })
        assertEquals(View.VISIBLE, dot(0))
        // a row opens the popup; confirming marks it read
        Mine.tap(Mine.row(recy, 0))
        Mine.tap(popup("新版本上线").contentView.findViewById(R.id.btConfirm))
        // A read row hides its marker with INVISIBLE, not GONE, so the row keeps its layout.
        Mine.waitFor { read(server) == listOf("2") && dot(0) == View.INVISIBLE }
        assertEquals(View.VISIBLE, dot(1))
        // the row's detail link opens the detail; reading it there reloads the list
        Mine.tap(Mine.row(recy, 1).findViewById(R.id.announcement_item_go_detail))
        val request = Mine.started()
        // The list starts the detail for a result. The test builds that activity from the started
        // intent and then hands its result back to the list by hand.
        val detail = org.robolectric.Robolectric.buildActivity(AnnouncementDetailActivity::class.java, request).setup().get()
        Mine.tap(detail.findViewById(R.id.announcement_detail_bt))
        Mine.waitFor { detail.isFinishing }
        shadowOf(list).receiveResult(request, shadowOf(detail).resultCode, shadowOf(detail).resultIntent)
        Mine.waitFor { dot(1) == View.INVISIBLE }
        assertTrue(read(server).contains("1"))
    }

    @Test
    fun aPageThatFailedToLoadIsAskedForAgain() {
        AppHarness.startServer(AppHarness.seed {
            val notices = it.getJSONArray("announcements")
            // Adds ids 3 to 12 beside the seed's notices, which gives twelve in all. The first
            // page holds ten of them.
            for (i in 3..12) notices.add(JSONObject(true).fluentPut("id", i).fluentPut("title", "通知$i").fluentPut("content", "内容$i")
                .fluentPut("createTime", "2024-03-%02d 09:00:00".format(i)))
        })
        Mine.login()
        val list = org.robolectric.Robolectric.buildActivity(AnnouncementActivity::class.java).setup().get()
        val recy = list.findViewById<RecyclerView>(R.id.announcement_recy)
        val refresh = list.findViewById<com.scwang.smart.refresh.layout.SmartRefreshLayout>(R.id.announcement_refresh)
        Mine.waitFor { recy.adapter!!.itemCount == 10 }
        // the server can't be reached for the second page, then can again
        Mine.loadMoreFailingOnce(list, refresh)
        Mine.waitFor { recy.adapter!!.itemCount == 12 }
    }
}
