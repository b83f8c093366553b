// Stand-in for anko-commons' org.jetbrains.anko.runOnUiThread (anko 0.10.x): runs the block on
// the main thread, at once when already on it.
package org.jetbrains.anko

import android.content.Context
import android.os.Handler
import android.os.Looper

fun Context.runOnUiThread(f: Context.() -> Unit) {
    if (Looper.getMainLooper() === Looper.myLooper()) f() else Handler(Looper.getMainLooper()).post { f() }
}
