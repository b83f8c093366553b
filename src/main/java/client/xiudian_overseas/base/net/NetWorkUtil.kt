/*
 * Returns true only when an active network exists and reports itself connected; with no active
 * network the result is false.
 */
package client.xiudian_overseas.base.net

import android.content.Context
import android.net.ConnectivityManager

object NetWorkUtil {

    fun isNetWorkAvailable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }
}
