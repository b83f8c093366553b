// Stand-in for JPush's cn.jpush.android.api.NotificationMessage: a push notification, of which the
// app reads notificationExtras (the JSON extras text).
package cn.jpush.android.api;

public class NotificationMessage {
    public String notificationExtras;

    public NotificationMessage(String notificationExtras) {
        this.notificationExtras = notificationExtras;
    }

    @Override
    public String toString() {
        return "NotificationMessage{notificationExtras='" + notificationExtras + "'}";
    }
}
