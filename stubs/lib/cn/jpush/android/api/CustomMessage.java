// Stand-in for JPush's cn.jpush.android.api.CustomMessage: a custom (in-app) push message, handed
// to JPushMessageReceiver.onMessage; the app reads none of it.
package cn.jpush.android.api;

public class CustomMessage {
    public String message;
    public String extra;

    public CustomMessage(String message, String extra) {
        this.message = message;
        this.extra = extra;
    }
}
