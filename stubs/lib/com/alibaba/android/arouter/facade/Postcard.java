// Stand-in for arouter-api's Postcard (com.alibaba:arouter-api 1.5.x): a path with its extras,
// navigated by the ARouter stand-in.
package com.alibaba.android.arouter.facade;

import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;

public final class Postcard {
    private final String path;
    private final Bundle extras = new Bundle();

    public Postcard(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public Bundle getExtras() {
        return extras;
    }

    public Postcard withString(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public Postcard withInt(String key, int value) {
        extras.putInt(key, value);
        return this;
    }

    /** Returns nothing: the app only navigates to activities and uses no result (as a value it
     * would make JPushReceiver's non-exhaustive `when` an expression). */
    public void navigation() {
        ARouter.getInstance().navigation(this);
    }
}
