/*
 * On process start, onCreate publishes this object through the companion, opens the parameter DAO,
 * resets the double-click timer and registers the app with the WeChat open API. The WeChat
 * registration runs once at startup and again each time the refresh broadcast arrives, always on
 * the same api handle. paramsDB is lateinit, so reading it before onCreate has run throws. Dialog
 * state lives here too, so any screen can reach it through getInstance().
 */
package client.torsavan_overseas.base.app

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.appcompat.app.AlertDialog

import client.torsavan_overseas.base.db.ParamDao
import client.torsavan_overseas.base.db.ParamDaoInit
import client.torsavan_overseas.base.util.NoDoubleClickUtils

import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

open class BaseApplication : Application() {
    lateinit var paramsDB: ParamDao
    var api: IWXAPI? = null

    /**
     * Volatile, so a write to this flag from one thread is seen by reads on other threads.
     */
    @Volatile
    var isAgainLoginDialog = false//是否下线

    override fun onCreate() {
        super.onCreate()
        // Set first, so every later step and any caller of getInstance() gets this Application.
        instance = this
        paramsDB = ParamDaoInit().initParamDao(this)
        NoDoubleClickUtils.initLastClickTime()
        registerToWX()
    }

    private fun registerToWX() {
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true)

        api?.registerApp("YOUR_WECHAT_APP_ID")
        // The receiver is registered on the application and never unregistered, so it lasts as
        // long as the process.
        registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // 将该app注册到微信
                api?.registerApp("YOUR_WECHAT_APP_ID")
            }
        }, IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"))
    }
    /**
     * 全局提示框
     */
    var loadingDialog: AlertDialog? = null

    companion object {
        /**
         * Without this JvmName, the property getter would also compile to getInstance() and clash
         * with the function below.
         */
        @get:JvmName("instance")
        var instance = BaseApplication()
            private set
        fun getInstance(): BaseApplication {
            return instance
        }
    }
}
