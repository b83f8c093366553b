package com.torsavan.rider.ui.activity.order

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import client.torsavan_overseas.base.been.ResponseBeen
import client.xiudian_overseas.base.ui.activity.BaseMvpActivity
import client.torsavan_overseas.base.util.ToastUtil
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.services.core.PoiItem
import com.amap.api.services.core.SuggestionCity
import com.bumptech.glide.Glide
import com.torsavan.provider.ui.DialogManagerUtils
import com.torsavan.rider.R
import com.torsavan.rider.bean.OrderDetailBean
import com.torsavan.rider.bean.http.OrderImgBean
import com.torsavan.rider.bean.http.OrderOperationBean
import com.torsavan.rider.map.IInitMap
import com.torsavan.rider.mvp.order.running.RunningOrderDetailPresenter
import com.torsavan.rider.mvp.order.running.RunningOrderDetailView
import com.torsavan.rider.tool.MapNaviUtils
import com.torsavan.rider.tool.SharedPreferencesUtils
import com.torsavan.rider.tool.Util
import com.torsavan.rider.ui.dialog.ChoiceNavigationDialog
import kotlinx.android.synthetic.main.activity_running_order_detail.*

class RunningOrderDetailActivity : BaseMvpActivity<RunningOrderDetailView, RunningOrderDetailPresenter>(), IInitMap,
    RunningOrderDetailView {

    /** 是否有操作(接单、送达、完成等)，在关闭界面时给列表返回数据来刷新列表 */
    private var isOperation = false
    /** 当前步骤(接单或到达后为1,开始配送或送达后为2) */
    private var step = 0
    /** 当前订单Id */
    private var orderId: String? = null
    /** 是取货照片还是已完成照片标识(1表示取货照片,2表示完成照片) */
    private var uploadType: String? = null
    /** 当前订单详情 */
    private var orderDetailBean: OrderDetailBean? = null

    override fun initLayoutView(): Int = R.layout.activity_running_order_detail

    override fun getPoiItemList(poiItems: MutableList<PoiItem>, suggestionCities: MutableList<SuggestionCity>) {}

    /**
     * 选择导航弹窗
     */
    private fun showChoiceNavigationDialog(lat: String, lng: String, name: String) {
        val choiceNavigationDialog = ChoiceNavigationDialog(this)
        choiceNavigationDialog.gaodeOnClick {
            if (MapNaviUtils.isGdMapInstalled(this)) {
                MapNaviUtils.openGaoDeNavi(this, 0.00, 0.00, null, lat.toDouble(), lng.toDouble(), name)
            } else {
                ToastUtil.Toast_ShortUtil(this, "请先安装高德地图")
            }
        }
        choiceNavigationDialog.baiduOnClick {
            if (MapNaviUtils.isBaiduMapInstalled(this)) {
                MapNaviUtils.openBaiDuNavi(this, 0.00, 0.00, null, lat.toDouble(), lng.toDouble(), name)
            } else {
                ToastUtil.Toast_ShortUtil(this, "请先安装百度地图")
            }
        }
        choiceNavigationDialog.tencentOnClick {
            if (MapNaviUtils.isTencentMapInstalled(this)) {
                MapNaviUtils.openTencentMap(this, lat.toDouble(), lng.toDouble(), name)
            } else {
                ToastUtil.Toast_ShortUtil(this, "请先安装腾讯地图")
            }
        }
        choiceNavigationDialog.show()
    }

    /**
     * 根据两点间距离计算地图缩放级别
     * @param latLng1 点1坐标
     * @param latLng2 点2坐标
     */
    private fun getZoomFloat(latLng1: LatLng, latLng2: LatLng): Float {
        var resultFloat: Float
        val distance = AMapUtils.calculateLineDistance(latLng1, latLng2) //获得两点间距离(米)
        Util.logUtil("distance=$distance")
        when {
            distance <= 1000 -> { //1公里以内
                resultFloat = 16f
            }
            distance <= 2500 -> { //2.5公里以内
                resultFloat = 15f
            }
            distance <= 3000 -> { //3公里以内
                resultFloat = 14f
            }
            distance <= 4000 -> { //4公里以内
                resultFloat = 13.5f
            }
            distance <= 5000 -> { //5公里以内
                resultFloat = 13f
            }
            else -> { //5公里以上
                resultFloat = 12f
            }
        }
        return resultFloat
    }

    override fun onCameraChangeFinish(cameraPosition: CameraPosition?) {
    }

    override fun onLocationChangedSuccess() {
    }

    /**
     * 放弃订单
     */
    override fun giveUpOrderV(responseBeen: ResponseBeen) {
        // The "3005" subCode is checked whatever the code is, but only after success ("1000") has
        // been ruled out.
        if (responseBeen.code == "1000") { //操作成功
            isOperation = true
            ToastUtil.Toast_ShortUtil(this, "订单已放弃")
            presenter.getOrderDetailP(this, orderId) //刷新订单信息
        } else if (responseBeen.subCode == "3005") { //余额不足
            DialogManagerUtils.getInstance().showTipContentOnePop(this, "您的账户余额已欠费,无法再放弃该订单!", {
            }, "提示", "知道了")
        } else { //请求失败
            ToastUtil.Toast_ShortUtil(this, responseBeen.msg.toString())
        }
    }

    /**
     * 到达(更新订单为取货模式)
     */
    override fun arriveOrderV(responseBeen: ResponseBeen) {
        if (responseBeen.code == "1000") { //操作成功
            step = 1
            isOperation = true
            presenter.getOrderDetailP(this, orderId) //刷新订单信息
            ToastUtil.Toast_ShortUtil(this, "到达成功")
        } else if (responseBeen.code == "1001") {
            if (responseBeen.subCode == "1005" || responseBeen.subCode == "1006") { //未到达商户
                DialogManagerUtils.getInstance().showTipOneResultPop(this, "未到达商户",
                    "系统检测到你未到达取货地址所在位置,请到达地址后点击已到地址按钮", "确定",
                    {
                    }, 0
                )
            } else { //请求失败
                ToastUtil.Toast_ShortUtil(this, responseBeen.msg.toString())
            }
        } else { //请求失败
            ToastUtil.Toast_ShortUtil(this, responseBeen.msg.toString())
        }
    }

    // Unlike the other callbacks this one takes no response, so it always counts as success and
    // moves to step 1.
    override fun acceptOrderV() {
        step = 1
        isOperation = true
        presenter.getOrderDetailP(this, orderId) //刷新订单信息
        ToastUtil.Toast_ShortUtil(this, "接单成功")
    }

    /**
     * 送达(更新订单为送达模式)
     */
    override fun sendOrderV(responseBeen: ResponseBeen) {
        if (responseBeen.code == "1000") { //完成订单成功
            step = 2
            isOperation = true
            presenter.getOrderDetailP(this, orderId) //刷新订单信息
            // The result bundle is only sent from the dialog's confirm action, so the screen stays
            // open with the refreshed detail until the rider confirms. The keys and result code
            // 100 match the back-key path.
            DialogManagerUtils.getInstance().showTipOneResultPop(this, "提示", "订单已完成", "确定", {
                val bundle = Bundle()
                bundle.putBoolean("isOperation", isOperation)
                bundle.putInt("step", step)
                val intent = Intent()
                intent.putExtras(bundle)
                setResult(100, intent)
                finish()
            }, 3)
        } else if (responseBeen.code == "1001") {
            if (responseBeen.subCode == "1005" || responseBeen.subCode == "1006") { //未到达用户所在位置
                DialogManagerUtils.getInstance().showTipOneResultPop(this, "未到达用户",
                    "系统检测到你未到达用户所在位置,请到达用户所在位置后点击确认送达", "确定", {
                    }, 0)
            } else if (responseBeen.subCode == "2006") { //未上传送达照片(拍照)
                DialogManagerUtils.getInstance().showTipOneResultPop(this, "未完善照片",
                    "系统检测到,您未提交送达照片,请先完善照片后才可确认送达。", "确定", {
                        // uploadType is set right after takePhoto(); uploadImgToOssV reads it to
                        // tag the image, so it must be set before the upload result comes back.
                        if (checkPermission()) {
                            takePhoto()
                            uploadType = "2"
                        } else { //未授权
                            requestPermissions()
                        }
                    }, 0)
            } else { //请求失败
                ToastUtil.Toast_ShortUtil(this, responseBeen.msg.toString())
            }
        } else { //请求失败
            ToastUtil.Toast_ShortUtil(this, responseBeen.msg.toString())
        }
    }

    override fun startSendOrderV(responseBeen: ResponseBeen) {
        if (responseBeen.code == "1000") { //操作成功
            step = 2
            isOperation = true
            presenter.getOrderDetailP(this, orderId) //刷新订单信息
            // orderDetailBean is non-null once any detail has loaded, so the shorter message is
            // shown in that case.
            if (orderDetailBean != null) {
                ToastUtil.Toast_ShortUtil(this, "操作成功")
            } else {
                ToastUtil.Toast_ShortUtil(this, "订单已开始配送,请注意安全。")
            }
        } else if (responseBeen.code == "1001") {
            if (responseBeen.subCode == "2005") { //未上传到店照片(拍照)
                DialogManagerUtils.getInstance().showTipOneResultPop(this, "未完善照片",
                    "系统检测到,您未提交到店照片,请先完善照片后才可完成配送。", "确定", {
                        if (checkPermission()) {
                            takePhoto()
                            uploadType = "1"
                        } else { //未授权
                            requestPermissions()
                        }
                    }, 0
                )
            } else { //请求失败
                ToastUtil.Toast_ShortUtil(this, responseBeen.msg.toString())
            }
        } else { //请求失败
            ToastUtil.Toast_ShortUtil(this, responseBeen.msg.toString())
        }
    }

    override fun uploadOrderImgV(bean: OrderImgBean) {
        Util.logUtil("bean.imgUrl=${bean.imgUrl}")
        // Any imgType other than "1" is treated as a delivery photo.
        if (bean.imgType == "1") { //取货照片
            running_order_detail_arrive_take_photo.visibility = View.GONE
            running_order_detail_arrive_picture.visibility = View.VISIBLE
            running_order_detail_arrive_picture_delete.visibility = View.VISIBLE
            Glide.with(this).load(bean.imgUrl).into(running_order_detail_arrive_picture)
            // Keeping the cached detail in step with the upload means later reads of the bean see
            // the new photo without waiting for a refresh.
            orderDetailBean?.takeImgUrl = bean.imgUrl
        } else { //送达照片
            running_order_detail_send_take_photo.visibility = View.GONE
            running_order_detail_send_picture.visibility = View.VISIBLE
            running_order_detail_send_picture_delete.visibility = View.VISIBLE
            Glide.with(this).load(bean.imgUrl).into(running_order_detail_send_picture)
            orderDetailBean?.arriveImgUrl = bean.imgUrl
        }
    }

    override fun uploadImgToOssV(url: String, code: String) {
        // An empty url is how an OSS failure is reported; the order image record is only created
        // for a non-empty url.
        if (url == "") { //上传OSS失败
            ToastUtil.Toast_ShortUtil(this, "上传图片失败")
            return
        }
        // The type comes from uploadType, so it stays null if no photo prompt has set it.
        val bean = OrderImgBean(uploadType, url, orderDetailBean?.skOrderId.toString(), "")
        Util.logUtil("bean=$bean")
        presenter.uploadOrderImgP(this, bean)
    }

    /**
     * 获取放弃订单次数(成功)
     */
    override fun getRiderGiveUpOrderCountV(count: String, orderID: String) {
        DialogManagerUtils.getInstance().showGiveUpPop(this, "放弃配送订单", count,
            {
                // The position sent is the last one stored in SharedPreferences, not a fresh
                // location fix.
                val skOrderId = orderDetailBean?.skOrderId.toString()
                val lat = SharedPreferencesUtils.getString("latitude")
                val lng = SharedPreferencesUtils.getString("longitude")
                val bean = OrderOperationBean(
                    null, null, skOrderId, "4",
                    null, null, null, lat, lng, null, null, null
                )
                Util.logUtil("bean=$bean")
                presenter.giveUpOrderP(this, bean) //放弃当前用户订单
            },
            {
            }, 0, "放弃", "取消")
    }

    // Back is handled on key-up and always consumed. It returns result code 100 with isOperation
    // and step so the order list can decide whether to refresh. These keys must stay the same as
    // in sendOrderV.
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        Util.logUtil("onKeyUp")
        when (keyCode) {

            KeyEvent.KEYCODE_BACK -> {
                val bundle = Bundle()
                bundle.putBoolean("isOperation", isOperation)
                bundle.putInt("step", step)
                val intent = Intent()
                intent.putExtras(bundle)
                setResult(100, intent)
                finish()
                return true
            }
        }
        return super.onKeyUp(keyCode, event)
    }
}
