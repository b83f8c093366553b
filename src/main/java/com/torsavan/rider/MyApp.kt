/*
 * Runs process-wide setup once at start and tracks whether the app has gone to the background.
 * onCreate exposes the instance and initializes preferences first. It then applies the saved
 * language, starts routing, push and QR libraries, and resets connect_status. The lifecycle
 * listener counts started activities and sets the shared background flag.
 */
package com.torsavan.rider

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle

import client.torsavan_overseas.base.app.BaseApplication
import client.xiudian_overseas.base.ext.getParamDao

import cn.jpush.android.api.JPushInterface

import com.alibaba.android.arouter.launcher.ARouter
import com.empty.coroutines.languange.LanguageUtil
import com.uuzuche.lib_zxing.activity.ZXingLibrary
import com.torsavan.rider.tool.SharedPreferencesUtils

class MyApp : BaseApplication() {

    companion object {
        /**
         * Within this file it is only set, to true, when the started-activity count reaches zero.
         */
        private var isBackground = false
        // The running application, assigned in onCreate.
        lateinit var instance: MyApp
            private set

        fun isBackground(): Boolean {
            return isBackground
        }

        fun setBackground(mIsBackground: Boolean) {
            isBackground = mIsBackground
        }
    }


    override fun onCreate() {
        super.onCreate()
        instance = this
        // This runs before the other setup steps, so any later step that reads preferences sees
        // them ready.
        SharedPreferencesUtils.init(this)
        val sharedPreferences = getSharedPreferences("language", Context.MODE_PRIVATE)
        // When no language has been saved, getString returns the supplied default, so the non-null
        // assertion does not fail here.
        LanguageUtil.attachBaseContext(this, sharedPreferences.getString("language", "")!!)
        ARouter.openLog()
        ARouter.openDebug()
        ARouter.init(this)
        // Every new process starts with connect_status "0".
        getParamDao().setValue("connect_status", "0")
        JPushInterface.setDebugMode(true)
        JPushInterface.init(this)
        registerActivityLifecycleCallbacks(ActivityLifecycleListener())
        ZXingLibrary.initDisplayOpinion(this)
    }

    inner class ActivityLifecycleListener : Application.ActivityLifecycleCallbacks {
        /**
         * For example, A starts (1), B starts (2), A stops (1) and B stops (0), so the flag is set
         * only after the last visible activity stops.
         */
        private var refCount: Int = 0

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

        }

        override fun onActivityStarted(activity: Activity) {
            refCount++
        }

        override fun onActivityResumed(activity: Activity) {

        }

        override fun onActivityPaused(activity: Activity) {

        }

        override fun onActivityStopped(activity: Activity) {
            refCount--
            if (refCount == 0) {
                //程序切至后台
                setBackground(true)
            }
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

        }

        override fun onActivityDestroyed(activity: Activity) {

        }
    }

}
