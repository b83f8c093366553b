/*
 * Shows a switch that stores an inverted "volumeClose" flag and hides or shows the volume panel,
 * plus a seek bar whose range is the media stream's maximum volume. Every progress change, whether
 * dragged or set by the broadcast receiver, is saved as "volumeValue" with "isSetVolume" marked
 * true. A toast confirms a drag only if the value moved. The receiver is registered at the end of
 * initView and released in onDestroy, so the bar follows system media volume while the screen
 * exists.
 */
package com.torsavan.rider.ui.activity.mine.setting

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.os.Bundle
import android.view.View
import android.widget.SeekBar

import client.xiudian_overseas.base.ui.BaseActivity
import client.torsavan_overseas.base.util.ToastUtil

import com.torsavan.rider.R
import com.torsavan.rider.tool.SharedPreferencesUtils
import com.torsavan.rider.tool.Util

import kotlinx.android.synthetic.main.activity_volume_control.*

class VolumeControlActivity : BaseActivity() {

    var audioManager: AudioManager? = null
    var mVolumeReceiver: MyVolumeReceiver? = null
    // Set by any progress change and cleared when a touch ends, so each drag that moved the bar
    // gives exactly one toast.
    var isChange = false

    val VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION"

    override fun initLayoutView(): Int {
        return R.layout.activity_volume_control
    }

    override fun initViewInstanceState(savedInstanceState: Bundle?) {

    }

    override fun initIntentData(intent: Intent) {

    }

    override fun initView() {
        audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager

        // The preference holds the opposite of the switch: "volumeClose" true means the switch is
        // off and the panel is hidden.
        volume_control_switch.isChecked = !SharedPreferencesUtils.getBoolean("volumeClose")

        if (SharedPreferencesUtils.getBoolean("volumeClose")) {
            volume_control_ll.visibility = View.GONE
        } else {
            volume_control_ll.visibility = View.VISIBLE
        }

        //开关
        volume_control_switch.setOnCheckedChangeListener { buttonView, isChecked ->

            SharedPreferencesUtils.putBoolean("volumeClose", !isChecked)

            if (isChecked) {
                volume_control_ll.visibility = View.VISIBLE
            } else {
                volume_control_ll.visibility = View.GONE
            }

            ToastUtil.Toast_ShortUtil(this, "设置成功")
        }

        val maxVolume = audioManager?.getStreamMaxVolume(AudioManager.STREAM_MUSIC) ?: 0
        volume_control_seekbar.max = maxVolume

        //音量动态进度
        if (!SharedPreferencesUtils.getBoolean("isSetVolume")) {
            // With no saved level, the bar starts at 80% of max, truncated. A max of 15 gives 12,
            // and a max of 7 gives 5 (from 5.6).
            volume_control_seekbar.progress = (maxVolume * 0.8).toInt()
        } else {
            // The change listener is attached only after this, so this initial value is not saved
            // again.
            volume_control_seekbar.progress = SharedPreferencesUtils.getInt("volumeValue")
        }

        //音量滑动条设置
        volume_control_seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {

            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {

                Util.logUtil("progress=$progress")

                // fromUser is not checked, so values pushed in by the receiver are saved the same
                // way as drags.
                SharedPreferencesUtils.putBoolean("isSetVolume", true)
                SharedPreferencesUtils.putInt(
                    "volumeValue",
                    progress
                )

                isChange = true
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                if (isChange) {
                    ToastUtil.Toast_ShortUtil(this@VolumeControlActivity, "设置成功")
                    isChange = false
                }
            }
        })
        // The bar follows the system media volume while the screen is open.
        mVolumeReceiver = MyVolumeReceiver()
        // Must stay paired with the unregisterReceiver call in onDestroy.
        registerReceiver(mVolumeReceiver, IntentFilter(VOLUME_CHANGED_ACTION))
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(mVolumeReceiver)
    }


    /**
     * 接收系统媒体音量变化的广播接收器
     */
    inner class MyVolumeReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A missing stream-type extra falls back to -1, so the broadcast is ignored unless it
            // is for the music stream.
            if (intent.action == VOLUME_CHANGED_ACTION && intent.getIntExtra(
                    "android.media.EXTRA_VOLUME_STREAM_TYPE",
                    -1
                ) == AudioManager.STREAM_MUSIC
            ) {
                // The level is read from AudioManager rather than taken from the intent's extras.
                val currVolume = audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC) ?: 0
                Util.logUtil("currVolume=$currVolume")
                volume_control_seekbar.progress = currVolume
            }
        }
    }
}
