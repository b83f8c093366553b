/*
 * Runs a foreground service that keeps the rider's device connected to the dispatch server over an
 * OkHttp WebSocket, reports the rider's position, and turns server pushes into EventBus events,
 * spoken prompts and screen navigation. An AMap location client refreshes mAmapLocation every 5 s,
 * and the NoLeakHandler drives everything timed: message 3 is a 5 s reconnect watchdog, messages 1
 * and 2 send heartbeat and location frames over mSocket, and message 1000 polls for overtime
 * orders once a minute. The OfflineBroadCast receiver moves the service between online, offline
 * and logged-out states by starting or clearing those message chains and closing the socket.
 * Incoming frames are parsed on OkHttp's thread and forwarded to the handler, so speech and
 * navigation run on the thread that created it.
 */
package com.torsavan.rider.service

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Message
import android.speech.tts.UtteranceProgressListener
import android.util.Log

import client.torsavan_overseas.base.been.ResponseBeen
import client.xiudian_overseas.base.ext.paramDao
import client.xiudian_overseas.base.net.RetrofitManager
import client.xiudian_overseas.base.net.UrlUtil
import client.xiudian_overseas.base.net.call_back.LoadingCallBack
import client.xiudian_overseas.base.net.callBackRequest
import client.torsavan_overseas.base.util.ChineseToSpeech
import client.torsavan_overseas.base.util.CommonUtil
import client.torsavan_overseas.base.util.ToastUtil

import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.torsavan.rider.MainActivity
import com.torsavan.rider.R
import com.torsavan.rider.api.RiderApi
import com.torsavan.rider.bean.BaseNotice
import com.torsavan.rider.bean.OrderBean
import com.torsavan.rider.bean.OverTimeBean
import com.torsavan.rider.bean.RiderInfoBean
import com.torsavan.rider.bean.eventbus.OrderCancelEvent
import com.torsavan.rider.bean.eventbus.RunningOrderCancelEvent
import com.torsavan.rider.bean.eventbus.WebSocketOrderListBean
import com.torsavan.rider.bean.eventbus.WebSocketRunningOrderListBean
import com.torsavan.rider.bean.http.LocationSocketBean
import com.torsavan.rider.tool.SharedPreferencesUtils
import com.torsavan.rider.tool.Util

import java.lang.ref.WeakReference
import java.util.Locale

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

import org.greenrobot.eventbus.EventBus

/**
 * Implements AMapLocationListener so the client set up in initLocation delivers each fix straight
 * to onLocationChanged on this service.
 */
class WebSocketService : Service(), AMapLocationListener {

    /**
     * The live connection. It is set only after a handshake completes in onOpen, and cleared on
     * close, failure, offline, logout and onDestroy. Handler messages 1 and 2 send only while it
     * is non-null, and message 3 reconnects only while it is null.
     */
    private var mSocket: WebSocket? = null
    var mlocationClient: AMapLocationClient? = null
    var mLocationOption: AMapLocationClientOption? = null
    private val permissionArray = arrayOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION
    )
    /**
     * Latest successful fix. A failed fix leaves the previous one here, and message 2 falls back
     * to the coordinates stored in preferences only while this is still null.
     */
    var mAmapLocation: AMapLocation? = null
    private var notificationManager: NotificationManager? = null
    /**
     * Kept in a field so onDestroy can unregister the same receiver instance that onCreate
     * registered.
     */
    var myBroadCast: BroadcastReceiver? = null
    /**
     * Created in onCreate, so messages posted from OkHttp's threads or from the receiver are all
     * handled on the service's creating thread.
     */
    private var handler: NoLeakHandler? = null
    private var mPlayer: MediaPlayer? = null
    /**
     * Incremented for each utterance queued in chineseToSpeech and decremented in onDone; the
     * saved volume is restored only when it drops back to zero.
     */
    private var playNumber: Int = 0//语音播放次数
    override fun onBind(intent: Intent?): IBinder? {
        TODO("Not yet implemented")
    }


    /**
     * Registers the state receiver, starts location updates, schedules the overtime check and
     * enters the foreground. The socket is not opened here; in this class it is opened only by an
     * online broadcast or by the watchdog that broadcast starts.
     */
    override fun onCreate() {
        super.onCreate()
        Util.logUtil("onCreate")
        val filter = IntentFilter()
        filter.addAction("com.torsavan_rider.offline")
        myBroadCast = OfflineBroadCast()
        // The export flag can be passed from API 33. RECEIVER_NOT_EXPORTED means only broadcasts
        // sent from this app's own package reach the receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(myBroadCast, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(myBroadCast, filter)
        }
        initLocation()
        handler = NoLeakHandler(this)
        // Message 1000 starts the once-a-minute overtime check. This line, the 1000 case itself
        // and the online broadcast schedule it, so after removeCallbacksAndMessages(null) it stays
        // stopped until the rider goes online again.
        handler?.sendEmptyMessageDelayed(1000, 1 * 60 * 1000)
        notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The channel must exist before startForeground on Android 8 and later, because
        // getNotification tags its notification with this same "serviceid" channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_HIGH
            val mChannel =
                NotificationChannel(notificationId, notificationName, importance)
            notificationManager?.createNotificationChannel(mChannel)
        }
        // Foreground notification id 1. showNotification posts under id 2, so the two
        // notifications never replace each other.
        startForeground(1, getNotification())
    }

    /**
     * Requests high-accuracy fixes every 5000 ms and rejects mock locations. Every result,
     * including failures, arrives in onLocationChanged.
     */
    private fun initLocation() {
        //初始化client
        mlocationClient = AMapLocationClient(this)
        mLocationOption = AMapLocationClientOption()
        //设置定位监听
        mlocationClient?.setLocationListener(this)
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption?.locationMode =
            AMapLocationClientOption.AMapLocationMode.Hight_Accuracy

        //主动刷新WIFI扫描
        mLocationOption?.isWifiActiveScan = true
        //设置定位间隔,单位毫秒
        mLocationOption?.interval = 5000
        //不允许模拟定位
        mLocationOption?.isMockEnable = false
        //给定位客户端对象设置定位参数
        mlocationClient?.setLocationOption(mLocationOption)
        //启动定位
        mlocationClient?.startLocation()

    }

    /**
     * Channel id created in onCreate. getNotification repeats the literal "serviceid" rather than
     * reading this field, so both must change together.
     */
    private val notificationId = "serviceid"
    private val notificationName = "servicename"

    /**
     * Minimal notification that only satisfies startForeground. On Android 8 and later it is bound
     * to the channel created in onCreate.
     */
    private fun getNotification(): Notification? {
        val builder: Notification.Builder? = Notification.Builder(this)
            .setContentTitle("title")
            .setContentText("text")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder!!.setChannelId("serviceid")
        }
        return builder?.build()
    }


    /**
     * Closes any current socket with status 1000 before dialing, so an old connection is not left
     * in mSocket while a new one starts.
     */
    private fun connectWebsocket() {
        if (mSocket != null) {
            mSocket!!.close(1000, null)
            mSocket = null
        }
        val client =
            OkHttpClient.Builder().readTimeout(3, java.util.concurrent.TimeUnit.SECONDS)
                .writeTimeout(3, java.util.concurrent.TimeUnit.SECONDS)
                .connectTimeout(3, java.util.concurrent.TimeUnit.SECONDS).build()
        // The debug or release endpoint is chosen by build mode, and then a non-empty "SOCKET_URL"
        // value stored in paramDao overrides either choice.
        var webSocketUrl: String
        if (CommonUtil.isDebugMode(this@WebSocketService)) {
            webSocketUrl = UrlUtil.webSocketUrl
        } else {
            webSocketUrl = UrlUtil.webReleaseSocketUrl
        }
        //本地临时缓存
        if (paramDao.getValue("SOCKET_URL") != "") {
            webSocketUrl = paramDao.getValue("SOCKET_URL")
        }
        Util.logUtil("webSocketUrl=$webSocketUrl")
        val request = Request.Builder().url(webSocketUrl)
            .build()
        // The listener's callbacks run on OkHttp's threads. That is why work touching speech,
        // volume or navigation is forwarded as handler messages instead of being done here.
        val webSocketListener = object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                super.onOpen(webSocket, response)
                // mSocket is assigned only here, so it stays null while a handshake is pending. A
                // watchdog tick in that window starts another connectWebsocket call.
                mSocket = webSocket
                Util.logUtil("连接成功")
                // With a fix available, message 1 sends a heartbeat and then a location frame.
                // Without one, message 2 sends the coordinates last stored in preferences.
                if (mAmapLocation != null) {
                    handler?.sendEmptyMessageDelayed(1, 0)
                } else {
                    handler?.sendEmptyMessageDelayed(2, 0)
                }
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                super.onMessage(webSocket, text)
                Util.logUtil("服务器端发送来的信息=$text")
                // Frames are JSON objects with a numeric "type". "messageOrders" is parsed into an
                // OrderBean list for every type, even where the case does not use it. Types not
                // listed below are ignored.
                if (text.isNotEmpty()) {
                    var baseJsonObject = JSON.parseObject(text)
                    var list =
                        JSON.parseArray(
                            baseJsonObject.getString("messageOrders"),
                            OrderBean::class.java
                        )
                    // Example: a frame with type 5 and skOrderId "A1" becomes handler message 101
                    // carrying "A1". That message speaks the assigned-order prompt and opens
                    // MainActivity with state 1, type 2 and that id.
                    when (baseJsonObject.getIntValue("type")) {
                        1 -> {
                            EventBus.getDefault().post(
                                WebSocketOrderListBean(
                                    list,
                                    baseJsonObject.getIntValue("type").toString()
                                )
                            )
                        }
                        // Only the order id is forwarded. Handler case 100 speaks and navigates
                        // with type 1, and no list event is posted for this type.
                        2 -> {//指派订单
                            var orderId = baseJsonObject.getString("skOrderId")
                            val message = Message()
                            message.what = 100
                            message.obj = orderId
                            handler?.sendMessage(message)
                        }
                        // Posts the refreshed order list and also queues a spoken notice, built
                        // from the "baseNotice" object, through message 500.
                        3 -> {//增调订单
                            EventBus.getDefault().post(
                                WebSocketOrderListBean(
                                    list,
                                    baseJsonObject.getIntValue("type").toString()
                                )
                            )

                            var baseNotice =
                                JSON.parseObject(
                                    baseJsonObject.getString("baseNotice"),
                                    BaseNotice::class.java
                                )
                            val message = Message()
                            message.what = 500
                            message.obj = baseNotice
                            handler?.sendMessage(message)
                        }
                        // The running-order event carries only the type string, not the parsed
                        // list.
                        4 -> {//跑腿接力订单
                            EventBus.getDefault().post(
                                WebSocketRunningOrderListBean(
                                    baseJsonObject.getIntValue("type").toString()
                                )
                            )
                        }
                        5 -> {//跑腿指派订单
                            var orderId = baseJsonObject.getString("skOrderId")
                            val message = Message()
                            message.what = 101
                            message.obj = orderId
                            handler?.sendMessage(message)
                        }
                        // Same pattern as type 3, but for running orders: a list-less
                        // running-order event plus the spoken notice through message 500.
                        6 -> {//跑腿增调
                            EventBus.getDefault().post(
                                WebSocketRunningOrderListBean(
                                    baseJsonObject.getIntValue("type").toString()
                                )
                            )
                            var baseNotice =
                                JSON.parseObject(
                                    baseJsonObject.getString("baseNotice"),
                                    BaseNotice::class.java
                                )
                            val message = Message()
                            message.what = 500
                            message.obj = baseNotice
                            handler?.sendMessage(message)
                        }
                        // Types 7 and 8 only produce speech; no EventBus event is posted for them
                        // here.
                        7 -> {//配送中用户取消
                            val message = Message()
                            message.what = 102
                            handler?.sendMessage(message)
                        }
                        8 -> {//未取餐用户取消
                            val message = Message()
                            message.what = 103
                            handler?.sendMessage(message)
                        }

                        // Speaks through message 104 and also posts OrderCancelEvent, while type
                        // 10 below posts RunningOrderCancelEvent.
                        9 -> {//平台转单
                            val message = Message()
                            message.what = 104
                            handler?.sendMessage(message)
                            EventBus.getDefault().post(
                                OrderCancelEvent()
                            )
                        }

                        10 -> {//跑腿用户取消
                            val message = Message()
                            message.what = 105
                            handler?.sendMessage(message)
                            EventBus.getDefault().post(
                                RunningOrderCancelEvent()
                            )
                        }
                        // Speaks through message 106 and reposts the list tagged "2" rather than
                        // the numeric type. This is the same tag a type-2 frame would carry,
                        // although type-2 frames themselves post no list here.
                        10002 -> {//接力订单本单重推  2-->异常标记
                            val message = Message()
                            message.what = 106
                            handler?.sendMessage(message)
                            EventBus.getDefault().post(
                                WebSocketOrderListBean(
                                    list,
                                    "2"
                                )
                            )
                        }
                    }
                }
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                super.onClosed(webSocket, code, reason)
                Util.logUtil("closed=$reason")
                // Closing, closed and failure all clear mSocket when it is this socket (an older
                // one leaves a newer socket in place). That null is what lets the watchdog in
                // message 3 open a new connection. 1000 is the normal-closure status code.
                if (mSocket == webSocket) {
                    mSocket?.close(1000, null)
                    mSocket = null
                }
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                super.onClosing(webSocket, code, reason)
                Util.logUtil("closing=$reason")
                if (mSocket == webSocket) {
                    mSocket?.close(1000, null)
                    mSocket = null
                }
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                super.onFailure(webSocket, t, response)
                Util.logUtil("onFailure=${t.message}")
                if (mSocket == webSocket) {
                    mSocket?.close(1000, null)
                    mSocket = null
                }
            }
        }
        // newWebSocket returns at once and the outcome is seen only through the listener, which is
        // why mSocket is not assigned from this call.
        client.newWebSocket(request, webSocketListener)
        client.dispatcher()?.executorService()?.shutdown()
    }

    /**
     * Holds the service through a WeakReference, so delayed messages queued up to a minute ahead
     * do not keep a destroyed service reachable. Each case reads the service again through get().
     * The no-argument Handler binds to the looper of the thread that creates it.
     */
    private class NoLeakHandler(service: WebSocketService) :
        Handler() {
        private val mServiceWeakReference: WeakReference<WebSocketService> =
            WeakReference(service)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Once the service has been collected, every message is dropped without being handled.
            if (mServiceWeakReference.get() == null) {
                return
            }
            when (msg.what) {
                // The heartbeat carries type "0" and only the rider id read from preferences.
                1 -> {//有定位，发送心跳包
                    if (mServiceWeakReference?.get()?.mSocket != null) {
                        val locationBean = LocationSocketBean()
                        locationBean.type = "0"//0-->心跳包   1-->定位
                        locationBean.userId =
                            SharedPreferencesUtils.getInt("riderId").toString()
                        val isSend = mServiceWeakReference.get()?.mSocket?.send(
                            JSON.toJSONString(
                                locationBean
                            )
                        )
                        Util.logUtil("handleMessage_isSend=${isSend}")
                        /**提前发送一条心跳包以免被中间设备掐线**/
                        mServiceWeakReference.get()?.handler?.removeMessages(2)
                        mServiceWeakReference.get()?.handler?.sendEmptyMessageDelayed(2, 0)
                    }
                }
                // In both branches message 2 reschedules itself every 30 s, but only while mSocket
                // is non-null. Once the socket drops, the chain stops until message 3 restarts it
                // after reconnecting.
                2 -> {//主动发送定位
                    if (mServiceWeakReference?.get()?.mSocket != null &&
                        mServiceWeakReference?.get()?.mAmapLocation != null
                    ) {
                        Util.logUtil("handleMessage2")
                        val locationBean = LocationSocketBean()
                        locationBean.type = "1"
                        locationBean.userId =
                            SharedPreferencesUtils.getInt("riderId").toString()
                        locationBean.accessTeamId =
                            SharedPreferencesUtils.getInt("accessTeamId").toString()
                        locationBean.professionType =
                            SharedPreferencesUtils.getInt("professionType")
                                .toString()

                        // Formatted to six decimals, e.g. 22.5431234 becomes "22.543123". This
                        // uses Locale.US, so the decimal separator is a point in every device
                        // locale, the same as the stored values in onLocationChanged.
                        val latitude: String = String.format(
                            Locale.US,
                            "%.6f",
                            mServiceWeakReference.get()?.mAmapLocation?.latitude
                        )
                        val longitude: String = String.format(
                            Locale.US,
                            "%.6f",
                            mServiceWeakReference.get()?.mAmapLocation?.longitude
                        )
                        locationBean.latitude = latitude
                        locationBean.longitude = longitude
                        val isSend = mServiceWeakReference.get()?.mSocket?.send(
                            JSON.toJSONString(
                                locationBean
                            )
                        )
                        Util.logUtil("isSend=${isSend}")
                        Util.logUtil("bean=${locationBean.toString()}")
                        mServiceWeakReference.get()?.handler?.sendEmptyMessageDelayed(2, 30 * 1000)
                    } else if (mServiceWeakReference?.get()?.mSocket != null &&
                        mServiceWeakReference?.get()?.mAmapLocation == null
                    ) {
                        val locationBean = LocationSocketBean()
                        locationBean.type = "1"//0-->心跳包   1-->定位
                        locationBean.userId =
                            SharedPreferencesUtils.getInt("riderId").toString()
                        locationBean.accessTeamId =
                            SharedPreferencesUtils.getInt("accessTeamId").toString()
                        locationBean.professionType =
                            SharedPreferencesUtils.getInt("professionType")
                                .toString()
                        Log.d(
                            "rider_log",
                            ("KEY_LATITUDE" + SharedPreferencesUtils.getString("latitude"))
                        )
                        val latitude: String =
                            SharedPreferencesUtils.getString("latitude")
                        val longitude: String =
                            SharedPreferencesUtils.getString("longitude")
                        locationBean.latitude = latitude
                        locationBean.longitude = longitude

                        mServiceWeakReference.get()?.mSocket?.send(
                            JSON.toJSONString(
                                locationBean
                            )
                        )
                        Util.logUtil("无定位，防止下线")
                        mServiceWeakReference.get()?.handler?.sendEmptyMessageDelayed(2, 30 * 1000)
                    }
                }
                // Watchdog. When mSocket is null it reconnects and schedules a location frame 1 s
                // later. It always re-arms for 5 s, so it keeps running until
                // removeCallbacksAndMessages clears it on offline, logout or destroy.
                3 -> {//连接websocket
                    Util.logUtil("handleMessage3")
                    if (mServiceWeakReference?.get()?.mSocket == null) {
                        mServiceWeakReference?.get()?.connectWebsocket()
                        mServiceWeakReference?.get()?.handler?.removeMessages(2)
                        mServiceWeakReference?.get()?.handler?.sendEmptyMessageDelayed(2, 1000)
                    }
                    mServiceWeakReference?.get()?.handler?.sendEmptyMessageDelayed(3, 5000)
                }
                // Speech runs first. The ARouter route then passes state 1, type 1 and the
                // assigned order id to the main screen.
                100 -> {//后台指派
                    mServiceWeakReference?.get()?.chineseToSpeech("指派订单,请尽快完成配送")
                    ARouter.getInstance().build("/ui/MainActivity")
                        .withInt("state", 1)
                        .withInt("type", 1)
                        .withString("skOrderId", msg.obj.toString())
                        .navigation()
                }
                // Running-order counterpart of case 100. It differs only in passing type 2.
                101 -> {
                    mServiceWeakReference?.get()?.chineseToSpeech("指派订单,请尽快完成配送")
                    ARouter.getInstance().build("/ui/MainActivity")
                        .withInt("state", 1)
                        .withInt("type", 2)
                        .withString("skOrderId", msg.obj.toString())
                        .navigation()
                }
                // A notice without newOrder gets the generic new-order prompt. With one, the
                // prompt names its from and to places.
                500 -> {//语音提示
                    var bean: BaseNotice = msg.obj as BaseNotice
                    Log.d("rider_log", "bean=" + bean.newOrder?.from)
                    if (bean.newOrder == null) {
                        mServiceWeakReference?.get()?.chineseToSpeech("新订单来啦")
                    } else {
                        mServiceWeakReference?.get()
                            ?.chineseToSpeech("新订单,从" + bean.newOrder?.from + "到" + bean.newOrder?.to)
                    }

                }
                102 -> {
                    mServiceWeakReference?.get()?.chineseToSpeech("您有一笔配送中订单用户已取消,请将商品送还给商家")
                }
                103 -> {
                    mServiceWeakReference?.get()?.chineseToSpeech("您有一笔未取餐订单用户已取消,请知晓")
                }
                104 -> {
                    mServiceWeakReference?.get()?.chineseToSpeech("您有一笔订单被平台转其他骑手配送,请知晓")
                }
                105 -> {
                    mServiceWeakReference?.get()?.chineseToSpeech("您有一笔跑腿订单用户已取消，请知晓")
                }
                106 -> {
                    mServiceWeakReference?.get()?.chineseToSpeech("您有一笔接力订单，请尽快配送")
                }
                600 -> {
                    if (mServiceWeakReference?.get()?.mPlayer == null ||
                        true == (mServiceWeakReference?.get()?.mPlayer?.isPlaying)
                    ) {
                        mServiceWeakReference?.get()?.mPlayer?.stop()
                        mServiceWeakReference?.get()?.mPlayer?.reset()
                    }
                    mServiceWeakReference?.get()?.mPlayer =
                        MediaPlayer.create(mServiceWeakReference?.get(), R.raw.audio_02)
                    mServiceWeakReference?.get()?.mPlayer?.isLooping = false
                    mServiceWeakReference?.get()?.mPlayer?.start()
                }
                // Runs timeCheck, then re-arms for another 60 s, so the check repeats every minute
                // until the messages are cleared.
                1000 -> {
                    Util.logUtil("handleMessage1000")
                    mServiceWeakReference?.get()?.timeCheck()//超时单提示
                    mServiceWeakReference?.get()?.handler?.sendEmptyMessageDelayed(
                        1000,
                        1 * 60 * 1000
                    )
                }
            }
        }
    }

    /**
     * Declared inner so it can use the service's socket, handler and connectWebsocket directly.
     * The "data" extra selects 1 online, 2 offline or 3 logout, and a broadcast without that extra
     * counts as online.
     */
    inner class OfflineBroadCast : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            Util.logUtil("onReceive")
            if (null == intent)
                return
            var type = intent.getIntExtra("data", 1)
            Util.logUtil("offline=$type")
            if (type == 1) { //在线
                // When already connected, only a heartbeat and a location frame are sent instead
                // of reconnecting.
                if (mSocket == null) {
                    connectWebsocket()
                } else {
                    handler?.sendEmptyMessageDelayed(1, 0)
                }
                // If rider_info parses to null, the return exits here. The watchdog and overtime
                // check below are then not scheduled for this broadcast, although the socket was
                // still opened above.
                var riderInfoBean =
                    JSON.parseObject(
                        paramDao.getValue("rider_info"),
                        RiderInfoBean::class.java
                    ) ?: return
                // Stored workState "2" is written on going online and "1" on going offline.
                riderInfoBean.workState = "2"
                var riderInfo = JSON.toJSONString(riderInfoBean)
                paramDao.setValue(
                    "rider_info",
                    riderInfo
                )
                // A pending watchdog message is removed first, so repeated online broadcasts keep
                // one 5 s watchdog chain.
                handler?.removeMessages(3)
                handler?.sendEmptyMessageDelayed(3, 5000)
                // Going offline removed the overtime check; it starts again unless still pending.
                if (handler?.hasMessages(1000) == false) handler?.sendEmptyMessageDelayed(1000, 1 * 60 * 1000)
            } else if (type == 2) {//离线
                // Clears every pending message, including the watchdog, location and overtime
                // chains, before closing the socket, so nothing reconnects or polls while offline.
                handler?.removeCallbacksAndMessages(null)
                if (mSocket != null) {
                    mSocket?.close(1000, null)
                    mSocket = null
                }
                var riderInfoBean =
                    JSON.parseObject(
                        paramDao.getValue("rider_info"),
                        RiderInfoBean::class.java
                    )
                if (riderInfoBean != null) {
                    riderInfoBean.workState = "1"
                    var riderInfo = JSON.toJSONString(riderInfoBean)
                    paramDao.setValue(
                        "rider_info",
                        riderInfo
                    )
                }
            } else if (type == 3) {//清除token
                SharedPreferencesUtils.putString("latitude", "")
                SharedPreferencesUtils.putString("longitude", "")
                SharedPreferencesUtils.putString("Token", "")
                SharedPreferencesUtils.putInt("agentId", 0)
                SharedPreferencesUtils.putInt("riderId", 0)
                SharedPreferencesUtils.putInt("accessTeamId", 0)
                paramDao.setValue(
                    "rider_info",
                    ""
                )
                handler?.removeCallbacksAndMessages(null)
                if (mSocket != null) {
                    mSocket?.close(1000, null)
                    mSocket = null
                }
            }
        }
    }

    /**
     * Called about every 5 s by the location client. On success it keeps the fix for message 2 and
     * stores six-decimal, US-locale strings for the fallback branch, e.g. 113.9412348 becomes
     * "113.941235".
     */
    override fun onLocationChanged(amapLocation: AMapLocation?) {
        if (amapLocation != null) {
            Util.logUtil("amapLocation.getErrorCode()=" + amapLocation.errorCode)
            Util.logUtil("amapLocation=" + amapLocation.toStr())
            Util.logUtil("amapLocation.getErrorCode()1=" + amapLocation.errorInfo)
            if (amapLocation.errorCode == AMapLocation.LOCATION_SUCCESS) {
                val locationType = amapLocation.locationType //获取当前定位结果来源，如网络定位结果，详见定位类型表
                val latitude = amapLocation.latitude //获取纬度
                val longitude = amapLocation.longitude //获取经度
                val accuracy = amapLocation.accuracy //获取精度信息
                mAmapLocation = amapLocation

                val latitude0 = String.format(Locale.US, "%.6f", amapLocation.latitude)
                val longitude0 = String.format(Locale.US, "%.6f", amapLocation.longitude)
                SharedPreferencesUtils.putString("address", amapLocation.poiName)
                SharedPreferencesUtils.putString("latitude", latitude0)
                SharedPreferencesUtils.putString("longitude", longitude0)
            } else if (amapLocation.errorCode != 4) {
                ToastUtil.Toast_ShortUtil(this, "定位异常,请检查您的位置权限是否开启!")
            }
        }
    }

    /**
     * Only logs; no intent extras are read, and the default return value of Service is kept.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Util.logUtil("onStartCommand")
        return super.onStartCommand(intent, flags, startId)
    }


    private fun checkPermission(): Boolean {
        for (permission in permissionArray) {
            if (PackageManager.PERMISSION_DENIED == this.packageManager.checkPermission(
                    permission,
                    this.packageName
                )
            ) {
                return false
            }
        }
        return true
    }

    /**
     * Unregisters the receiver from onCreate, closes the socket, and clears all messages so no
     * delayed watchdog, location or overtime message runs afterwards. It then releases the
     * location client and drops the last fix.
     */
    override fun onDestroy() {
        super.onDestroy()
        Util.logUtil("onDestroy")
        unregisterReceiver(myBroadCast)
        if (mSocket != null) {
            mSocket?.close(1000, null)
            mSocket = null
        }
        handler?.removeCallbacksAndMessages(null)
        if (null != mlocationClient) {
            mlocationClient!!.onDestroy()
            mlocationClient = null
            mLocationOption = null
            mAmapLocation = null
        }
    }


    /**
     * Builds a high-priority notification on its own "torsavan_rider" channel under id 2, so each
     * call replaces the previous one. Type 1 is a new order, 2 an assigned order and 3 an overtime
     * order; any other type leaves title and text empty. Tapping it opens MainActivity.
     */
    fun showNotification(type: Int) {
        val context: Context = this
        val mBuilder: Notification.Builder = Notification.Builder(context)
        val mNotifyMgr: NotificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= 26) {
            val channel = NotificationChannel(
                "torsavan_rider", "松鼠速客-骑手", NotificationManager.IMPORTANCE_HIGH
            )
            channel.setShowBadge(true)
            mNotifyMgr.createNotificationChannel(channel)
            mBuilder.setChannelId("torsavan_rider")
        }
        //构建点击通知之后的行为，一般是打开指定activity
        val resultIntent = Intent(context, MainActivity::class.java)

        val resultPendingIntent: PendingIntent? = PendingIntent.getActivity(
            context,
            0,
            resultIntent,
            0
        )
        var title = ""
        var text = ""
        when (type) {
            1 -> {//新单
                title = "新订单"
                text = "松鼠速客有新订单了,请注意查收"
            }
            2 -> {//指派单
                title = "指派订单"
                text = "松鼠速客有一笔指派订单,请注意查收"
            }
            3 -> {//超时单
                title = "订单超时"
                text = "您有即将超时的订单,请及时配送"
            }
        }
        mBuilder.setContentTitle(title)
            .setContentText(text)
            .setTicker("新的消息")
            .setLargeIcon(
                BitmapFactory.decodeResource(resources, R.mipmap.app_icon)
            )//设置大图标
            .setSmallIcon(R.mipmap.app_icon)//设置小图标
            .setContentIntent(resultPendingIntent)
            .setAutoCancel(true)
            .setDefaults(Notification.DEFAULT_ALL)
        // On API 21 and later it is also shown publicly on the lock screen and given a full-screen
        // intent that reuses the tap PendingIntent.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            mBuilder.setVisibility(Notification.VISIBILITY_PUBLIC)
                .setPriority(Notification.PRIORITY_MAX)
                .setCategory(Notification.CATEGORY_MESSAGE)
                .setFullScreenIntent(resultPendingIntent, true)
        }
        mNotifyMgr.notify(2, mBuilder.build())
        Util.logUtil("mNotifyMgr")
    }

    /**
     * Sets the music stream to the user's saved level when isSetVolume is true, otherwise to 80%
     * of the maximum, truncated. For example, a maximum of 15 gives 12, and a maximum of 25 gives
     * 20.
     */
    fun setVolume() {//调整音量
        val mAudioManager =
            getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        if (SharedPreferencesUtils.getBoolean("isSetVolume")) {
            mAudioManager.setStreamVolume(
                AudioManager.STREAM_MUSIC, SharedPreferencesUtils.getInt(
                    "volumeValue"
                ), AudioManager.FLAG_PLAY_SOUND
            )
        } else {
            mAudioManager.setStreamVolume(
                AudioManager.STREAM_MUSIC, (maxVolume * 0.8).toInt(),
                AudioManager.FLAG_PLAY_SOUND
            )
        }
    }

    /**
     * Does nothing when volumeClose is set. Otherwise it saves the current music volume, raises it
     * through setVolume, queues the text, and installs a listener that puts the saved volume back
     * after the last queued utterance finishes.
     */
    fun chineseToSpeech(str: String) {
        Log.d("rider_log", "chineseToSpeech=" + str)
        if (SharedPreferencesUtils.getBoolean("volumeClose"))
            return
        Log.d("rider_log", "chineseToSpeech222222222")
        var isNeedRestore = true
        var currVolume = 0
        val am = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        if (null != ChineseToSpeech.getInstance().textToSpeech) {
            val textToSpeech = ChineseToSpeech.getInstance().textToSpeech
            // While the engine is already speaking, the listener from an earlier call still holds
            // the pre-speech volume. So this call neither captures the raised volume nor replaces
            // that listener.
            if (textToSpeech.isSpeaking())// 正在说话时不需要恢复音量
                isNeedRestore = false
            else
                currVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC)
        } else
            currVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC)
        setVolume()
        ChineseToSpeech.getInstance().speechAdd(str)
        // Example: three quick calls leave playNumber at 3, and the volume is restored only when
        // the third onDone brings it back to 0.
        playNumber++
        if (null != ChineseToSpeech.getInstance().textToSpeech && isNeedRestore) {
            ChineseToSpeech.getInstance().textToSpeech.setOnUtteranceProgressListener(
                object : UtteranceProgressListener() {
                    override fun onDone(utteranceId: String?) {
                        playNumber--
                        Util.logUtil("playNumber=${playNumber}")
                        if (isNeedRestore && playNumber == 0) {
                            Util.logUtil("onDone=setStreamVolume=${currVolume}")
                            am.setStreamVolume(
                                AudioManager.STREAM_MUSIC, currVolume,
                                AudioManager.FLAG_PLAY_SOUND
                            )
                        }
                    }

                    override fun onError(utteranceId: String?) {
                        Util.logUtil("onError")
                    }

                    override fun onStart(utteranceId: String?) {
                        Util.logUtil("onStart=${currVolume}")
                    }
                }
            )
        }
    }

    /**
     * Skips when no token is stored. Otherwise it asks the server for the rider's overtime counts
     * and queues one prompt per order in each of four buckets. For example, overtimeLeft10Minutes
     * 2 and overtimeCount 1 queue three utterances. Request failures are ignored, and the next
     * minute's tick tries again.
     */
    fun timeCheck() {
        if (SharedPreferencesUtils.getString("Token").isEmpty()) {
            return
        }
        var map = HashMap<String, String>()
        map["riderId"] = SharedPreferencesUtils.getInt("riderId").toString()
        RetrofitManager.getInstance().setCreate(RiderApi::class.java)
            .getNewOverTimeOrder(map = map)
            .callBackRequest(this, object :
                LoadingCallBack() {
                override fun callBackSuccess(responseBeen: ResponseBeen) {
                    // Null or empty data leaves nothing spoken. The four counters are read
                    // independently, so one response can mix prompts from several buckets.
                    if (responseBeen.data != null && responseBeen.data!!.length > 0) {
                        var bean = JSON.parseObject(
                            responseBeen.data,
                            OverTimeBean::class.java
                        )
                        if (bean.notDelivery20Minutes > 0) {//20分钟超时
                            for (i in 0 until bean.notDelivery20Minutes) {
                                chineseToSpeech("您有一笔订单20分钟即将超时,还未开始配送,请及时处理")
                            }
                        }
                        if (bean.overtimeLeft10Minutes > 0) {
                            for (i in 0 until bean.overtimeLeft10Minutes) {
                                chineseToSpeech("您有一笔订单10分钟即将超时,请及时处理")
                            }
                        }
                        if (bean.overtimeLeft2Minutes > 0) {
                            for (i in 0 until bean.overtimeLeft2Minutes) {
                                chineseToSpeech("您有一笔订单还有2分钟将超时,请立即处理")
                            }
                        }
                        if (bean.overtimeCount > 0) {
                            for (i in 0 until bean.overtimeCount) {
                                chineseToSpeech("您有一笔订单已超时,请立即处理")
                            }
                        }
                    }
                }

                override fun callBackFail(e: Throwable, msg: String) {
                }
            })
    }
}
