// Stand-in for lib_zxing's ZXingLibrary (com.uuzuche.lib_zxing, yipianfengye zxing-library 2.x):
// keeps the display's metrics, which the real library sizes its camera preview by.
package com.uuzuche.lib_zxing.activity;

import android.content.Context;
import android.util.DisplayMetrics;

public final class ZXingLibrary {
    private static DisplayMetrics displayMetrics;

    private ZXingLibrary() {
    }

    public static void initDisplayOpinion(Context context) {
        displayMetrics = context.getResources().getDisplayMetrics();
    }

    public static DisplayMetrics getDisplayMetrics() {
        return displayMetrics;
    }
}
