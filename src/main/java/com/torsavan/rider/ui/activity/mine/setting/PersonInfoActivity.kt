/*
 * Shows the rider's profile from the rider JSON cached under "rider_info", and lets a rider who
 * has not yet bound WeChat bind it from the nickname or avatar row. A tap sends a WeChat
 * authorization request. The resulting code arrives as an EventBus event and drives a presenter
 * chain: code to access token, token to WeChat user info, save the binding, then re-fetch rider
 * info. Each presenter step answers through the matching view callback, which starts the next
 * step. The riderInfoBean field and the "rider_info" cache entry are the shared state that this
 * chain updates.
 */
package com.torsavan.rider.ui.activity.mine.setting

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import client.torsavan_overseas.base.app.BaseApplication
import client.xiudian_overseas.base.ext.paramDao
import client.xiudian_overseas.base.ui.activity.BaseMvpActivity
import client.torsavan_overseas.base.util.ToastUtil

import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.makeramen.roundedimageview.RoundedImageView
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.torsavan.rider.R
import com.torsavan.rider.bean.RiderInfoBean
import com.torsavan.rider.bean.WechatInfoBean
import com.torsavan.rider.bean.WxAccessTokenBean
import com.torsavan.rider.bean.eventbus.WxCodeEventBean
import com.torsavan.rider.mvp.person.PersonPresenter
import com.torsavan.rider.mvp.person.PersonView

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PersonInfoActivity : BaseMvpActivity<PersonView, PersonPresenter>(), View.OnClickListener ,PersonView{
    override fun initIntentData(intent: Intent) {

    }

    /**
     * Set in initView and replaced in getRiderInfoV; onClick reads it to decide whether to start
     * authorization, so it stays null, and taps do nothing, when the cache holds no parsable
     * rider.
     */
    private var riderInfoBean: RiderInfoBean? = null

    override fun initView() {
        findViewById<RelativeLayout>(R.id.person_info_nick_auth_rl).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.mine_fragment_icon_ll).setOnClickListener(this)

        // Same cache key that getRiderInfoV rewrites and SettingActivity's logout empties.
        riderInfoBean = JSON.parseObject<RiderInfoBean>(paramDao.getValue("rider_info"), RiderInfoBean::class.java) //骑手信息

        if (null != riderInfoBean) {
            findViewById<TextView>(R.id.person_info_real_name).text = riderInfoBean?.riderName
            findViewById<TextView>(R.id.person_info_mobile).text = riderInfoBean?.riderPhone
            findViewById<TextView>(R.id.person_info_urgent_mobile).text = riderInfoBean?.riderConcatPhone
            // Only the string "1" gets the first gender label; any other value, including null,
            // gets the second.
            if(riderInfoBean?.gender =="1"){
                findViewById<TextView>(R.id.person_info_gender).text = "男"
            }else{
                findViewById<TextView>(R.id.person_info_gender).text = "女"
            }

            // When already bound, the arrows are hidden and the nickname replaces the binding
            // prompt, matching onClick, which ignores taps in this state.
            if (riderInfoBean?.bindWechat == true) {
                findViewById<ImageView>(R.id.person_info_icon_right).visibility= View.GONE
                findViewById<ImageView>(R.id.person_info_name_right_icon).visibility= View.GONE
                findViewById<TextView>(R.id.person_info_nick_auth).text = riderInfoBean?.wechatNickName
                findViewById<TextView>(R.id.person_info_nick_auth).setTextColor(Color.parseColor("#444444"))
            }
            // The avatar is loaded only for a non-empty URL; otherwise the layout's default image
            // stays.
            if(riderInfoBean?.imgUrl != null && riderInfoBean?.imgUrl!!.isNotEmpty()){
                Glide.with(this).load(riderInfoBean?.imgUrl)
                    .into(findViewById<RoundedImageView>(R.id.mine_fragment_icon))
            }
            // professionType 1 maps to the full-time label; every other value, including null,
            // maps to part-time.
            if(riderInfoBean?.professionType==1){
                findViewById<TextView>(R.id.person_info_duty).text = "全职"
            }else{
                findViewById<TextView>(R.id.person_info_duty).text = "兼职"
            }
        }
    }


    override fun initLayoutView(): Int {
        return R.layout.activity_person_info
    }


    override fun createPresenter(): PersonPresenter {
        return PersonPresenter()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mine_fragment_icon_ll, R.id.person_info_nick_auth_rl -> {
                // Requires bindWechat to be exactly false, so a null bindWechat also skips
                // authorization.
                if (null != riderInfoBean && riderInfoBean?.bindWechat == false) {
                    val req = SendAuth.Req()
                    // The userinfo scope is needed because the chain later fetches the WeChat
                    // profile with the token.
                    req.scope = "snsapi_userinfo"
                    req.state = "wechat_sdk_xiu_dian_rider"
                    BaseApplication.instance.api?.sendReq(req)
                }
            }
            else -> {
            }
        }
    }

    /**
     * MAIN thread mode makes the presenter call start on the UI thread; a null code is passed on
     * as an empty string.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getWxAuthCode(event: WxCodeEventBean) {
        presenter.getAccessTokenP(
            this, "YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET", event.code?:"",
            "authorization_code")
    }

    /**
     * Only a non-empty token continues to the user-info step; a null or empty token ends the chain
     * with a toast.
     */
    override fun getAccessTokenV(bean: WxAccessTokenBean) {
        if(bean.access_token?.isNotEmpty() == true){
            presenter.getUserInfoP(this@PersonInfoActivity, bean.access_token?:"", bean.openid?:"")
        }else{
            ToastUtil.Toast_ShortUtil(this@PersonInfoActivity, "获取微信Token失败")
        }
    }

    override fun getUserWechatInfoV(bean: WechatInfoBean) {
        presenter.saveRiderWechatP(this@PersonInfoActivity, bean)
    }

    /**
     * Re-fetching rider info after saving lets the screen show the server's stored nickname and
     * avatar, not the WeChat values just sent.
     */
    override fun saveRiderWechatV() {
        ToastUtil.Toast_ShortUtil(this, "绑定微信成功")
        presenter.getRiderInfoP(this@PersonInfoActivity)
    }

    /**
     * Updating both the field and the cache makes later taps see the bound state and keeps other
     * readers of "rider_info" current; unlike initView, imgUrl is loaded here without an emptiness
     * check.
     */
    override fun getRiderInfoV(bean: RiderInfoBean) {
        riderInfoBean = bean
        paramDao.setValue("rider_info", JSON.toJSONString(bean))
        findViewById<TextView>(R.id.person_info_nick_auth).text = bean.wechatNickName
        findViewById<TextView>(R.id.person_info_nick_auth).setTextColor(resources.getColor(R.color.text_color_444444))
        findViewById<ImageView>(R.id.person_info_name_right_icon).visibility= View.GONE
        findViewById<ImageView>(R.id.person_info_icon_right).visibility= View.GONE
        Glide.with(this).load(bean.imgUrl).into(findViewById<RoundedImageView>(R.id.mine_fragment_icon))
    }
}
