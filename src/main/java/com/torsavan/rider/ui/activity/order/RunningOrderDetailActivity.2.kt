package com.torsavan.rider.ui.activity.order

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import client.xiudian_overseas.base.ui.activity.BaseMvpActivity
import client.torsavan_overseas.base.util.ToastUtil
import client.xiudian_overseas.base.widget.NavigationBarView
import com.amap.api.maps.MapView
import com.bumptech.glide.Glide
import com.makeramen.roundedimageview.RoundedImageView
import com.torsavan.rider.R
import com.torsavan.rider.bean.OrderDetailBean
import com.torsavan.rider.bean.http.OrderOperationBean
import com.torsavan.rider.map.IInitMap
import com.torsavan.rider.mvp.order.running.RunningOrderDetailPresenter
import com.torsavan.rider.mvp.order.running.RunningOrderDetailView
import com.torsavan.rider.tool.MImageCaptureManager
import com.torsavan.rider.tool.SharedPreferencesUtils
import com.torsavan.rider.tool.Util

import java.io.File
import java.io.IOException
import java.util.UUID

import org.jetbrains.anko.internals.AnkoInternals

class RunningOrderDetailActivity : BaseMvpActivity<RunningOrderDetailView, RunningOrderDetailPresenter>(),
    IInitMap, RunningOrderDetailView {

    //输入参数 订单id
    private var orderId: String = ""

    //是否需要拍摄到货照片
    private var isNeedTakePhoto: Int = 0


    //订单信息
    var orderDetailBean: OrderDetailBean? = null

    //拍摄照片的本地存放位置
    private var mImagePath: String = ""
    private var mImageName: String = ""
    private var captureManager: MImageCaptureManager? = null

    //动态权限赋值权限列表
    private val REQUEST_PERMISSION_CODE = 1
    /**
     * The permission check and the permission request both use this whole list.
     */
    private val permissionArray = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION
    )

    /**
     * Sent back to the caller in the back button result.
     */
    private var isOperation: Boolean = false//已进行操作

    /**
     * Sent back to the caller in the back button result, together with isOperation.
     */
    private var step: Int = 0

    /**
     * "2" marks a photo taken at the sending location, "1" a photo taken on arrival.
     */
    private var uploadType: String? = null

    override fun initView() {

        Util.logUtil("initView")
        mMapView = findViewById<MapView>(R.id.running_order_detail_map)

        findViewById<NavigationBarView>(R.id.running_order_detail_title_bar).findViewById<ImageView>(R.id.ivBack)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    var bundle = Bundle()
                    bundle?.putBoolean("isOperation", isOperation)
                    bundle?.putInt("step", step)
                    val intent = Intent()
                    intent.putExtras(bundle)
                    // Returns isOperation and step to the caller under result code 100 before
                    // closing.
                    setResult(100, intent)
                    finish()
                }
            })

        //获取发货位置照片
        findViewById<LinearLayout>(R.id.running_order_detail_send_take_photo).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(p0: View?) {

                // All four permissions must be granted, including both location ones, not just
                // camera and storage. If any is missing, this tap only asks for permissions, and
                // the user has to tap again after granting.
                if (checkPermission()) {
                    takePhoto()
                    // Set after the camera launches. The result comes back later through
                    // onActivityResult, so the value is already in place by then.
                    uploadType = "2"
                } else {
                    requestPermissions()
                }
            }
        })

        //获取收货位置照片
        findViewById<LinearLayout>(R.id.running_order_detail_arrive_take_photo).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(p0: View?) {
                if (checkPermission()) {
                    takePhoto()
                    uploadType = "1"
                } else {
                    requestPermissions()
                }
            }
        })

        //点击大图到货照片
        findViewById<RoundedImageView>(R.id.running_order_detail_arrive_picture).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(p0: View?) {
                // A null or empty URL skips the preview.
                if (orderDetailBean?.getTakeImgUrl() != null && orderDetailBean?.getTakeImgUrl()!!.length > 0) {
                    bigImageLoader(orderDetailBean?.getTakeImgUrl().toString())
                }
            }
        })


        //点击删除到货照片
        findViewById<ImageView>(R.id.running_order_detail_arrive_picture_delete).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(p0: View?) {
                //到货照片
                findViewById<RoundedImageView>(R.id.running_order_detail_arrive_picture).visibility = View.GONE
                // Only view visibility changes. orderDetailBean and any uploaded image stay as
                // they are, and the capture button is shown again.
                findViewById<ImageView>(R.id.running_order_detail_arrive_picture_delete).visibility = View.GONE
                findViewById<LinearLayout>(R.id.running_order_detail_arrive_take_photo).visibility = View.VISIBLE

            }
        })

        //点击大图发货照片
        findViewById<RoundedImageView>(R.id.running_order_detail_send_picture).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(p0: View?) {
                if (orderDetailBean?.getArriveImgUrl() != null && orderDetailBean?.getArriveImgUrl()!!.length > 0) {
                    bigImageLoader(orderDetailBean?.getArriveImgUrl().toString())
                }
            }
        })

        //点击删除发货照片
        findViewById<ImageView>(R.id.running_order_detail_send_picture_delete).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(p0: View?) {
                //取货照片
                findViewById<RoundedImageView>(R.id.running_order_detail_send_picture).visibility = View.GONE
                findViewById<ImageView>(R.id.running_order_detail_send_picture_delete).visibility = View.GONE
                findViewById<LinearLayout>(R.id.running_order_detail_send_take_photo).visibility = View.VISIBLE
            }
        })


        //异常上报
        findViewById<LinearLayout>(R.id.running_order_detail_abnormal_report).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(p0: View?) {
                // Abnormal reporting needs the order id passed in the launch intent.
                if (orderId.isEmpty()) {
                    ToastUtil.Toast_ShortUtil(this@RunningOrderDetailActivity, "获取订单信息失败，无法上报")
                    return
                }

                //跳转到异常上报页面
                AnkoInternals.internalStartActivity(
                    this@RunningOrderDetailActivity,
                    AbnormalReportActivity::class.java, arrayOf<Pair<String, Any?>>(Pair("data", orderId))
                )
            }
        })

        //抢单
        findViewById<Button>(R.id.running_order_detail_grabbing_orders).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(p0: View?) {


                if (orderDetailBean == null) {
                    return
                }
                var skOrderId = orderDetailBean?.getSkOrderId().toString()

                var orderOperation = "1" //  1为抢单

                //获取当前骑手位置信息
                var riderLatitude = SharedPreferencesUtils.getString("latitude")
                var riderLongitude = SharedPreferencesUtils.getString("longitude")

                var bean = OrderOperationBean(
                    orderOperation = orderOperation,

                    skOrderId = skOrderId,
                    riderLatitude = riderLatitude,
                    riderLongitude = riderLongitude
                )
                Util.logUtil("bean=" + bean.toString())
                presenter.receiveOrderP(this@RunningOrderDetailActivity, bean)
            }
        })

        //放弃
        findViewById<Button>(R.id.running_order_detail_give_up).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {

                if (orderDetailBean == null) {
                    return
                }
                Util.logUtil("orderDetailBean?.flowStatus=" + orderDetailBean?.flowStatus)
                // A null status returns without any message to the rider.
                if (orderDetailBean?.flowStatus == null) {
                    return
                }


                // Only flow status "4" (waiting for pickup) and "5" (picked up) can be given up.
                // Both send operation "6". Any other status shows a toast.
                when (orderDetailBean?.flowStatus) {
                    "4" -> {
                        //准备取货 放弃订单
                        val alert = SetAlertDialog(this@RunningOrderDetailActivity, "确认放弃订单吗？")
                            .setTitleText("提示")
                            .setConfirmText("确定")
                            .setCancelText("取消")

                        alert.showCancelButton(true)
                            .setConfirmClickListener(object : SetAlertDialog.OnSweetClickListener {
                                override fun onClick(sweetAlertDialog: SetAlertDialog?) {

                                    //获取订单id
                                    var skOrderId = orderDetailBean?.getSkOrderId().toString()
                                    //当前配送员ID
                                    var riderId = ""


                                    var orderOperation = "6"


                                    var bean = OrderOperationBean(
                                        orderOperation = orderOperation,
                                        skOrderId = skOrderId,
                                        riderId = riderId
                                    )

                                    presenter.giveUpOrderP(this@RunningOrderDetailActivity, bean)


                                    // Closes the dialog as soon as the request is started. The
                                    // response is not waited for here.
                                    alert.dismissWithAnimation()
                                }
                            })
                            .setCancelClickListener(object : SetAlertDialog.OnSweetClickListener {
                                override fun onClick(sweetAlertDialog: SetAlertDialog?) {
                                    alert.dismiss()
                                }
                            })
                        alert.show()

                    }
                    "5" -> {


                        //已取货，准备配送


                        val alert = SetAlertDialog(
                            this@RunningOrderDetailActivity,
                            "确认放弃配送吗？"
                        )
                            .setTitleText("提示")
                            .setConfirmText("确定")
                            .setCancelText("取消")

                        alert.showCancelButton(true)
                            .setConfirmClickListener(object : SetAlertDialog.OnSweetClickListener {
                                override fun onClick(sweetAlertDialog: SetAlertDialog?) {

                                    //获取订单id
                                    var skOrderId = orderDetailBean?.getSkOrderId().toString()
                                    //当前配送员ID
                                    var riderId = ""


                                    var orderOperation = "6"


                                    var bean = OrderOperationBean(
                                        orderOperation = orderOperation,
                                        skOrderId = skOrderId,
                                        riderId = riderId
                                    )

                                    presenter.giveUpOrderP(this@RunningOrderDetailActivity, bean)

                                    alert.dismissWithAnimation()
                                }
                            })
                            .setCancelClickListener(object : SetAlertDialog.OnSweetClickListener {
                                override fun onClick(sweetAlertDialog: SetAlertDialog?) {
                                    alert.dismiss()
                                }
                            })
                        alert.show()


                    }
                    else -> {
                        // Covers every status other than "4" and "5", apart from null, which
                        // already returned above.
                        ToastUtil.Toast_ShortUtil(this@RunningOrderDetailActivity, "该订单状态无法进行该操作")
                    }
                }
            }
        })

        //放弃取货
        findViewById<Button>(R.id.running_order_detail_send_give_up).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                if (orderDetailBean == null) {
                    return
                }
                val alert = SetAlertDialog(this@RunningOrderDetailActivity, "确认放弃取货吗")
                    .setTitleText("提示")
                    .setConfirmText("确定")
                    .setCancelText("取消")

                alert.showCancelButton(true)
                    .setConfirmClickListener(object : SetAlertDialog.OnSweetClickListener {
                        override fun onClick(sweetAlertDialog: SetAlertDialog?) {

                            //获取订单id
                            var skOrderId = orderDetailBean?.getSkOrderId().toString()
                            //当前配送员ID
                            var riderId = ""


                            // This give-up also goes through giveUpOrderP, but it sends operation
                            // "1".
                            var orderOperation = "1"


                            var bean = OrderOperationBean(
                                orderOperation = orderOperation,
                                skOrderId = skOrderId,
                                riderId = riderId
                            )

                            presenter.giveUpOrderP(this@RunningOrderDetailActivity, bean)

                            alert.dismissWithAnimation()
                        }
                    })
                    .setCancelClickListener(object : SetAlertDialog.OnSweetClickListener {
                        override fun onClick(sweetAlertDialog: SetAlertDialog?) {
                            alert.dismiss()
                        }
                    })
                alert.show()
            }
        })


        //已到达
        findViewById<Button>(R.id.running_order_detail_have_arrive).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                if (orderDetailBean == null) {
                    return
                }


                //获取订单id
                var skOrderId = orderDetailBean?.getSkOrderId().toString()

                var orderOperation = "2" // 2为到货

                //获取当前骑手位置信息
                var riderLatitude = SharedPreferencesUtils.getString("latitude")
                var riderLongitude = SharedPreferencesUtils.getString("longitude")

                var bean = OrderOperationBean(
                    orderOperation = orderOperation,
                    skOrderId = skOrderId,
                    riderLatitude = riderLatitude,
                    riderLongitude = riderLongitude

                )
                Util.logUtil("bean=" + bean.toString())
                presenter.arriveOrderP(this@RunningOrderDetailActivity, bean)
            }
        })

        //完成
        findViewById<Button>(R.id.running_order_detail_complete).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                if (orderDetailBean == null) {
                    return
                }

                val alert = SetAlertDialog(this@RunningOrderDetailActivity, "确认完成订单吗")
                    .setTitleText("提示")
                    .setConfirmText("确定")
                    .setCancelText("取消")

                var needTakePicture = isNeedTakePhoto
                Util.logUtil("needTakePicture=$needTakePicture")
                Util.logUtil("isNeedTakePhoto=$isNeedTakePhoto")

                // With 0 (also the default when the extra is absent), the rider confirms in a
                // dialog first. Any other value sends the delivered operation "3" right away, with
                // no dialog.
                when (needTakePicture) {
                    0 -> {
                        alert.showCancelButton(true)
                            .setConfirmClickListener(object : SetAlertDialog.OnSweetClickListener {
                                override fun onClick(sweetAlertDialog: SetAlertDialog?) {

                                    //获取订单id
                                    var skOrderId = orderDetailBean?.getSkOrderId().toString()
                                    var orderOperation = "3" // 3为送达

                                    //获取当前骑手位置信息
                                    var riderLatitude = SharedPreferencesUtils.getString("latitude")
                                    var riderLongitude = SharedPreferencesUtils.getString("longitude")
                                    var bean = OrderOperationBean(
                                        orderOperation = orderOperation,
                                        skOrderId = skOrderId,
                                        riderLatitude = riderLatitude,
                                        riderLongitude = riderLongitude
                                    )
                                    Util.logUtil("bean=" + bean.toString())
                                    presenter.deliverOrderP(this@RunningOrderDetailActivity, bean)

                                    alert.dismissWithAnimation()
                                }
                            })
                            .setCancelClickListener(object : SetAlertDialog.OnSweetClickListener {
                                override fun onClick(sweetAlertDialog: SetAlertDialog?) {
                                    alert.dismiss()
                                }
                            })
                        alert.show()
                    }

                    else -> {
                        //获取订单id
                        var skOrderId = orderDetailBean?.getSkOrderId().toString()
                        var orderOperation = "3" // 3为送达
                        //获取当前骑手位置信息
                        var riderLatitude = SharedPreferencesUtils.getString("latitude")
                        var riderLongitude = SharedPreferencesUtils.getString("longitude")

                        var bean = OrderOperationBean(
                            orderOperation = orderOperation,
                            skOrderId = skOrderId,
                            riderLatitude = riderLatitude,
                            riderLongitude = riderLongitude
                        )
                        Util.logUtil("bean=" + bean.toString())
                        presenter.deliverOrderP(this@RunningOrderDetailActivity, bean)
                    }
                }

            }
        })

        //开始配送
        findViewById<Button>(R.id.running_order_detail_start_send).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                if (orderDetailBean == null) {
                    return
                }

                //获取订单id
                var skOrderId = orderDetailBean?.getSkOrderId().toString()

                // Start delivery sends operation "3", the same value as completing, but through
                // startSendOrderP.
                var orderOperation = "3"


                //获取当前骑手位置信息
                var riderLatitude = SharedPreferencesUtils.getString("latitude")
                var riderLongitude = SharedPreferencesUtils.getString("longitude")

                var bean = OrderOperationBean(
                    orderOperation = orderOperation,
                    skOrderId = skOrderId,
                    riderLatitude = riderLatitude,
                    riderLongitude = riderLongitude
                )
                Util.logUtil("bean=" + bean.toString())
                presenter.startSendOrderP(this@RunningOrderDetailActivity, bean)
            }
        })


        //联系商家
        findViewById<LinearLayout>(R.id.running_order_detail_contact_mailer).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(p0: View?) {
                if (orderDetailBean == null) {
                    return
                }
                var phone = orderDetailBean?.getSmallPhone().toString()

                callPhone(phone)
            }
        })


        //联系用户
        findViewById<LinearLayout>(R.id.running_order_detail_contact_receiver).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(p0: View?) {
                if (orderDetailBean == null) {
                    return
                }
                var phone = orderDetailBean?.getToPhone().toString()
                callPhone(phone)
            }
        })

        //联系平台
        findViewById<Button>(R.id.running_order_detail_contact_bt).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(p0: View?) {
                Util.logUtil("orderDetailBean?.helpCallStart=" + orderDetailBean?.customerPhoneList.toString())

                // A null bean, a null list or an empty list all show the same toast and return.
                if (orderDetailBean == null || orderDetailBean?.customerPhoneList == null || orderDetailBean?.customerPhoneList.isNullOrEmpty()) {
                    ToastUtil.Toast_ShortUtil(this@RunningOrderDetailActivity, "当前无法联系客服")
                    return
                }
                var bean1 = orderDetailBean?.customerPhoneList
                // Dials the first entry with a non-empty phone and stops. If every entry is empty,
                // nothing is dialed.
                for (item: CustomerService? in bean1!!) {
                    if (item?.customerPhone!!.isNotEmpty()) {
                        callPhone(item?.customerPhone!!)
                        break
                    }
                }
            }
        })


        //帮助发件人联系收件人
        findViewById<LinearLayout>(R.id.running_order_detail_help_user_call_ll).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(p0: View?) {
                Util.logUtil("orderDetailBean?.helpCallStart=" + orderDetailBean?.helpCallStart.toString())
                if (orderDetailBean?.helpCallStart == null) {
                    ToastUtil.Toast_ShortUtil(this@RunningOrderDetailActivity, "当前无法联系用户")
                    return
                }
                // helpCallStart is compared as text. "1" reports userType "4" (contact now). Any
                // other non-null value reports userType "5" (already contacted).
                if (orderDetailBean?.helpCallStart.toString().equals("1")) {
                    SetAlertDialog(this@RunningOrderDetailActivity, SetAlertDialog.ERROR_TYPE)
                        .setTitleText("立即联系买家")
                        .setContentText("请在3分钟内联系买家，并更新订单状态")
                        .setConfirmText("立即联系")
                        .setCancelText("暂不联系")
                        .showCancelButton(true)
                        .setCancelClickListener({ sDialog ->
                            sDialog.cancel()

                        })
                        .setConfirmClickListener { sDialog ->
                            sDialog.dismissWithAnimation()

                            //上报帮助发件人联系收件人
                            var bean = UpDataLocationBean(
                                userType = "4",
                                orderId = orderId
                            )
                            // The report is sent only after confirming. Cancelling closes the
                            // dialog and sends nothing.
                            presenter.asleepRiderP(this@RunningOrderDetailActivity, bean)
                        }
                        .show()
                } else {
                    SetAlertDialog(this@RunningOrderDetailActivity, SetAlertDialog.ERROR_TYPE)
                        .setTitleText("已联系买家")
                        .setContentText("请3分钟内联系买家，点击“已联系”会上报平台并记录")
                        .setConfirmText("已联系")
                        .setCancelText("继续联系")
                        .showCancelButton(true)
                        .setCancelClickListener({ sDialog ->
                            sDialog.cancel()

                        })
                        .setConfirmClickListener { sDialog ->
                            sDialog.dismissWithAnimation()

                            //上报帮助发件人联系收件人
                            var bean = UpDataLocationBean(
                                userType = "5",
                                orderId = orderId
                            )
                            presenter.asleepRiderP(this@RunningOrderDetailActivity, bean)
                        }
                        .show()
                }
            }
        })

    }


    /**
     * 拍照
     */
    private fun takePhoto() {

        var intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // This must run before building the URI, because it sets both mImagePath and mImageName.
        createFile()
        // The authority must equal the FileProvider authority declared for this package,
        // packageName plus ".provider", or getUriForFile throws. The file is mImagePath +
        // mImageName, which only works because the path ends with "/".
        var uri = FileProvider.getUriForFile(this, this.packageName + ".provider",  File(mImagePath + mImageName))

        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
        startActivityForResult(intent, 100)
    }

    private fun createFile() {

        // The trailing slash lets the file name be appended directly.
        mImagePath = externalCacheDir?.path + "/rider/"

        Util.logUtil("mImagePath=" + mImagePath)
        val f = File(mImagePath)
        if (!f.exists()) {
            val res = f.mkdirs()
            Util.logUtil(" f.mkdir()=" + res)
        }
        Util.logUtil("f=" + f.exists())
        // A fresh UUID name on every capture, so a new photo never overwrites an earlier one in
        // the same folder.
        mImageName = UUID.randomUUID().toString() + ".jpg"
    }

    /**
     * 判断权限拍照权限是否开启
     */
    private fun checkPermission(): Boolean {
        for (permission in permissionArray) {
            // Checks through PackageManager for this package and stops at the first denied
            // permission.
            if (PackageManager.PERMISSION_DENIED == this.getPackageManager().checkPermission(
                    permission,
                    packageName
                )
            ) {
                return false
            }
        }
        return true
    }

    /**
     * 请求动态权限
     */
    private fun requestPermissions(vararg permissions: String) {
        // Asks for the whole array again if even one permission is missing. Nothing is requested
        // when all are granted.
        if (lacksPermissions()) {
            ActivityCompat.requestPermissions(this, permissionArray, REQUEST_PERMISSION_CODE)
        }
    }

    private fun lacksPermissions(): Boolean {
        for (permission in permissionArray) {
            if (lacksPermission(permission)) {
                return true
            }
        }
        return false
    }

    private fun lacksPermission(permission: String): Boolean {
        return ContextCompat.checkSelfPermission(this@RunningOrderDetailActivity, permission) == PackageManager.PERMISSION_DENIED
    }


    private fun openCamera(requestCode: Int) {
        try {
            // Created once on first use and reused for later captures.
            if (captureManager == null) {
                captureManager = MImageCaptureManager(this)
            }
            startActivityForResult(captureManager?.dispatchTakePictureIntent(), requestCode)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }


    override fun initViewAfter(savedInstanceState: Bundle?) {
        super.initViewAfter(savedInstanceState)
        // The map must get the saved state in onCreate before initMap configures it. 17F is the
        // zoom level passed to initMap.
        mMapView?.onCreate(savedInstanceState)
        initMap(this, 17F)
    }

    override fun initIntentData(intent: Intent) {

        // A missing id becomes "". The detail request is still made with it, and the abnormal
        // report button refuses an empty id.
        orderId = intent.getStringExtra("id") ?: ""
        // A missing extra gives 0, which selects the confirmation path in the complete button.
        isNeedTakePhoto = intent.getIntExtra("isNeedTakePhoto", 0)
        presenter.getOrderDetailP(this, orderId)


    }

    override fun onDestroy() {
        super.onDestroy()
        // The map and location are released after the base class has been destroyed.
        mMapView?.onDestroy()
        destroyLocation()
    }

    override fun onResume() {
        super.onResume()
        //在activity执行onResume时必须调用mMapView. onResume ()
        mMapView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        //在activity执行onPause时必须调用mMapView. onPause ()
        mMapView?.onPause()
    }

    override fun initViewInstanceState(savedInstanceState: Bundle?) {
        super.initViewInstanceState(savedInstanceState)
        //在activity执行onSaveInstanceState时执行mMapView. onSaveInstanceState (outState)，保存地图当前的状态
        mMapView?.onSaveInstanceState(savedInstanceState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Util.logUtil("data=" + resultCode)
        Util.logUtil("data1=" + requestCode)
        if (resultCode == RESULT_OK) {
            // 100 is the request code takePhoto uses. openCamera uses whatever code its caller
            // passes.
            if (requestCode == 100) {
                // Uploads the file the camera was told to write, so mImagePath and mImageName must
                // still hold the values set by the last takePhoto call.
                presenter?.uploadImgToOssP(this, mImagePath + mImageName)
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     *
     * 大图展示
     */
    private fun bigImageLoader(imgUrl: String) {
        val dialog = Dialog(this)
        // The root of guide_image must be an ImageView, or this cast throws ClassCastException.
        val view = LayoutInflater.from(this).inflate(R.layout.guide_image, null) as ImageView
        view.scaleType = ImageView.ScaleType.FIT_CENTER
        Glide.with(this).load(imgUrl).into(view)
        dialog.setContentView(view)
        // Full-screen window with a transparent background, so only the image is visible.
        dialog.window!!.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.show()
        // Tapping the image closes the preview.
        view.setOnClickListener({ dialog.dismiss() })
    }

}
