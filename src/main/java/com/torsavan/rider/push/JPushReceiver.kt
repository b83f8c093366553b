/*
 * Receives JPush SDK events: connection changes are saved as connect_status in the param store,
 * while registration, alias results and arriving notifications are only logged. A tapped
 * notification can open MainActivity. For a tap, the notification's extras string is parsed as
 * JSON, and the msgType inside its nested extras object picks the push_state value passed to
 * MainActivity.
 */
package com.torsavan.rider.push

import android.content.Context

import client.xiudian_overseas.base.ext.getParamDao

import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.JPushMessage
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver

import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.torsavan.rider.tool.Util

class JPushReceiver:JPushMessageReceiver() {
    /**注册极光时的回调*/
    override fun onConnected(context: Context?, isConnected: Boolean) {
        super.onConnected(context, isConnected)
        Util.logUtil("注册极光时的回调=$isConnected")
        // connect_status is "1" while connected and "0" after a disconnection.
        getParamDao().setValue("connect_status", if (isConnected) "1" else "0")
    }
    /**注册极光时的回调*/
    override fun onRegister(context: Context?, s: String) {
        super.onRegister(context, s)
        Util.logUtil("注册极光时的回调=onRegister$s")
    }
    /**注册以及解除注册别名时回调*/
    override fun onAliasOperatorResult(context: Context?, jPushMessage: JPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage)
        Util.logUtil("注册以及解除注册别名时回调=$jPushMessage")
    }
    /**点击极光通知时的回调*/
    override fun onNotifyMessageOpened(context: Context?, notificationMessage: NotificationMessage?) {
        notificationMessage?.let {
            val extras = it.notificationExtras
            Util.logUtil("连接极光服务器=$extras")
            // With no stored Token, a tap returns before any parsing, so no screen is opened.
            if (getParamDao().getValue("Token").isNullOrEmpty()){
                return
            }
            val parseObject = JSON.parseObject(extras)
            val jsonObject = parseObject?.getJSONObject("extras")

            // The type is 0 when the payload is empty or msgType or the nested object is absent,
            // and 0 matches no branch.
            val type = jsonObject?.getIntValue("msgType") ?: 0
            // msgType 1, 2 or 3 becomes the same push_state value, so msgType 2 opens
            // /ui/MainActivity with push_state 2, and any other value opens nothing.
            when(type){
                1-> ARouter.getInstance().build("/ui/MainActivity").withInt("push_state",1).navigation()
                2-> ARouter.getInstance().build("/ui/MainActivity").withInt("push_state",2).navigation()
                3-> ARouter.getInstance().build("/ui/MainActivity").withInt("push_state",3).navigation()
            }
        }
    }
    /**
     * An arriving notification only logs its extras; navigation happens only in
     * onNotifyMessageOpened.
     */
    override fun onNotifyMessageArrived(context: Context?, notificationMessage: NotificationMessage?) {
        notificationMessage?.let {
            val extras = it.notificationExtras
            Util.logUtil("连接极光服务器=$extras")
        }
    }
    /**接收自定义消息*/
    override fun onMessage(context: Context?, customMessage: CustomMessage?) {
        // Custom messages get no handling beyond the base receiver.
        super.onMessage(context, customMessage)
    }
}
