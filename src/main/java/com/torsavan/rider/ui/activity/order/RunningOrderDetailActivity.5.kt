package com.torsavan.rider.ui.activity.order

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.WindowManager
import client.xiudian_overseas.base.ui.activity.BaseMvpActivity
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.PolylineOptions
import com.torsavan.rider.R
import com.torsavan.rider.bean.OrderDetailBean
import com.torsavan.rider.map.IInitMap
import com.torsavan.rider.mvp.order.running.RunningOrderDetailPresenter
import com.torsavan.rider.mvp.order.running.RunningOrderDetailView
import com.torsavan.rider.tool.SharedPreferencesUtils
import kotlinx.android.synthetic.main.activity_running_order_detail.*

class RunningOrderDetailActivity : BaseMvpActivity<RunningOrderDetailView, RunningOrderDetailPresenter>(), IInitMap,
    RunningOrderDetailView {

    // This must be set before the page is rendered. Every read goes through a safe call, and the
    // numeric fields fall back to "0".
    var orderDetailBean: OrderDetailBean? = null

    // Fills the whole running-order page from orderDetailBean in one pass. The steps are text,
    // action rows by state, map markers, the line, and the camera.
    private fun setTogetherView() {

        // An arriveNow of "1" means the order is immediate, so the appointment marker is hidden.
        if (orderDetailBean?.arriveNow == "1") {
            running_order_detail_appointment_iv.setVisibility(View.GONE)
        } else {
            running_order_detail_appointment_iv.setVisibility(View.VISIBLE)
        }
        /*跑腿的预计收入*/
        if (orderDetailBean?.state == "0" || orderDetailBean?.state == "1") {
            // With no riderEarningsScale the four earning fields keep whatever text they already
            // had. No fallback amount is written.
            if (orderDetailBean?.riderEarningsScale != null) {
                // scaleIncome is a percentage, so it is divided by 100 before it is applied to
                // distributeMoney. For example, scaleIncome 80 and distributeMoney "12.5" give
                // 12.5 × 0.80 = 10.00. The same figure fills all four earning fields.
                val income = (orderDetailBean?.riderEarningsScale?.scaleIncome ?: 0).toDouble() / 100
                val money = orderDetailBean?.distributeMoney ?: "0"
                var getMoney = money.toDouble() * income
                running_order_detail_earn_value.setText("%.2f".format(getMoney))
                running_order_detail_running_price.setText("%.2f".format(getMoney) + "元")
                running_order_detail_total_earn.setText("%.2f".format(getMoney) + "元")
                running_order_detail_except_earn.setText("%.2f".format(getMoney) + "元")
            }
        } else {
            // Past the grab stage, the profitMoney amount is shown exactly as it arrives and is
            // not recomputed from the scale.
            running_order_detail_earn_value.setText("${orderDetailBean?.profitMoney}元")
            running_order_detail_running_price.setText("${orderDetailBean?.profitMoney}元")
            running_order_detail_total_earn.setText("${orderDetailBean?.profitMoney}元")
            running_order_detail_except_earn.setText("${orderDetailBean?.profitMoney}元")
        }
        running_order_detail_order_time.setText(orderDetailBean?.createTime)
        running_order_detail_order_no.setText(orderDetailBean?.deliveryId)
        running_order_detail_delivery_no.setText(orderDetailBean?.skOrderId)

        // These texts are the defaults for every sub-type. Sub-types 6 and 7 overwrite them
        // further down, so this block has to run first.
        when (orderDetailBean?.orderSubType) {
            "3" -> {
                running_order_detail_have_arrive.setText("我已到达购买地址")
            }
            else -> {
                running_order_detail_have_arrive.setText("我已到取货地址")
            }
        }
        running_order_detail_start_send.setText("开始配送")
        running_order_detail_complete.setText("确认送达")
        // Sub-types other than 1, 2, 3, 6 and 7 leave the time text and the insulated-box badge
        // unchanged.
        if (orderDetailBean?.orderSubType == "1") {
            if (orderDetailBean?.arriveNow == "1") {
                running_order_detail_send_time.text = "取货时间：立即取货"
            } else {
                // A null, empty or literal "null" pickup time is all shown as immediate pickup,
                // the same as arriveNow "1".
                if (orderDetailBean?.orderDetail?.helpTake?.takeGoodsTime == null || orderDetailBean?.orderDetail?.helpTake?.takeGoodsTime!!.isEmpty() || orderDetailBean?.orderDetail?.helpTake?.takeGoodsTime == "null") {
                    running_order_detail_send_time.text = "取货时间：立即取货"
                } else {
                    running_order_detail_send_time.text =
                        "取货时间：${orderDetailBean?.orderDetail?.helpTake?.takeGoodsTime}"
                }
            }
            /*是否需要保温箱*/
            val needIncubator = orderDetailBean?.orderDetail?.helpTake?.needIncubator
            if (needIncubator == "1") {
                running_order_detail_keep_heat.visibility = View.VISIBLE
            } else {
                running_order_detail_keep_heat.visibility = View.GONE
            }
        } else if (orderDetailBean?.orderSubType == "2") {
            if (orderDetailBean?.arriveNow == "1") {
                running_order_detail_send_time.text = "取货时间：立即取货"
            } else {
                if (orderDetailBean?.orderDetail?.helpDeliver?.takeGoodsTime == null || orderDetailBean?.orderDetail?.helpDeliver?.takeGoodsTime!!.isEmpty() || orderDetailBean?.orderDetail?.helpDeliver?.takeGoodsTime == "null") {
                    running_order_detail_send_time.text = "取货时间：立即取货"
                } else {
                    running_order_detail_send_time.text =
                        "取货时间：${orderDetailBean?.orderDetail?.helpDeliver?.takeGoodsTime}"
                }
            }
            /*是否需要保温箱*/
            val needIncubator = orderDetailBean?.orderDetail?.helpDeliver?.needIncubator
            if (needIncubator == "1") {
                running_order_detail_keep_heat.visibility = View.VISIBLE
            } else {
                running_order_detail_keep_heat.visibility = View.GONE
            }
        } else if (orderDetailBean?.orderSubType == "3") {
            if (orderDetailBean?.arriveNow == "1") {
                running_order_detail_send_time.text = "购买时间：立即购买"
            } else {
                if (orderDetailBean?.orderDetail?.helpBuy?.takeGoodsTime == null || orderDetailBean?.orderDetail?.helpBuy?.takeGoodsTime!!.isEmpty() || orderDetailBean?.orderDetail?.helpBuy?.takeGoodsTime == "null") {
                    running_order_detail_send_time.text = "购买时间：立即购买"
                } else {
                    running_order_detail_send_time.text =
                        "购买时间：${orderDetailBean?.orderDetail?.helpBuy?.takeGoodsTime}"
                }
            }
            /*是否需要保温箱*/
            val needIncubator = orderDetailBean?.orderDetail?.helpBuy?.needIncubator
            if (needIncubator == "1") {
                running_order_detail_keep_heat.visibility = View.VISIBLE
            } else {
                running_order_detail_keep_heat.visibility = View.GONE
            }
        } else if (orderDetailBean?.orderSubType == "6" || orderDetailBean?.orderSubType == "7") {
            // Service orders never show the insulated-box badge, whatever the detail data says.
            running_order_detail_keep_heat.visibility = View.GONE
            if (orderDetailBean?.orderSubType == "6") {
                if (orderDetailBean?.arriveNow == "1") {
                    running_order_detail_send_time.text = "排队开始时间：立即排队"
                } else {
                    // isNullOrEmpty() covers both null and empty here, and the literal "null"
                    // string is checked separately.
                    if (orderDetailBean?.orderDetail?.helpLine?.lineStartTime.isNullOrEmpty() || orderDetailBean?.orderDetail?.helpLine?.lineStartTime == "null") {
                        running_order_detail_send_time.text = "排队开始时间：立即排队"
                    } else {
                        running_order_detail_send_time.text =
                            "排队开始时间：${orderDetailBean?.orderDetail?.helpLine?.lineStartTime}"
                    }
                }
            } else {
                if (orderDetailBean?.arriveNow == "1") {
                    running_order_detail_send_time.text = "服务开始时间：立即服务"
                } else {
                    if (orderDetailBean?.orderDetail?.helpAlmighty?.workStartTime.isNullOrEmpty() || orderDetailBean?.orderDetail?.helpAlmighty?.workStartTime == "null") {
                        running_order_detail_send_time.text = "服务开始时间：立即服务"
                    } else {
                        running_order_detail_send_time.text =
                            "服务开始时间：${orderDetailBean?.orderDetail?.helpAlmighty?.workStartTime}"
                    }
                }
            }
            // These texts replace the pickup and delivery wording set earlier, which is why they
            // come after it.
            running_order_detail_have_arrive.text = "我已到服务地址"
            running_order_detail_start_send.text = "开始服务"
            running_order_detail_complete.text = "已完成"
        }
        /*是否需要附言*/
        if (orderDetailBean?.acceptDesc != null && orderDetailBean?.acceptDesc?.trim() != "") {
            running_order_detail_remark_ll.visibility = View.VISIBLE
            if (orderDetailBean?.orderSubType == "1") {
                val s =  "约${orderDetailBean?.orderDetail?.helpTake?.goodsWeight}kg"
                running_order_detail_remark.text =
                    "${orderDetailBean?.acceptDesc}，商品重量：${s}"
            } else {
                running_order_detail_remark.text = orderDetailBean?.acceptDesc
            }
        } else {
            //备注
            if (orderDetailBean?.orderSubType == "1") {
                val s = "约${orderDetailBean?.orderDetail?.helpTake?.goodsWeight}kg"
                running_order_detail_remark_ll.visibility = View.VISIBLE
                running_order_detail_remark.text = "商品重量：${s}"
            } else {
                running_order_detail_remark_ll.visibility = View.GONE
            }
        }
        // Each state shows exactly one action row. 0 and 1 show the grab button, 2 shows the
        // arrived button, 3 shows start sending, 4 shows confirm delivered, and 5 shows none. Any
        // other state leaves all visibilities as they were.
        when (orderDetailBean?.state) {

            //待领取
            "0", "1" -> {
                running_order_detail_have_arrive_ll.visibility = View.GONE
                running_order_detail_complete_ll.visibility = View.GONE
                running_order_detail_take_number_ll.visibility = View.GONE
                running_order_detail_start_send_ll.visibility = View.GONE
                running_order_detail_grabbing_orders_ll.visibility = View.VISIBLE

                // Buy orders (sub-type 3) use the buy icon set, and every other sub-type uses the
                // pickup icons.
                if (orderDetailBean?.orderSubType == "3") {
                    running_order_detail_take_icon.setImageResource(R.mipmap.buy_normal_icon)
                } else {
                    running_order_detail_take_icon.setImageResource(R.mipmap.take_normal_icon)
                }
                running_order_detail_send_icon.setImageResource(R.mipmap.send_normal_icon)
                running_order_detail_shop_navogation.visibility = View.GONE
                running_order_detail_shop_navogation_view.visibility = View.GONE
                running_order_detail_user_navogation.visibility = View.GONE
                running_order_detail_user_navogation_view.visibility = View.GONE
            }

            //已领取
            "2" -> {
                running_order_detail_take_number_ll.visibility = View.GONE
                running_order_detail_have_arrive_ll.visibility = View.VISIBLE
                running_order_detail_start_send_ll.visibility = View.GONE
                running_order_detail_complete_ll.visibility = View.GONE
                running_order_detail_grabbing_orders_ll.visibility = View.GONE

                if (orderDetailBean?.orderSubType == "3") {
                    running_order_detail_take_icon.setImageResource(R.mipmap.buy_icon)
                } else {
                    running_order_detail_take_icon.setImageResource(R.mipmap.running_take_icon)
                }
                running_order_detail_send_icon.setImageResource(R.mipmap.send_normal_icon)

                running_order_detail_shop_navogation.visibility = View.VISIBLE
                running_order_detail_shop_navogation_view.visibility = View.VISIBLE
                running_order_detail_user_navogation.visibility = View.VISIBLE
                running_order_detail_user_navogation_view.visibility = View.VISIBLE
            }
            "3" -> {

                running_order_detail_have_arrive_ll.visibility = View.GONE
                running_order_detail_complete_ll.visibility = View.GONE

                running_order_detail_start_send_ll.visibility = View.VISIBLE
                running_order_detail_take_number_ll.visibility = View.GONE
                // Once a pickup photo URL exists, the camera button is swapped for the preview and
                // its delete button. Otherwise only the camera button shows.
                if (!orderDetailBean?.takeImgUrl.isNullOrEmpty() && orderDetailBean?.takeImgUrl!!.length > 0) {
                    //取货时拍照
                    running_order_detail_arrive_picture.visibility = View.VISIBLE
                    running_order_detail_arrive_picture_delete.visibility = View.VISIBLE
                    running_order_detail_arrive_take_photo.visibility = View.GONE
                } else {
                    running_order_detail_arrive_take_photo.visibility = View.VISIBLE
                    running_order_detail_arrive_picture.visibility = View.GONE
                    running_order_detail_arrive_picture_delete.visibility = View.GONE
                }
                //完成拍照不展示
                running_order_detail_send_picture_ll.visibility = View.GONE

                running_order_detail_grabbing_orders_ll.visibility = View.GONE

                if (orderDetailBean?.orderSubType == "3") {
                    running_order_detail_take_icon.setImageResource(R.mipmap.buy_icon)
                } else {
                    running_order_detail_take_icon.setImageResource(R.mipmap.running_take_icon)
                }
                running_order_detail_send_icon.setImageResource(R.mipmap.send_normal_icon)

                running_order_detail_shop_navogation.visibility = View.VISIBLE
                running_order_detail_shop_navogation_view.visibility = View.VISIBLE
                running_order_detail_user_navogation.visibility = View.VISIBLE
                running_order_detail_user_navogation_view.visibility = View.VISIBLE
            }
            "4" -> {

                running_order_detail_have_arrive_ll.visibility = View.GONE
                running_order_detail_complete_ll.visibility = View.VISIBLE
                running_order_detail_start_send_ll.visibility = View.GONE
                running_order_detail_take_number_ll.visibility = View.GONE
                running_order_detail_order_take_code_rl.visibility = View.GONE
                //图片看的来源取货时拍照，配置后，展示取货拍照图片
                running_order_detail_arrive_picture.visibility = View.VISIBLE
                running_order_detail_arrive_picture_delete.visibility = View.GONE
                running_order_detail_arrive_take_photo.visibility = View.GONE
                //完成拍照
                running_order_detail_send_picture_ll.visibility = View.VISIBLE
                if (!orderDetailBean?.arriveImgUrl.isNullOrEmpty() && orderDetailBean?.arriveImgUrl!!.length > 0) {
                    //完成时拍照
                    running_order_detail_send_picture.visibility = View.VISIBLE
                    running_order_detail_send_picture_delete.visibility = View.VISIBLE
                    running_order_detail_send_take_photo.visibility = View.GONE
                } else {
                    running_order_detail_send_take_photo.visibility = View.VISIBLE
                    running_order_detail_send_picture.visibility = View.GONE
                    running_order_detail_send_picture_delete.visibility = View.GONE
                }
                running_order_detail_grabbing_orders_ll.visibility = View.GONE

                if (orderDetailBean?.orderSubType == "3") {
                    running_order_detail_take_icon.setImageResource(R.mipmap.buy_normal_icon)
                } else {
                    running_order_detail_take_icon.setImageResource(R.mipmap.take_normal_icon)
                }
                running_order_detail_send_icon.setImageResource(R.mipmap.send_red_icon)

                running_order_detail_shop_navogation.visibility = View.VISIBLE
                running_order_detail_shop_navogation_view.visibility = View.VISIBLE
                running_order_detail_user_navogation.visibility = View.VISIBLE
                running_order_detail_user_navogation_view.visibility = View.VISIBLE
            }

            "5" -> {
                running_order_detail_take_number_ll.visibility = View.GONE

                running_order_detail_have_arrive_ll.visibility = View.GONE
                running_order_detail_complete_ll.visibility = View.GONE
                running_order_detail_start_send_ll.visibility = View.GONE
                //关闭删除按钮
                running_order_detail_send_picture_delete.visibility = View.GONE
                running_order_detail_arrive_picture_delete.visibility = View.GONE
                //展示拍照图片
                running_order_detail_send_picture_ll.visibility = View.VISIBLE
                running_order_detail_send_take_photo.visibility = View.GONE
                running_order_detail_arrive_take_photo.visibility = View.GONE

                running_order_detail_grabbing_orders_ll.visibility = View.GONE
                running_order_detail_shop_navogation.visibility = View.VISIBLE
                running_order_detail_shop_navogation_view.visibility = View.VISIBLE
                running_order_detail_user_navogation.visibility = View.VISIBLE
                running_order_detail_user_navogation_view.visibility = View.VISIBLE
            }
        }
        // Missing merchant coordinates fall back to "0", which places the start point at 0,0. Any
        // non-null value must parse as a double.
        val merchantLat = orderDetailBean?.merchantLat ?: "0"
        val merchantLng = orderDetailBean?.merchantLng ?: "0"
        var centerLatlng: LatLng
        // The start point is always the merchant coordinates, whatever the sub-type.
        val startLatLng = LatLng(merchantLat.toDouble(), merchantLng.toDouble())
        var endLatLng: LatLng
        // Sub-type 2 and any unknown sub-type fall back to the pickup marker at the merchant
        // point.
        when (orderDetailBean?.orderSubType) {
            //取货
            "1" -> {
                addRuningMarker(startLatLng, this, R.mipmap.map_take_icon)
            }
            //买
            "3" -> {
                addRuningMarker(startLatLng, this, R.mipmap.map_buy_icon)
            }
            //服务
            "6" -> {
                addRuningMarker(startLatLng, this, R.mipmap.shop_icon)
            }
            "7" -> {
                addRuningMarker(startLatLng, this, R.mipmap.shop_icon)
            }
            //送
            else -> {
                addRuningMarker(startLatLng, this, R.mipmap.map_take_icon)
            }
        }
        when (orderDetailBean?.orderSubType) {
            "6", "7" -> {
                // For service orders (6 and 7) the second map point is the rider's own position
                // stored under "latitude" and "longitude", not the accept address. Both stored
                // strings must parse as doubles.
                val latitude = SharedPreferencesUtils.getString("latitude")
                val longitude = SharedPreferencesUtils.getString("longitude")
                val centerLatitude = (merchantLat.toDouble() + latitude.toDouble()) / 2f.toDouble()
                val centerLongitude =
                    (merchantLng.toDouble() + longitude.toDouble()) / 2f.toDouble()
                centerLatlng = LatLng(centerLatitude, centerLongitude)
                endLatLng = LatLng(latitude.toDouble(), longitude.toDouble())
                addRuningMarker(endLatLng, this, R.mipmap.rider_placeholder_icon)
            }
            else -> {
                val centerLatitude =
                    (merchantLat.toDouble() + (orderDetailBean?.acceptLat ?: "0").toDouble()) / 2f.toDouble()
                val centerLongitude =
                    (merchantLng.toDouble() + (orderDetailBean?.acceptLng ?: "0").toDouble()) / 2f.toDouble()
                centerLatlng = LatLng(centerLatitude, centerLongitude)
                endLatLng =
                    LatLng((orderDetailBean?.acceptLat ?: "0").toDouble(), (orderDetailBean?.acceptLng ?: "0").toDouble())
                addRuningMarker(endLatLng, this, R.mipmap.map_send_icon)
            }
        }

        // The line is drawn straight between the two end points. It is not a road route.
        val latLngList = ArrayList<LatLng>()
        latLngList.add(startLatLng)
        latLngList.add(endLatLng)

        // When mAMap is null, the safe calls skip the line and the camera move without failing.
        mAMap?.addPolyline(
            PolylineOptions().addAll(latLngList).width(8f).color(Color.argb(255, 246, 63, 41))
        )
        // The zoom is worked out from the two end points, while the camera target is their
        // midpoint. Changing either point changes both.
        val float = getZoomFloat(startLatLng, endLatLng)
        val update = CameraUpdateFactory.newCameraPosition(
            CameraPosition(
                centerLatlng,   //中心点坐标
                float,   //zoom：地图的缩放级别
                0f, //目前地图的俯仰角，即从地图平面到视角的角度
                0f  //目前地图顺时针旋转的角度，视角方向与正北方向的夹角
            )
        )
        mAMap?.moveCamera(update)
        //获取窗口管理器
        val wm: WindowManager? = mContext?.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // After the camera move, the map centre is pinned to the horizontal middle and one third
        // down the screen. On a 1080×1920 display that is (540, 640), so the route sits in the
        // upper part of the view.
        mAMap?.setPointToCenter(wm!!.defaultDisplay.width / 2, wm!!.defaultDisplay.height / 3)
    }

}
