// Stand-in for JPush's cn.jpush.android.service.JPushMessageReceiver: a plain BroadcastReceiver
// with the callbacks the app's JPushReceiver overrides. There is no push service here; whoever
// plays it (a test, a run) sends a broadcast with action ACTION_PUSH, which the app's manifest
// filters on, extra EXTRA_KIND naming the callback (KIND_*), and the extras below for it:
// onReceive hands it on to that callback.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_PUSH = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    public static final String EXTRA_KIND = "kind";
    /** KIND_OPENED, KIND_ARRIVED: the notification's extras, a JSON text. */
    public static final String EXTRA_NOTIFICATION_EXTRAS = "notification_extras";
    /** KIND_MESSAGE: the message text and its extra. */
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_MESSAGE_EXTRA = "message_extra";
    /** KIND_CONNECTED: a boolean. */
    public static final String EXTRA_CONNECTED = "connected";
    public static final String KIND_OPENED = "opened";
    public static final String KIND_ARRIVED = "arrived";
    public static final String KIND_MESSAGE = "message";
    public static final String KIND_CONNECTED = "connected";

    @Override
    public void onReceive(Context context, Intent intent) {
        String kind = intent.getStringExtra(EXTRA_KIND);
        if (!ACTION_PUSH.equals(intent.getAction()) || kind == null) {
            return;
        }
        switch (kind) {
            case KIND_OPENED:
                onNotifyMessageOpened(context, new NotificationMessage(intent.getStringExtra(EXTRA_NOTIFICATION_EXTRAS)));
                break;
            case KIND_ARRIVED:
                onNotifyMessageArrived(context, new NotificationMessage(intent.getStringExtra(EXTRA_NOTIFICATION_EXTRAS)));
                break;
            case KIND_MESSAGE:
                onMessage(context, new CustomMessage(intent.getStringExtra(EXTRA_MESSAGE), intent.getStringExtra(EXTRA_MESSAGE_EXTRA)));
                break;
            case KIND_CONNECTED:
                onConnected(context, intent.getBooleanExtra(EXTRA_CONNECTED, false));
                break;
        }
    }

    public void onConnected(Context context, boolean isConnected) {
    }

    public void onRegister(Context context, String registrationId) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onMessage(Context context, CustomMessage customMessage) {
    }
}
