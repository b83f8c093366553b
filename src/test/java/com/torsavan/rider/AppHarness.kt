package com.torsavan.rider

import android.Manifest
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.FileProvider
import client.xiudian_overseas.base.ext.getParamDao
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.torsavan.rider.server.RiderServer
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** What the tests and the start command share: the backend stand-in, the main looper, the screen. */
object AppHarness {

    /** The seed file (or -Dseed=PATH), changed by [edit]. */
    fun seed(edit: (JSONObject) -> Unit = {}): String {
        val json = JSON.parseObject(File(System.getProperty("seed") ?: "stubs/server/seed.json").readText())
        edit(json)
        return json.toJSONString()
    }

    /** Starts the backend stand-in and points the app at it through its own settings. */
    fun startServer(seedJson: String = seed()): RiderServer {
        val server = RiderServer(seedJson)
        getParamDao().setValue("DEBUG_URL", server.start())
        getParamDao().setValue("SOCKET_URL", server.socketUrl())
        return server
    }

    /** The permissions SplashActivity asks for, as a rider grants them. */
    fun grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE
        )
    }

    /** Runs the main looper until [done] holds (requests run on other threads), ten seconds at most. */
    fun waitUntil(done: () -> Boolean) {
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    fun idleFor(millis: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
    }

    /** FileProvider keeps the roots it first resolved (in an earlier test's temporary folders) in a static: drop them. */
    fun forgetFileProviderRoots() {
        val cache = FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
        (cache.get(null) as MutableMap<*, *>).clear()
    }

    fun latestPopup(): PopupWindow? = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow

    /** The texts a person sees in [view], top to bottom. */
    fun texts(view: View): List<String> {
        if (view.visibility != View.VISIBLE) return emptyList()
        if (view is TextView) return listOf(view.text.toString()).filter { it.isNotBlank() }
        if (view !is ViewGroup) return emptyList()
        return (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    }
}
