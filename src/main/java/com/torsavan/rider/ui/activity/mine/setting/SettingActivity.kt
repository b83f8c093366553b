/*
 * Settings menu in which each row either opens another screen or runs an action. The
 * background-keeping row opens the settings page of the first device maker that matches. The
 * logout row confirms through a dialog and then calls offline(). offline() asks the server to log
 * out and clears the local session only on success. The contact row reads the manager's phone from
 * the cached rider JSON and offers to dial it.
 */
package com.torsavan.rider.ui.activity.mine.setting

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout

import client.torsavan_overseas.base.app.ActivityManager
import client.torsavan_overseas.base.been.ResponseBeen
import client.xiudian_overseas.base.ext.paramDao
import client.xiudian_overseas.base.net.callBackRequest
import client.xiudian_overseas.base.net.RetrofitManager
import client.xiudian_overseas.base.net.call_back.LoadingCallBack
import client.xiudian_overseas.base.ui.BaseActivity
import client.torsavan_overseas.base.util.ToastUtil

import com.alibaba.fastjson.JSON
import com.torsavan.provider.ui.DialogManagerUtils
import com.torsavan.rider.R
import com.torsavan.rider.api.RiderApi
import com.torsavan.rider.bean.RiderInfoBean
import com.torsavan.rider.tool.SharedPreferencesUtils
import com.torsavan.rider.tool.Util
import com.torsavan.rider.ui.activity.login.LoginActivity

import org.jetbrains.anko.startActivity

class SettingActivity :BaseActivity(),View.OnClickListener{

    override fun initIntentData(intent: Intent) {

    }

    override fun initView() {
        findViewById<RelativeLayout>(R.id.setting_person_info_rl).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.about_us_rl).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.change_password_rl).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.contact_manager_rl).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.exit_out_rl).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.back_permission_rl).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.setting_notice_rl).setOnClickListener(this)
    }

    override fun initViewInstanceState(savedInstanceState: Bundle?) {
    }

    override fun initLayoutView(): Int {
        return R.layout.activity_setting
    }

    override fun onClick(view: View?) {
        when(view?.id){
            R.id.setting_person_info_rl ->{ //个人信息
                startActivity<PersonInfoActivity> ()
            }
            R.id.change_password_rl ->{ //修改密码
                startActivity<ChangePasswordActivity> ()
            }
            R.id.about_us_rl ->{ //关于我们
                startActivity<AboutUsActivity> ()
            }
            // The checks run in order and stop at the first match; on a device matching none of
            // them, the tap does nothing.
            R.id.back_permission_rl ->{ //后台保持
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
            }
            R.id.setting_notice_rl ->{ //消息通知显示设置
                startActivity<VolumeControlActivity> ()
            }

            R.id.exit_out_rl ->{ //退出登录
                // The confirm lambda runs offline(); the cancel lambda is empty, so cancelling
                // only dismisses the dialog.
                DialogManagerUtils.getInstance().showTipContentPop(this,"确定要退出登录吗？",
                    { offline() },  { },"退出登录", "确定","取消")
            }
            R.id.contact_manager_rl ->{ //联系经理
                // Parsed fresh on each tap, so the phone shown is whatever was last written to
                // "rider_info", for example by PersonInfoActivity.getRiderInfoV.
                val riderInfoBean = JSON.parseObject<RiderInfoBean>(paramDao.getValue("rider_info"), RiderInfoBean::class.java) //骑手信息
                DialogManagerUtils.getInstance().showTipContentPop(this,"电话：${riderInfoBean.managerPhone}",
                    {Util.callPhone(this,riderInfoBean.managerPhone)},  { },"联系片区经理","拨号", "取消")
            }
        }
    }

    //退出登录
    fun offline() {
        // Local state is cleared only in callBackSuccess. A failed request leaves the session
        // intact and just shows the returned message.
        callBackRequest(RetrofitManager.getNewInstance().setCreate(RiderApi::class.java).offline(),this,object :LoadingCallBack(){
            override fun callBackSuccess(responseBeen: ResponseBeen) {
                // Broadcast with data 2 under this action notifies any receiver registered for it
                // that the rider went offline.
                val intent = Intent()
                intent.action = "com.torsavan_rider.offline"
                intent.putExtra("data", 2)
                sendBroadcast(intent)
                // The token and location are reset to empty strings, and the agent, rider and team
                // ids are reset to 0.
                SharedPreferencesUtils.putString("Token","") //token

                SharedPreferencesUtils.putString("latitude","")//纬度
                SharedPreferencesUtils.putString("longitude","")//经度
                SharedPreferencesUtils.putInt("agentId",0)
                SharedPreferencesUtils.putInt("riderId",0)
                SharedPreferencesUtils.putInt("accessTeamId",0)
                // Emptying "rider_info" means later screens that parse it find no rider.
                paramDao.setValue("rider_info", "")

                // The stack is cleared before LoginActivity starts, so Back cannot return to
                // logged-in screens.
                ActivityManager.instance.cleanStackActivity()
                startActivity<LoginActivity> ()
                finish()
            }
            override fun callBackFail(e: Throwable, msg: String) {
                ToastUtil.Toast_ShortUtil(this@SettingActivity,msg)
            }
        },true)
    }
}
