/*
 * Hosts the rider app's three main tabs and routes notification taps to the right tab and order.
 * initView sets up the tabs and starts one-time checks: the relay config request, the
 * battery-optimization exemption, the background-activity prompt, the push alias and the
 * notification check. onTabSelected keeps currentFragment and the fragment back stack in step.
 * onNewIntent reads push extras and selects a tab through onTabSelected before setting that
 * fragment's checkPosition or opening its dialog. onTabSelected relies on currentFragment, so
 * initView must run before any tab switch or new intent.
 */
package com.torsavan.rider

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.PowerManager
import android.provider.Settings
import android.view.KeyEvent
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.fragment.app.Fragment

import client.xiudian_overseas.base.ext.getParamDao
import client.xiudian_overseas.base.net.callBackRequest
import client.xiudian_overseas.base.net.RetrofitManager
import client.xiudian_overseas.base.net.call_back.LoadingCallBack
import client.torsavan_overseas.base.been.ResponseBeen
import client.xiudian_overseas.base.ui.BaseActivity
import client.torsavan_overseas.base.util.ChineseToSpeech

import cn.jpush.android.api.JPushInterface

import com.alibaba.fastjson.JSON
import com.torsavan.provider.ui.DialogManagerUtils
import com.torsavan.rider.api.RiderApi
import com.torsavan.rider.bean.OrderRelayConfigBean
import com.torsavan.rider.bean.RiderInfoBean
import com.torsavan.rider.bean.eventbus.GetConfigBean
import com.torsavan.rider.service.WebSocketService
import com.torsavan.rider.tool.NotificationUtil
import com.torsavan.rider.tool.SharedPreferencesUtils
import com.torsavan.rider.tool.Util
import com.torsavan.rider.ui.fragment.MineFragment
import com.torsavan.rider.ui.fragment.OrderFragment
import com.torsavan.rider.ui.fragment.RunningFragment

import org.greenrobot.eventbus.EventBus

class MainActivity : BaseActivity() {
    override fun onResume() {
        super.onResume()
        // This runs on every resume; if the service is already running, Android passes it the
        // start command again instead of creating a second instance.
        startService(Intent(this, WebSocketService::class.java))
    }

    override fun initIntentData(intent: Intent) {
    }

    override fun initLayoutView(): Int {
        return R.layout.activity_main
    }

    override fun initViewInstanceState(savedInstanceState: Bundle?) {
    }

    /**
     * The tab fragments are built once with the activity, so onNewIntent can set their fields
     * whether or not they are added yet.
     */
    private val orderFragment = OrderFragment()
    private val runningFragment = RunningFragment()
    private val mineFragment = MineFragment()
    /**
     * This is assigned in initView, and onTabSelected reads it to know which fragment to hide.
     */
    private lateinit var currentFragment: Fragment
    private val fragments = arrayListOf<Fragment>()

    override fun initView() {
        getOrderRelayConfig()
        // This sets up the speech singleton with the application context; onDestroy later calls
        // the no-argument getInstance on the same instance.
        ChineseToSpeech.getInstance(applicationContext)
        // 在 API 23 版本以上，而且不在系统的白名单，才需要添加到白名单
        addWhiteList(this)
        // Both buttons of the prompt set this flag, so the prompt appears at most until the rider
        // answers it once.
        if (!SharedPreferencesUtils.getBoolean("isSetBack")) {//是否设置后台管理
            setBackgroudActivity()
        }
        //将别名设置为用户id
        val riderInfoBean: RiderInfoBean? = JSON.parseObject(getParamDao().getValue("rider_info"), RiderInfoBean::class.java)
        if (riderInfoBean != null) {
            // For example, riderId 42 gives the alias "Rider42"; the 1 passed to setAlias is the
            // request sequence number.
            val alias = "Rider" + riderInfoBean.riderId
            Util.logUtil("alias=$alias")
            JPushInterface.setAlias(this@MainActivity, 1, alias)
        }
        setStatusBarFullTransparent(1)
        fragments.add(orderFragment)
        fragments.add(runningFragment)
        fragments.add(mineFragment)
        val transaction = supportFragmentManager.beginTransaction()
        // Only the first tab is added here; the other two are added the first time onTabSelected
        // reaches them.
        transaction.add(R.id.home_rl, fragments[0])
        currentFragment = fragments[0]
        transaction.commit()
        val radioGroup = findViewById<RadioGroup>(R.id.home_rg)
        radioGroup.setOnCheckedChangeListener { _, checkId ->
            when (checkId) {
                R.id.main_order_rb -> {
                    setStatusBarFullTransparent(1)
                    onTabSelected(0)
                }
                R.id.main_running_rb -> {
                    setStatusBarFullTransparent(1)
                    onTabSelected(1)
                }
                R.id.main_mine_rb -> {
                    // The mine tab uses status bar mode 2, and the two order tabs use mode 1.
                    setStatusBarFullTransparent(2)
                    onTabSelected(2)
                }
            }
        }

        /*检测通知*/
        Handler().postDelayed({
            if (!NotificationUtil.isNotificationEnabledNew(this)) {
                Util.logUtil("弹出消息框")
                DialogManagerUtils.getInstance()
                    .showTipOneResultPop(this, "提示", "您还没开启消息通知哦", "立即开启", {
                        NotificationUtil.goToSet(this)
                    }, 0)
            }
        }, 500)

    }

    private fun onTabSelected(position: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        // A fragment is added on its first selection and only shown after that, so each fragment
        // is added at most once.
        if (!fragments[position].isAdded) {
            transaction.hide(currentFragment).add(R.id.home_rl, fragments[position])
        } else {
            transaction.hide(currentFragment).show(fragments[position])
        }
        currentFragment = fragments[position]
        // Now, not later: onNewIntent calls into the tab's fragment (showDialog) right after selecting it.
        transaction.commitNow()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        Util.logUtil("onNewIntent=${intent == null}")
        intent?.let {
            val pushState = it.getIntExtra("push_state", 0)
            Util.logUtil("push_state=$pushState")
            // A push_state of 1 opens order sub-tab 2, 2 opens sub-tab 1, and any other nonzero
            // value opens sub-tab 3.
            if (pushState != 0) {
                setStatusBarFullTransparent(1)
                onTabSelected(0)
                val radioButton = findViewById<RadioButton>(R.id.main_order_rb)
                // This keeps the bottom bar in step with the tab that was selected in code.
                radioButton.isChecked = true
                if (pushState == 1) {
                    orderFragment.checkPosition = 2
                } else if (pushState == 2) {
                    orderFragment.checkPosition = 1
                } else {
                    orderFragment.checkPosition = 3
                }
            } else {
                val state = it.getIntExtra("state", 0)
                val type = it.getIntExtra("type", 0)
                val skOrderId = it.getStringExtra("skOrderId")
                // When push_state is absent, only state 1 with type 1 (order tab) or type 2
                // (running tab) does anything; a missing skOrderId is passed as an empty string.
                if (state == 1) {
                    setStatusBarFullTransparent(1)
                    if (type == 1) {
                        onTabSelected(0)
                        orderFragment.checkPosition = 1
                        orderFragment.showDialog(skOrderId ?: "")
                        findViewById<RadioButton>(R.id.main_order_rb).isChecked = true
                    } else if (type == 2) {
                        onTabSelected(1)
                        runningFragment.checkPosition = 1
                        runningFragment.showDialog(skOrderId ?: "")
                        findViewById<RadioButton>(R.id.main_running_rb).isChecked = true
                    }
                }
            }
        }
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        Util.logUtil("onKeyUp")
        // A back press is consumed and only ends the activity through the confirm button; cancel
        // does nothing.
        if (keyCode == KeyEvent.KEYCODE_BACK && event != null && event.action == KeyEvent.ACTION_UP) {
            DialogManagerUtils.getInstance().showTipContentPop(this, "确定要退出APP吗？", {
                finish()
            }, {

            }, "退出", "确定", "取消")
            return true
        }
        return super.onKeyUp(keyCode, event)
    }

    fun addWhiteList(context: Context) {
        val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        // Below API 23 this is skipped. On later versions, the system request screen opens on each
        // start until the app is exempted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !pm.isIgnoringBatteryOptimizations(context.packageName)) {
            val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
            intent.data = Uri.parse("package:" + context.packageName)
            context.startActivity(intent)
        }
    }

    fun setBackgroudActivity() {
        DialogManagerUtils.getInstance().showTipContentPop(this, "为了保证您能正常接单,请前往后台权限设置\n找到松鼠速客-骑手,将允许后台活动开启!", {
            // The vendor checks run in order and the first match wins. If none match, no settings
            // screen opens, but the flag is still saved.
            if (Util.isHuawei()) {
                Util.goHuaweiSetting(this)
            } else if (Util.isXiaomi) {
                Util.goXiaomiSetting(this)
            } else if (Util.isOPPO()) {
                Util.goOPPOSetting(this)
            } else if (Util.isVIVO) {
                Util.goVIVOSetting(this)
            } else if (Util.isMeizu()) {
                Util.goMeizuSetting(this)
            } else if (Util.isSamsung()) {
                Util.goSamsungSetting(this)
            }
            SharedPreferencesUtils.putBoolean("isSetBack", true)
        }, {
            SharedPreferencesUtils.putBoolean("isSetBack", true)
        }, "提示", "设置", "忽略")
    }

    override fun onDestroy() {
        super.onDestroy()
        ChineseToSpeech.getInstance().destroy()
    }

    /** 查询订单接力配置 */
    fun getOrderRelayConfig() {
        val paramMap = HashMap<String, String>()
        // The query asks for business type "1".
        paramMap["businessType"] = "1"
        callBackRequest(RetrofitManager.getInstance().setCreate(RiderApi::class.java).queryOpenRelayConfig(map = paramMap), this,
            object : LoadingCallBack() {
                override fun callBackSuccess(responseBeen: ResponseBeen) {
                    val orderRelayConfigBean: OrderRelayConfigBean = JSON.parseObject(responseBeen.data, OrderRelayConfigBean::class.java)
                    // The value is stored before the event is posted, so subscribers that read
                    // openRelayOrder get the new value.
                    SharedPreferencesUtils.putBoolean("openRelayOrder", orderRelayConfigBean.openRelayOrderConfig)
                    EventBus.getDefault().post(GetConfigBean())
                }

                // A failure is ignored, so the last stored openRelayOrder value stays in effect.
                override fun callBackFail(e: Throwable, msg: String) {
                }
            }, false)
    }
}
