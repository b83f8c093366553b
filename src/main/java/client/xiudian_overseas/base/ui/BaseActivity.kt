/*
 * An abstract base activity that fixes the setup order of every screen built on it and applies the
 * app language to the context before the screen is created. The language logic shares three
 * paramDao keys ("language", "country", "languageSystem"): writeLanguage fills them,
 * attachBaseContext reads "languageSystem", and readLanguage reads the other two.
 * attachBaseContext runs before onCreate, so selectedLanguage is already set when subclasses call
 * isVisiableEnLayout. onCreate inflates the layout, registers with EventBus and ActivityManager,
 * then calls the subclass hooks, and onDestroy undoes the registrations. It also hides the
 * keyboard on taps outside a focused EditText and offers helpers for status bar colour,
 * transparency and fitsSystemWindows.
 */
package client.xiudian_overseas.base.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.text.TextUtils
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import androidx.appcompat.app.AppCompatActivity
import androidx.drawerlayout.widget.DrawerLayout

import client.xiudian_overseas.base.R
import client.torsavan_overseas.base.app.ActivityManager
import client.xiudian_overseas.base.ext.paramDao
import client.xiudian_overseas.base.net.RxApiCancelManager

import com.alibaba.android.arouter.launcher.ARouter
import com.empty.coroutines.languange.LanguageUtil

import java.util.Locale

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

abstract class BaseActivity:AppCompatActivity() {
    private var contentViewGroup: View? = null

    private val country = paramDao.getValue("country")

    /**
     * onCreate calls the hooks in this order: initLayoutView, initViewInstanceState,
     * initIntentData (only for a non-null intent), initView, then initViewAfter.
     */
    abstract fun initIntentData(intent: Intent)//获取传递参数
    abstract fun initLayoutView(): Int       //设置布局文件
    abstract fun initViewInstanceState(savedInstanceState: Bundle?) //设置布局文件实例
    abstract fun initView()                   //初始化视图
    open fun initViewAfter(savedInstanceState: Bundle?) {} //视图初始化后操作


    /**
     * Each call builds a default Configuration and pushes it into the shared Resources before
     * returning them, so default values such as a font scale of 1 replace what the system
     * supplied.
     */
    override fun getResources(): Resources {
        val res = super.getResources()
        val config = Configuration()
        config.setToDefaults()
        res.updateConfiguration(config, res.displayMetrics)
        return res
    }


    /**
     * Overwritten in attachBaseContext, which runs before onCreate, so "zh" is only seen if
     * something reads it earlier.
     */
    protected var selectedLanguage: String = "zh";
    /**
     * Set to true once a language has been found in storage or matched from the system locale. It
     * then picks the stored value over the Chinese fallback.
     */
    protected var languageFlag: Boolean = false

    protected override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so the status bar is white with dark icons before the
        // subclass changes it.
        setTitleBar(R.color.white_ff);
        super.onCreate(savedInstanceState)
        // A window feature has to be requested before setContentView adds content, so this line
        // must stay above the next one.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        // The setContentView overrides below register this activity with EventBus as a side
        // effect.
        setContentView(initLayoutView())
        initViewInstanceState(savedInstanceState)
        // ARouter fills the annotated fields from the intent. This runs after the layout is set
        // and before initIntentData and initView, so those hooks can use the injected values.
        ARouter.getInstance().inject(this)
        // The matching removal happens in onDestroy.
        ActivityManager.getInstance().addActivity(this)

        if (intent != null) {
            initIntentData(intent)
        }
        initView()
        initViewAfter(savedInstanceState)


        val cm = getComponentName()
        Log.e("packageName", " " + cm.getClassName())


        // Only logs the system locale. The values do not feed into the language choice, which
        // happens in attachBaseContext.
        val locale = Locale.getDefault()
            val language = locale.language
            val localeCountry = Locale.getDefault()
            val country = localeCountry.country
            Log.e("系统语言" ,""+"  locale= "+language+"   localeCountry="+country)
    }

    /**
     * Both overloads check isRegistered first, so repeated or mixed setContentView calls register
     * the activity only once.
     */
    @Subscribe
    override fun setContentView(view: View?) {
        super.setContentView(view)
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    @Subscribe
    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Teardown mirrors onCreate: it drops this activity from both ActivityManager lists and
     * unregisters the EventBus subscription made in setContentView.
     */
    protected override fun onDestroy() {
        super.onDestroy()
        RxApiCancelManager.cancelAll()
        ActivityManager.getInstance()        .reMoveActivity(this)
        ActivityManager.getInstance()        .reMoveChildActivity(this)
        EventBus.getDefault().unregister(this)
    }

    /**
     * Returns true for any selected language without "zh". For example "en" gives true, while "zh"
     * and "zh-hant" give false.
     */
    protected fun isVisiableEnLayout(): Boolean {
        return !selectedLanguage.contains("zh")
    }

    /**
     * Same as setTitleBar(colorResId, true): dark status bar icons on the given colour.
     */
    protected fun setTitleBar(colorResId: Int) {
        setTitleBar(colorResId, true)
    }


    /**
     * Does nothing below API 21. isBlack=false sets systemUiVisibility to 0, which also clears any
     * layout or fullscreen flags set earlier.
     */
    protected fun setTitleBar(colorResId: Int, isBlack: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.setStatusBarColor(resources.getColor(colorResId))
            if (isBlack) {
                val decorView = window.getDecorView()
                decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                val decorView = window.getDecorView()
                decorView.systemUiVisibility = 0
            }
        }
    }

    /**
     * Lets the layout extend under a transparent status bar. It replaces all visibility flags, so
     * a light-status-bar flag set earlier is dropped.
     */
    protected fun setTitleBarTRANSPARENT() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = window
            val decorView = window.getDecorView()
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.setStatusBarColor(Color.TRANSPARENT)
        }
    }

    /**
     * Acts only on ACTION_DOWN while a focused view has a window token. The event is always passed
     * to super, so the tap still reaches the view under the finger.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        //点击空白地方收起键盘
        if (ev.action == MotionEvent.ACTION_DOWN && currentFocus != null && currentFocus!!.windowToken != null) {
            val v = currentFocus
            if (isShouldHideKeyboard(v, ev)) {
                val token = v!!.windowToken
                hideKeyboard(token)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its screen
     * rectangle. rawX/rawY match getLocationOnScreen coordinates. Example: an EditText at
     * (100,200) sized 300x50 spans x 100..400 and y 200..250, so a touch at x=450 gives true.
     * Because the comparisons are strict, a touch exactly on an edge also counts as outside.
     */
    private fun isShouldHideKeyboard(v: View?, event: MotionEvent): Boolean {
        if (v != null && v is EditText) {
            val l = intArrayOf(0, 0)
            v.getLocationOnScreen(l)
            //获取输入框当前的location位置
            val left = l[0]
            val top = l[1]
            val bottom = top + v.height
            val right = left + v.width
            return !(event.rawX > left && event.rawX < right
                    && event.rawY > top && event.rawY < bottom)
        }
        return false
    }

    /**
     * 收起键盘
     */
    protected fun hideKeyboard(token: IBinder?) {
        // A null token does nothing.
        if (token != null) {
            val im = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            im.hideSoftInputFromWindow(token, 0)
        }
    }


    /**
     * Checks run in order, so zh+CN comes first and zh+TW is tested only after en and th. Stored
     * "zh" with any other country falls through to "en". Example: language "zh", country "TW"
     * gives "zh-TW".
     */
    protected fun readLanguage(): String {

        val language = paramDao.getValue("language")
        val country = paramDao.getValue("country")

        val retLanguage: String
        if (language.contains("zh") && country.contains("CN")) {
            retLanguage = "zh";
        } else if (language.contains("en")) {
            retLanguage = "en"
        } else if (language.contains("th")) {
            retLanguage = "th"
        } else if (language.contains("zh") && country.contains("TW")) {
            retLanguage = "zh-TW"
        } else if (language.contains("vi")) {
            retLanguage = "vi"
        } else if (language.contains("km")) {
            retLanguage = "km"
        }
        else if (language.contains("ja")) {
            retLanguage = "ja"
        }else if (language.contains("lo")) {
            retLanguage = "lo"
        }
        else {
            retLanguage = "en"
        }
        return retLanguage


    }

    /**
     * Both arguments must match one pair, such as ("TW", "zh_TW"); anything else stores US/en.
     * That pair stores country TW, language zh and languageSystem "zh-hant". attachBaseContext
     * reads languageSystem on the next start.
     */
    protected fun writeLanguage(country: String, language: String) {
        if (language.contains("zh_CN") && country.contains("CN")) {
            paramDao.setValue("country", "CN")
            paramDao.setValue("language", "zh")
            paramDao.setValue("languageSystem", "zh")
        }
        else if (language.contains("th_TH") && country.contains("TH")) {
            paramDao.setValue("country", "TH")
            paramDao.setValue("language", "th")
            paramDao.setValue("languageSystem", "th")
        } else if (language.contains("en_US") && country.contains("US")) {
            paramDao.setValue("country", "US")
            paramDao.setValue("language", "en")
            paramDao.setValue("languageSystem", "en")
        } else if (language.contains("zh_TW") && country.contains("TW")) {
            paramDao.setValue("country", "TW")
            paramDao.setValue("language", "zh")
            paramDao.setValue("languageSystem", "zh-hant")
        }else if (language.contains("vi_VN") && country.contains("VN")) {
            System.out.println("切换为越南语 ");
            paramDao.setValue("country", "VN")
            paramDao.setValue("language", "vi")
            paramDao.setValue("languageSystem", "vi")
        }else if (language.contains("km_KH") && country.contains("KH")) {
            System.out.println("切换为柬埔寨语 ");
            paramDao.setValue("country", "KH")
            paramDao.setValue("language", "km")
            paramDao.setValue("languageSystem", "km")
        } else if (language.contains("ja_JP") && country.contains("JP")) {
            System.out.println("日语 ");
            paramDao.setValue("country", "JP")
            paramDao.setValue("language", "ja")
            paramDao.setValue("languageSystem", "ja")
        }else if (language.contains("lo_LA") && country.contains("LA")) {
            System.out.println("老挝语 ");
            paramDao.setValue("country", "LA")
            paramDao.setValue("language", "lo")
            paramDao.setValue("languageSystem", "lo")
        } else {
            paramDao.setValue("country", "US")
            paramDao.setValue("language", "en")
            paramDao.setValue("languageSystem", "en")
        }
    }

    /**
     * Runs before onCreate. A non-empty stored languageSystem wins; otherwise the language is
     * derived from the system locale and saved, so later activities take the first branch.
     */
    override fun attachBaseContext(newBase: Context?) {
        selectedLanguage = paramDao.getValue("languageSystem")
        if (!TextUtils.isEmpty(selectedLanguage)) {
            languageFlag = true
            // newBase is force-unwrapped here and in both fallback branches below.
            super.attachBaseContext(LanguageUtil.attachBaseContext(newBase!!, selectedLanguage))
        } else {
            var language = Locale.getDefault().language
            var localeCountry = Locale.getDefault().country
            Log.e("系统语言" ,""+"  locale= "+language+"   localeCountry="+localeCountry)

            // The country is checked before the language, so any language with country HK, MO or
            // TW gives traditional Chinese, for example en with HK.
            if (localeCountry.equals("HK")|| localeCountry.equals("MO") ||localeCountry.equals("TW") ){
                languageFlag = true
                writeLanguage("TW", "zh_TW")
            }else{
                // A language with no case here, such as "fr", leaves languageFlag false and stores
                // nothing. Every start then repeats this derivation.
                when (language) {
                    "zh" -> {
                        languageFlag = true
                        writeLanguage("CN", "zh_CN")
                    }
                    "th" -> {
                        languageFlag = true
                        writeLanguage("TH", "th_TH")
                    }
                    "zh-hant" -> {
                        languageFlag = true
                        writeLanguage("TW", "zh_TW")
                    }
                    "en" -> {
                        languageFlag = true
                        writeLanguage("US", "en_US")
                    }
                    "vi" -> {
                        languageFlag = true
                        writeLanguage("VN", "vi_VN")
                    }
                    "km" -> {
                        languageFlag = true
                        writeLanguage("KH", "km_KH")
                    }
                    "ja" -> {
                        languageFlag = true
                        writeLanguage("JP", "ja_JP")
                    }
                    "lo" -> {
                        languageFlag = true
                        writeLanguage("LA", "lo_LA")
                    }
                }
            }

            if (languageFlag) {
                // selectedLanguage still holds the empty stored value; take the one just written.
                selectedLanguage = paramDao.getValue("languageSystem")
                super.attachBaseContext(LanguageUtil.attachBaseContext(newBase!!, selectedLanguage))
            } else {
                // With nothing matched, the context is wrapped with "zh", the language of
                // Locale.SIMPLIFIED_CHINESE, and nothing is saved.
                super.attachBaseContext(LanguageUtil.attachBaseContext(newBase!!, Locale.SIMPLIFIED_CHINESE.language))
            }

        }
    }

    /**
     * 设置状态栏全透明
     *
     * @param type 为2时状态栏字体为默认颜色,否则为黑色
     */
    protected open fun setStatusBarFullTransparent(type: Int) {
        // On API 21+ the translucent flag is cleared first so the transparent statusBarColor
        // applies. On API 19-20 only the translucent flag can be set, and type has no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0及以上
            val window = window
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            val flag = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            if (type == 2) {
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        .or(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            } else {
                window.decorView.systemUiVisibility = flag
                        .or(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
            }
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//4.4及以上
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
    }

    /**
     * Works on any activity passed in, not only this one. On API 21+ the result matches
     * setStatusBarFullTransparent(2).
     */
    open fun transparencyBar(activity: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = activity.getWindow()
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
            window.decorView
                    .systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
    }

    /**
     * 设置半透明效果
     */
    protected open fun setHalfTransparent() {
        // On every API from 19 up this adds FLAG_TRANSLUCENT_STATUS without setting a colour, so
        // the system draws the bar's translucent background. On API 21+ it also lays the content
        // out under the bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = window
            val decorView = window.decorView
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE.or(View
                    .SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
    }

    /**
     * 设置fitSystemWindow
     */
    protected open fun setFitSystemWindow(fitSystemWindow: Boolean) {
        // Caches the first child of android.R.id.content, which is the root of the inflated
        // layout. It must be called after setContentView, or the cast child is null and the !!
        // throws. A later setContentView does not refresh the cache.
        if (contentViewGroup == null) {
            contentViewGroup = (findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0)
        }
        contentViewGroup!!.fitsSystemWindows = fitSystemWindow
    }

    /**
     * 设置DrawerLayout的 fitSystemWindow
     */
    protected open fun setDrawerLayoutFitSystemWindow() {
        // Acts only on API 19 and only when the layout root is a DrawerLayout. Each drawer child
        // gets top padding equal to the status bar height so its content sits below the
        // translucent bar.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            val statusBarHeight = getStatusBarHeight(this)
            if (contentViewGroup == null) {
                contentViewGroup = (findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0)
            }
            if (contentViewGroup is DrawerLayout) {
                val drawerLayout = contentViewGroup as DrawerLayout
                drawerLayout.clipToPadding = true
                drawerLayout.fitsSystemWindows = false
                val childCount = drawerLayout.childCount
                for (i in 0 until childCount) {
                    drawerLayout.getChildAt(i).fitsSystemWindows = false
                    drawerLayout.getChildAt(i).setPadding(0, statusBarHeight, 0, 0)
                }
            }
        }
    }

    /**
     * 获取状态栏高度
     */
    private fun getStatusBarHeight(context: Context): Int {
        //获取status_bar_height资源的ID
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        //根据资源ID获取响应的尺寸值
        return context.resources.getDimensionPixelSize(resourceId)
    }
}
