/*
 * Binds OrderBean records to rows of a BaseQuickAdapter list, turning string codes for state,
 * orderType, orderSubType and arriveNow into texts, icons and visibilities. convert first fills
 * the fields every order shares, then picks one of two panels: the help panel for sub-types 6 and
 * 7, or the normal pickup-and-delivery panel through setNormalView. Both paths end in
 * setTogetherView, which sets button labels, the start-time line, the keep-warm tag and the
 * remark, then calls setViewVisible to show the action panel for the order state. Rows are
 * recycled, so most branches set a view's visibility both ways. Two listener classes collapse a
 * long goods description to one line and expand it on tap.
 */
package com.torsavan.rider.ui.adpter

import android.view.View
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torsavan.rider.R
import com.torsavan.rider.bean.OrderBean
import com.torsavan.rider.tool.Util

/**
 * The layout defaults to running_order_item, and every view id looked up below is expected to
 * exist in that layout. Passing another layout that lacks any of them makes findViewById return
 * null and the first access throw.
 */
class RunningOrderAdapter(layoutResId: Int = R.layout.running_order_item) :
    BaseQuickAdapter<OrderBean, BaseViewHolder>(layoutResId) {

    /**
     * Called once per bind. Order matters: the earnings, pickup address, appointment icon and type
     * label are set first, then the help or normal panel is chosen, and setTogetherView always
     * runs last through either branch so its visibility choices are not overwritten.
     */
    override fun convert(holder: BaseViewHolder, item: OrderBean) {

        //设置赚取金额
        when {
            //抢单
            item.state == "0" || item.state == "1" -> {
                if (item.riderEarningsScale != null)  {
                    val money: Double = ((item.distributeMoney ?: "0").toDouble()) * (
                    (item.riderEarningsScale?.scaleIncome ?: 0).toDouble() / 100)
                    holder.itemView.findViewById<TextView>(R.id.running_order_item_earn_value).text = String.format("%.2f", money)
                } else {
                    // With no earnings scale the estimate is "0.00".
                    holder.itemView.findViewById<TextView>(R.id.running_order_item_earn_value).text = "0.00"
                }

            }


            else -> {
                // In every state other than "0" and "1" the stored profitMoney string is shown as
                // it is, with the yuan suffix appended and no rounding or scaling.
                holder.itemView.findViewById<TextView>(R.id.running_order_item_earn_value).text = item.profitMoney + "元"
            }
        }

        //取货地址
        holder.itemView.findViewById<TextView>(R.id.running_order_item_take_address).text = item.merchantAddress
        //预约单
        if (item.arriveNow == "1") {
            // The appointment icon is hidden only when arriveNow is exactly "1"; any other value,
            // including null, shows it.
            holder.itemView.findViewById<ImageView>(R.id.running_order_item_appointment_iv).visibility = View.GONE
        } else {
            holder.itemView.findViewById<ImageView>(R.id.running_order_item_appointment_iv).visibility = View.VISIBLE
        }
        //订单类型
        if (item.orderType == "2") {
            // For orderType "2" the label is "# " plus the sub-type name; every other orderType
            // gets the plain label with no "#". All branches apply the same text color, which has
            // to be set again each bind because the row may be reused.
            when {
                item.orderSubType == "1" -> {        //帮取
                    holder.itemView.findViewById<TextView>(R.id.running_order_item_time_remaining).text = "# 帮取"
                    holder.itemView.findViewById<TextView>(R.id.running_order_item_time_remaining).setTextColor(android.graphics.Color.parseColor("#F63D29"))
                }
                item.orderSubType == "2" -> {        //帮送
                    holder.itemView.findViewById<TextView>(R.id.running_order_item_time_remaining).text = "# 帮送"
                    holder.itemView.findViewById<TextView>(R.id.running_order_item_time_remaining).setTextColor(android.graphics.Color.parseColor("#F63D29"))
                }
                item.orderSubType == "3" -> {   //帮买
                    holder.itemView.findViewById<TextView>(R.id.running_order_item_time_remaining).text = "# 帮买"
                    holder.itemView.findViewById<TextView>(R.id.running_order_item_time_remaining).setTextColor(android.graphics.Color.parseColor("#F63D29"))
                }
                item.orderSubType == "4" -> {        //跑腿
                    holder.itemView.findViewById<TextView>(R.id.running_order_item_time_remaining).text = "# 跑腿"
                    holder.itemView.findViewById<TextView>(R.id.running_order_item_time_remaining).setTextColor(android.graphics.Color.parseColor("#F63D29"))
                }
                item.orderSubType == "5" -> {        //大件跑腿
                    holder.itemView.findViewById<TextView>(R.id.running_order_item_time_remaining).text = "# 大件跑腿"
                    holder.itemView.findViewById<TextView>(R.id.running_order_item_time_remaining).setTextColor(android.graphics.Color.parseColor("#F63D29"))
                }
                item.orderSubType == "6" -> {   //帮排队
                    holder.itemView.findViewById<TextView>(R.id.running_order_item_time_remaining).text = "# 帮排队"
                    holder.itemView.findViewById<TextView>(R.id.running_order_item_time_remaining).setTextColor(android.graphics.Color.parseColor("#F63D29"))
                }
                item.orderSubType == "7" -> {   //全能帮手
                    holder.itemView.findViewById<TextView>(R.id.running_order_item_time_remaining).text = "# 全能帮手"
                    holder.itemView.findViewById<TextView>(R.id.running_order_item_time_remaining).setTextColor(android.graphics.Color.parseColor("#F63D29"))
                }
                else -> {
                    // Any sub-type outside 1 to 7 falls back to the same label as sub-type 4.
                    holder.itemView.findViewById<TextView>(R.id.running_order_item_time_remaining).text = "# 跑腿"
                    holder.itemView.findViewById<TextView>(R.id.running_order_item_time_remaining).setTextColor(android.graphics.Color.parseColor("#F63D29"))
                }
            }
        } else {
            // Without orderType "2" the label ignores orderSubType entirely.
            holder.itemView.findViewById<TextView>(R.id.running_order_item_time_remaining).text = "跑腿"
            holder.itemView.findViewById<TextView>(R.id.running_order_item_time_remaining).setTextColor(android.graphics.Color.parseColor("#F63D29"))
        }

        //帮排队（6）、全能帮手（7）
        if (item.orderSubType == "6" || item.orderSubType == "7") {
            // Sub-types 6 and 7 swap the normal panel out for the help panel. Both panels are set
            // on every bind so that a recycled row does not keep the other panel visible.
            holder.itemView.findViewById<RelativeLayout>(R.id.running_order_item_help_rl).visibility = View.VISIBLE
            holder.itemView.findViewById<RelativeLayout>(R.id.running_order_item_running_rl).visibility = View.GONE

            var time = "0"
            var content = ""
            if (item.orderSubType == "6") {          //帮排队
                time = item.orderDetailModel?.helpLine?.spendMinutes ?: "0"
                content = item.orderDetailModel?.helpLine?.description ?: ""
                holder.itemView.findViewById<TextView>(R.id.running_order_item_help_content).text = content

            } else {
                time = item.orderDetailModel?.helpAlmighty?.spendMinutes ?: "0"
                content = item.orderDetailModel?.helpAlmighty?.description ?: ""
                holder.itemView.findViewById<TextView>(R.id.running_order_item_help_content).text = content
            }
            // The minutes string is round-tripped through Double so Util.converTTime always gets a
            // decimal form: a spendMinutes of "30" is passed on as "30.0".
            holder.itemView.findViewById<TextView>(R.id.running_order_item_help_time).text = "服务预估时长：${Util.converTTime(time.toDouble().toString())}"

            holder.itemView.findViewById<TextView>(R.id.running_order_item_help_address).text = item.merchantAddress
            holder.itemView.findViewById<TextView>(R.id.running_order_item_help_user_name).text = "联系人姓名：${item.acceptName}"
            // Numbers of at least 11 characters keep the first three and everything from index 7
            // on, with four stars in between. For example, "13812345678" becomes "138****5678".
            // Shorter numbers are shown whole.
            if (item.acceptTel.length >= 11) {
                holder.itemView.findViewById<TextView>(R.id.running_order_item_help_user_mobile).text = "联系人手机号：${item.acceptTel.substring(0, 3)}****${item.acceptTel.substring(7)}"
            } else {
                holder.itemView.findViewById<TextView>(R.id.running_order_item_help_user_mobile).text = "联系人手机号：${item.acceptTel}"

            }
            // The call and navigation controls of the help panel appear only after the order
            // leaves states "0" and "1"; while it can still be grabbed they stay hidden.
            if (item.state != "0" && item.state != "1") {
                holder.itemView.findViewById<LinearLayout>(R.id.running_order_item_help_user_call_ll).visibility = View.VISIBLE
                holder.itemView.findViewById<LinearLayout>(R.id.running_order_item_help_navogation).visibility = View.VISIBLE
                holder.itemView.findViewById<View>(R.id.running_order_item_help_navogation_view).visibility = View.VISIBLE
            } else {
                holder.itemView.findViewById<LinearLayout>(R.id.running_order_item_help_user_call_ll).visibility = View.GONE
                holder.itemView.findViewById<LinearLayout>(R.id.running_order_item_help_navogation).visibility = View.GONE
                holder.itemView.findViewById<View>(R.id.running_order_item_help_navogation_view).visibility = View.GONE
            }
            // Shares the button, start-time, remark and state-panel logic with the normal path.
            setTogetherView(item, holder)

        } else {
            holder.itemView.findViewById<RelativeLayout>(R.id.running_order_item_help_rl).visibility = View.GONE
            // Every sub-type other than 6 and 7, including unknown ones, takes the normal panel.
            holder.itemView.findViewById<RelativeLayout>(R.id.running_order_item_running_rl).visibility = View.VISIBLE

            //普通
            setNormalView(holder, item)
        }


    }

    /**
     * Fills the normal pickup-and-delivery panel. Sub-type 3 shows the goods to buy with a
     * collapsible description; all others show the merchant name and an item summary. It then sets
     * distances, masked phone numbers and the delivery address, runs setTogetherView, and finally
     * sets the pickup code.
     */
    private fun setNormalView(holder: BaseViewHolder, item: OrderBean) {

        //展开点击事件
        holder.itemView.findViewById<LinearLayout>(R.id.running_order_item_open_ll).setOnClickListener(OpenClickListener(holder))


        //购买商品
        holder.itemView.findViewById<TextView>(R.id.running_order_item_shop_name).isSingleLine = false
        // Multi-line is reset just above before the text is set, so the pre-draw check below
        // measures the full description even if a recycled row was collapsed to one line.
        if (item.orderSubType == "3") {
            holder.itemView.findViewById<TextView>(R.id.running_order_item_shop_name).text = "购买商品：${item.orderDetailModel?.helpBuy?.goodsInfo}"
            holder.itemView.findViewById<TextView>(R.id.running_order_item_shop_mobile).visibility = View.GONE
            // A fresh pre-draw listener is added on each bind for sub-type 3. It removes itself on
            // the next pre-draw, once the new text has a line count, and decides there whether to
            // collapse the text and show the expand button.
            holder.itemView.findViewById<TextView>(R.id.running_order_item_shop_name).viewTreeObserver.addOnPreDrawListener(ShopNamePreDrawListener(holder))
            holder.itemView.findViewById<TextView>(R.id.running_order_item_shop_navogation_tv).text = "导航购买"
            holder.itemView.findViewById<TextView>(R.id.running_order_item_user_navogation_tv).text = "导航送货"

            // Only a non-null empty weight reads as unknown. A null helpBuy, or a null
            // goodsWeight, fails the == true test and goes to the else branch.
            if (item.orderDetailModel?.helpBuy?.goodsWeight?.isEmpty() == true)
                holder.itemView.findViewById<TextView>(R.id.running_order_item_product_info).text = "商品重量：未知"
            else
                holder.itemView.findViewById<TextView>(R.id.running_order_item_product_info).text = "商品重量：约${item.orderDetailModel?.helpBuy?.goodsWeight}kg"
        } else {
            // Only sub-type 3 can show the expand button, so it is hidden here. Its click listener
            // set above stays attached but cannot be reached.
            holder.itemView.findViewById<LinearLayout>(R.id.running_order_item_open_ll).visibility = View.GONE
            holder.itemView.findViewById<TextView>(R.id.running_order_item_shop_mobile).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.running_order_item_shop_navogation_tv).text = "导航取件"
            holder.itemView.findViewById<TextView>(R.id.running_order_item_user_navogation_tv).text = "导航寄件"
            holder.itemView.findViewById<TextView>(R.id.running_order_item_shop_name).text = item.merchantName       //商家名称
            //物品重量
            var weight = ""
            // For sub-types 1, 2, 4 and 5, a missing detail section gives weight "0", so the
            // summary reads about 0kg rather than unknown. Only the else branch leaves both weight
            // and info empty.
            var info = ""
            var weightInfo = ""
            //物品信息
            when (item.orderSubType) {
                "1" -> {    //帮取
                    weight = item.orderDetailModel?.helpTake?.goodsWeight ?: "0"
                    info = item.orderDetailModel?.helpTake?.goodsInfo ?: ""

                }
                "2" -> {    //帮送
                    weight = item.orderDetailModel?.helpDeliver?.goodsWeight ?: "0"
                    info = item.orderDetailModel?.helpDeliver?.goodsInfo ?: ""

                }

                "4", "5" ->  { //普件跑腿
                    weight = item.orderDetailModel?.legwork?.goodsWeight ?: "0"
                    info = item.orderDetailModel?.legwork?.goodsInfo ?: ""
                }

                else -> {
                    weight = ""
                    info = ""
                }
            }

            // The weight part starts with a full-width comma so it can follow the item info
            // directly. For example, info "文件" and weight "2" give "物品信息：文件，约2kg".
            weightInfo = if (weight.length > 0) "，约${weight}kg" else ""
            if (info.length > 0) {
                holder.itemView.findViewById<TextView>(R.id.running_order_item_product_info).text = "物品信息：${info}${weightInfo}"
            } else {
                if (weightInfo.length == 0) {
                    holder.itemView.findViewById<TextView>(R.id.running_order_item_product_info).text = "物品信息：未知"
                } else {
                    // With no info, substring(1) drops the leading comma: weight "3" gives
                    // "物品信息：约3kg".
                    holder.itemView.findViewById<TextView>(R.id.running_order_item_product_info).text = "物品信息：${weightInfo.substring(1)}"
                }
            }
        }

        // Sub-type 1 hides the product line; its weight is shown in the remark row by
        // setTogetherView.
        if (item.orderSubType == "1") { //帮取
            holder.itemView.findViewById<TextView>(R.id.running_order_item_product_info).visibility = View.GONE
        } else {
            holder.itemView.findViewById<TextView>(R.id.running_order_item_product_info).visibility = View.VISIBLE
        }

        //配送距离，配送距离不小于1KM的都按照KM保留两位小数展示
        if (!item.riderDistance.isNullOrEmpty()) {
            // Distances are in km. Values of 1 or more show two decimals, so "1.5" becomes
            // "1.50km". Below 1 they are converted to whole metres by truncation, so "0.35"
            // becomes "350m" and "0.9999" becomes "999m". Anything under 100 m, such as "0.05",
            // shows the under-100 m text.
            if (item.riderDistance.toDouble() >= 1) { //大于等于1KM
                holder.itemView.findViewById<TextView>(R.id.running_order_item_take_distance).text = "${String.format("%.2f", item.riderDistance.toDouble())}km"
            } else {
                if ((item.riderDistance.toDouble() * 1000) < 100) {
                    holder.itemView.findViewById<TextView>(R.id.running_order_item_take_distance).text = "100m以内"
                } else {
                    holder.itemView.findViewById<TextView>(R.id.running_order_item_take_distance).text = "${(item.riderDistance.toDouble() * 1000).toInt()}m"
                }
            }

        } else {
            // A null or empty riderDistance is shown the same way as a distance under 100 m.
            holder.itemView.findViewById<TextView>(R.id.running_order_item_take_distance).text = "100m以内"
        }

        // The delivery distance follows the same km and metre rules as the rider distance above.
        if (!item.orderDistance.isNullOrEmpty()) {
            if (item.orderDistance.toDouble() >= 1) { //大于等于1KM
                holder.itemView.findViewById<TextView>(R.id.running_order_item_send_distance).text = "${String.format("%.2f", item.orderDistance.toDouble())}km"
            } else {
                if ((item.orderDistance.toDouble() * 1000) < 100) {
                    holder.itemView.findViewById<TextView>(R.id.running_order_item_send_distance).text = "100m以内"
                } else {
                    holder.itemView.findViewById<TextView>(R.id.running_order_item_send_distance).text = "${(item.orderDistance.toDouble() * 1000).toInt()}m"
                }
            }
        } else {
            holder.itemView.findViewById<TextView>(R.id.running_order_item_send_distance).text = "100m以内"
        }

        //用户名称
        holder.itemView.findViewById<TextView>(R.id.running_order_item_user_name).text = item.acceptName

        //用户手机号
        if (item.acceptTel.length >= 11) {
            // The recipient phone is masked the same way as in the help panel: at least 11
            // characters keep the first three and everything from index 7 on.
            holder.itemView.findViewById<TextView>(R.id.running_order_item_user_mobile).text = "${item.acceptTel.substring(0, 3)}****${item.acceptTel.substring(7)}"
        } else {
            holder.itemView.findViewById<TextView>(R.id.running_order_item_user_mobile).text = item.acceptTel
        }

        //商家手机号
        if (item.merchantTel.length >= 11) {
            holder.itemView.findViewById<TextView>(R.id.running_order_item_shop_mobile).text = "${item.merchantTel.substring(0, 3)}****${item.merchantTel.substring(7)}"
        } else {
            holder.itemView.findViewById<TextView>(R.id.running_order_item_shop_mobile).text = item.merchantTel

        }
        //送货地址
        holder.itemView.findViewById<TextView>(R.id.running_order_item_send_address).text = item.acceptAddress

        // Runs before the pickup code is set. The pickup code does not depend on anything
        // setTogetherView changes.
        setTogetherView(item, holder)


        //取件码
        if (item.state == "0") {
            // The code is cleared for state "0" so that a recycled row does not show the previous
            // order's code.
            holder.itemView.findViewById<TextView>(R.id.running_order_item_take_number).text = ""
        } else {
            holder.itemView.findViewById<TextView>(R.id.running_order_item_take_number).text = item.pickupCode
        }
    }

    /**
     * 公用部分
     */
    private fun setTogetherView(item: OrderBean, holder: BaseViewHolder) {
        //我已到达取货地址、 开始送货、确认送达
        if (item.orderSubType == "6" || item.orderSubType == "7") {
            // Sub-types 6 and 7 have service-style button labels and never show the keep-warm tag.
            // All other sub-types use delivery labels, and only sub-type 3 changes the first
            // button to mention the purchase address.
            holder.itemView.findViewById<TextView>(R.id.running_order_item_keep_heat).visibility = View.GONE
            holder.itemView.findViewById<Button>(R.id.running_order_item_have_arrive).text = "我已到达服务地址"
            holder.itemView.findViewById<Button>(R.id.running_order_item_start_send).text = "开始服务"
            holder.itemView.findViewById<Button>(R.id.running_order_item_sure_arrive).text = "已完成"
        } else {
            if (item.orderSubType == "3") {
                holder.itemView.findViewById<Button>(R.id.running_order_item_have_arrive).text = "我已到达购买地址"

            } else {
                holder.itemView.findViewById<Button>(R.id.running_order_item_have_arrive).text = "我已到达取货地址"
            }
            holder.itemView.findViewById<Button>(R.id.running_order_item_start_send).text = "开始配送"
            holder.itemView.findViewById<Button>(R.id.running_order_item_sure_arrive).text = "确认送达"
        }

        //希望配送时间
        if (item.orderSubType == "6" || item.orderSubType == "7") {      //帮排队、全能帮手

            // The start-time line uses a fixed "immediately" text when arriveNow is "1". Otherwise
            // it shows the sub-type's own time field, falling back to the same "immediately" text
            // when that field is empty or is the literal string "null".
            if (item.orderSubType == "6") {   //排队
                //排队开始时间（lineStartTime）
                if (item.arriveNow == "1") {
                    holder.itemView.findViewById<TextView>(R.id.running_order_item_hope_send_time).text = "排队开始时间：立即排队"
                } else {
                    // The literal string "null" is compared as well as the empty string, so a time
                    // stored as the text null reads as "start now" instead of being printed.
                    if (item.orderDetailModel?.helpLine?.lineStartTime?.isEmpty() == true || item.orderDetailModel?.helpLine?.lineStartTime == "null")
                        holder.itemView.findViewById<TextView>(R.id.running_order_item_hope_send_time).text = "排队开始时间：立即排队"
                    else
                        holder.itemView.findViewById<TextView>(R.id.running_order_item_hope_send_time).text = "排队开始时间：${item.orderDetailModel?.helpLine?.lineStartTime}"
                }

            } else {  //全能帮手
                if (item.arriveNow == "1") {
                    holder.itemView.findViewById<TextView>(R.id.running_order_item_hope_send_time).text = "服务开始时间：立即服务"
                } else {
                    if (item.orderDetailModel?.helpAlmighty?.workStartTime?.isEmpty() == true || item.orderDetailModel?.helpAlmighty?.workStartTime == "null")
                        holder.itemView.findViewById<TextView>(R.id.running_order_item_hope_send_time).text = "服务开始时间：立即服务"
                    else
                        holder.itemView.findViewById<TextView>(R.id.running_order_item_hope_send_time).text = "服务开始时间：${item.orderDetailModel?.helpAlmighty?.workStartTime}"
                }
            }

        } else {
            if (item.orderSubType == "1") {
                //取货时间（takeGoodsTime）
                if (item.arriveNow == "1") {
                    holder.itemView.findViewById<TextView>(R.id.running_order_item_hope_send_time).text = "取货时间：立即取货"
                } else {
                    if (item.orderDetailModel?.helpTake?.takeGoodsTime?.isEmpty() == true || item.orderDetailModel?.helpTake?.takeGoodsTime == "null")
                        holder.itemView.findViewById<TextView>(R.id.running_order_item_hope_send_time).text = "取货时间：立即取货"
                    else
                        holder.itemView.findViewById<TextView>(R.id.running_order_item_hope_send_time).text = "取货时间：${item.orderDetailModel?.helpTake?.takeGoodsTime}"
                }

                //保温需求
                if (item.orderDetailModel?.helpTake?.needIncubator == "1") {
                    // The keep-warm tag is shown only when needIncubator is exactly "1"; a null
                    // detail section hides it.
                    holder.itemView.findViewById<TextView>(R.id.running_order_item_keep_heat).visibility = View.VISIBLE
                } else {
                    holder.itemView.findViewById<TextView>(R.id.running_order_item_keep_heat).visibility = View.GONE
                }
            } else if (item.orderSubType == "2") {
                //取货时间（takeGoodsTime）
                if (item.arriveNow == "1") {
                    holder.itemView.findViewById<TextView>(R.id.running_order_item_hope_send_time).text = "取货时间：立即取货"
                } else {
                    if (item.orderDetailModel?.helpDeliver?.takeGoodsTime?.isEmpty() == true || item.orderDetailModel?.helpDeliver?.takeGoodsTime == "null")
                        holder.itemView.findViewById<TextView>(R.id.running_order_item_hope_send_time).text = "取货时间：立即取货"
                    else
                        holder.itemView.findViewById<TextView>(R.id.running_order_item_hope_send_time).text = "取货时间：${item.orderDetailModel?.helpDeliver?.takeGoodsTime}"
                }

                //保温需求
                if (item.orderDetailModel?.helpDeliver?.needIncubator == "1") {
                    holder.itemView.findViewById<TextView>(R.id.running_order_item_keep_heat).visibility = View.VISIBLE
                } else {
                    holder.itemView.findViewById<TextView>(R.id.running_order_item_keep_heat).visibility = View.GONE
                }
            } else if (item.orderSubType == "3") {
                //购买时间（takeGoodsTime）
                if (item.arriveNow == "1") {
                    holder.itemView.findViewById<TextView>(R.id.running_order_item_hope_send_time).text = "购买时间：立即购买"
                } else {
                    if (item.orderDetailModel?.helpBuy?.takeGoodsTime?.isEmpty() == true || item.orderDetailModel?.helpBuy?.takeGoodsTime == "null")
                        holder.itemView.findViewById<TextView>(R.id.running_order_item_hope_send_time).text = "购买时间：立即购买"
                    else
                        holder.itemView.findViewById<TextView>(R.id.running_order_item_hope_send_time).text = "购买时间：${item.orderDetailModel?.helpBuy?.takeGoodsTime}"
                }

                //保温需求
                if (item.orderDetailModel?.helpBuy?.needIncubator == "1") {
                    holder.itemView.findViewById<TextView>(R.id.running_order_item_keep_heat).visibility = View.VISIBLE
                } else {
                    holder.itemView.findViewById<TextView>(R.id.running_order_item_keep_heat).visibility = View.GONE
                }
            } else {
                // Other sub-types (4, 5) carry no pickup time or keep-warm need.
                holder.itemView.findViewById<TextView>(R.id.running_order_item_hope_send_time).text = ""
                holder.itemView.findViewById<TextView>(R.id.running_order_item_keep_heat).visibility = View.GONE
            }
        }

        //备注信息
        if (!item.acceptDesc.isNullOrEmpty() && item.acceptDesc.trim().isNotEmpty()) {
            holder.itemView.findViewById<LinearLayout>(R.id.running_order_item_remark_ll).visibility = View.VISIBLE
            if (item.orderSubType == "1") { //帮取
                // For sub-type 1 the weight is appended to a non-blank remark, because the product
                // line that would otherwise hold it is hidden for this sub-type.
                val weight = "约${item.orderDetailModel?.helpTake?.goodsWeight}kg"
                holder.itemView.findViewById<TextView>(R.id.running_order_item_remark).text = "${item.acceptDesc}，商品重量：$weight"
            } else {
                holder.itemView.findViewById<TextView>(R.id.running_order_item_remark).text = "${item.acceptDesc}"
            }
        } else {
            if (item.orderSubType == "1") { //帮取
                val weight = "约${item.orderDetailModel?.helpTake?.goodsWeight}kg"
                // Sub-type 1 shows the remark row even without a description, so the weight still
                // appears. For other sub-types a blank or whitespace-only description hides the
                // row.
                holder.itemView.findViewById<LinearLayout>(R.id.running_order_item_remark_ll).visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.running_order_item_remark).text = "商品重量：$weight"
            } else {
                holder.itemView.findViewById<LinearLayout>(R.id.running_order_item_remark_ll).visibility = View.GONE
            }
        }

        //定义显示
        setViewVisible(item.state, item.orderSubType, holder)
    }


    /**
     * Shows exactly one action panel for the state: states "0" and "1" show the grab button, "2"
     * the wait row, "3" the sending row, "4" the contact row and "5" the finished row. It also
     * sets the navigation rows and swaps the pickup and send icons, and type "3" uses the buy
     * icons in place of the take icons.
     */
    private fun setViewVisible(state: String, type: String, holder: BaseViewHolder) {

        // A state outside "0" to "5" matches no branch, so these views keep whatever visibility
        // and icons they had from the previous bind of the row.
        when (state) {
            "0", "1" -> {
                holder.itemView.findViewById<Button>(R.id.running_order_item_grabbing_orders).visibility = View.VISIBLE
                holder.itemView.findViewById<LinearLayout>(R.id.running_order_item_take_number_ll).visibility = View.GONE
                holder.itemView.findViewById<LinearLayout>(R.id.running_order_item_wait_ll).visibility = View.GONE
                holder.itemView.findViewById<LinearLayout>(R.id.running_order_item_sending_ll).visibility = View.GONE
                holder.itemView.findViewById<LinearLayout>(R.id.running_order_item_contact_ll).visibility = View.GONE
                holder.itemView.findViewById<LinearLayout>(R.id.running_order_item_over_ll).visibility = View.GONE
                holder.itemView.findViewById<LinearLayout>(R.id.running_order_item_shop_navogation).visibility = View.GONE
                holder.itemView.findViewById<View>(R.id.running_order_item_shop_navogation_view).visibility = View.GONE
                holder.itemView.findViewById<LinearLayout>(R.id.running_order_item_user_navogation).visibility = View.GONE
                holder.itemView.findViewById<View>(R.id.running_order_item_user_navogation_view).visibility = View.GONE
                // In states "0" and "1" the navigation rows are hidden and both icons use their
                // normal images. States "2" and "3" switch the pickup icon to its active image.
                if (type != "3") {
                    holder.itemView.findViewById<ImageView>(R.id.running_order_item_take_icon).setImageResource(R.mipmap.take_normal_icon)
                } else {
                    holder.itemView.findViewById<ImageView>(R.id.running_order_item_take_icon).setImageResource(R.mipmap.buy_normal_icon)
                }
                holder.itemView.findViewById<ImageView>(R.id.running_order_item_send_icon).setImageResource(R.mipmap.send_normal_icon)
            }
            "2" -> {
                holder.itemView.findViewById<Button>(R.id.running_order_item_grabbing_orders).visibility = View.GONE
                holder.itemView.findViewById<LinearLayout>(R.id.running_order_item_take_number_ll).visibility = View.GONE
                holder.itemView.findViewById<LinearLayout>(R.id.running_order_item_wait_ll).visibility = View.VISIBLE
                holder.itemView.findViewById<LinearLayout>(R.id.running_order_item_sending_ll).visibility = View.GONE
                holder.itemView.findViewById<LinearLayout>(R.id.running_order_item_contact_ll).visibility = View.GONE
                holder.itemView.findViewById<LinearLayout>(R.id.running_order_item_over_ll).visibility = View.GONE
                holder.itemView.findViewById<LinearLayout>(R.id.running_order_item_shop_navogation).visibility = View.VISIBLE
                holder.itemView.findViewById<View>(R.id.running_order_item_shop_navogation_view).visibility = View.VISIBLE
                holder.itemView.findViewById<LinearLayout>(R.id.running_order_item_user_navogation).visibility = View.VISIBLE
                holder.itemView.findViewById<View>(R.id.running_order_item_user_navogation_view).visibility = View.VISIBLE
                if (type != "3") {
                    holder.itemView.findViewById<ImageView>(R.id.running_order_item_take_icon).setImageResource(R.mipmap.running_take_icon)
                } else {
                    holder.itemView.findViewById<ImageView>(R.id.running_order_item_take_icon).setImageResource(R.mipmap.buy_icon)
                }
                holder.itemView.findViewById<ImageView>(R.id.running_order_item_send_icon).setImageResource(R.mipmap.send_normal_icon)

            }

            "3" -> {
                holder.itemView.findViewById<Button>(R.id.running_order_item_grabbing_orders).visibility = View.GONE
                if (type == "6" || type == "7") {
                    holder.itemView.findViewById<LinearLayout>(R.id.running_order_item_take_number_ll).visibility = View.GONE

                } else {
                    holder.itemView.findViewById<LinearLayout>(R.id.running_order_item_take_number_ll).visibility = View.GONE
                }
                holder.itemView.findViewById<LinearLayout>(R.id.running_order_item_wait_ll).visibility = View.GONE
                holder.itemView.findViewById<LinearLayout>(R.id.running_order_item_sending_ll).visibility = View.VISIBLE
                holder.itemView.findViewById<LinearLayout>(R.id.running_order_item_contact_ll).visibility = View.GONE
                holder.itemView.findViewById<LinearLayout>(R.id.running_order_item_over_ll).visibility = View.GONE
                holder.itemView.findViewById<LinearLayout>(R.id.running_order_item_shop_navogation).visibility = View.VISIBLE
                holder.itemView.findViewById<View>(R.id.running_order_item_shop_navogation_view).visibility = View.VISIBLE
                holder.itemView.findViewById<LinearLayout>(R.id.running_order_item_user_navogation).visibility = View.VISIBLE
                holder.itemView.findViewById<View>(R.id.running_order_item_user_navogation_view).visibility = View.VISIBLE
                if (type != "3") {
                    holder.itemView.findViewById<ImageView>(R.id.running_order_item_take_icon).setImageResource(R.mipmap.running_take_icon)
                } else {
                    holder.itemView.findViewById<ImageView>(R.id.running_order_item_take_icon).setImageResource(R.mipmap.buy_icon)
                }
                holder.itemView.findViewById<ImageView>(R.id.running_order_item_send_icon).setImageResource(R.mipmap.send_normal_icon)

            }
            "4" -> {
                holder.itemView.findViewById<Button>(R.id.running_order_item_grabbing_orders).visibility = View.GONE
                holder.itemView.findViewById<LinearLayout>(R.id.running_order_item_take_number_ll).visibility = View.GONE
                holder.itemView.findViewById<LinearLayout>(R.id.running_order_item_wait_ll).visibility = View.GONE
                holder.itemView.findViewById<LinearLayout>(R.id.running_order_item_sending_ll).visibility = View.GONE
                holder.itemView.findViewById<LinearLayout>(R.id.running_order_item_contact_ll).visibility = View.VISIBLE
                holder.itemView.findViewById<LinearLayout>(R.id.running_order_item_over_ll).visibility = View.GONE
                holder.itemView.findViewById<LinearLayout>(R.id.running_order_item_shop_navogation).visibility = View.VISIBLE
                holder.itemView.findViewById<View>(R.id.running_order_item_shop_navogation_view).visibility = View.VISIBLE
                holder.itemView.findViewById<LinearLayout>(R.id.running_order_item_user_navogation).visibility = View.VISIBLE
                holder.itemView.findViewById<View>(R.id.running_order_item_user_navogation_view).visibility = View.VISIBLE
                if (type != "3") {
                    holder.itemView.findViewById<ImageView>(R.id.running_order_item_take_icon).setImageResource(R.mipmap.take_normal_icon)
                } else {
                    holder.itemView.findViewById<ImageView>(R.id.running_order_item_take_icon).setImageResource(R.mipmap.buy_normal_icon)
                }
                // From state "4" on, the pickup icon returns to its normal image and the send icon
                // switches to its red image.
                holder.itemView.findViewById<ImageView>(R.id.running_order_item_send_icon).setImageResource(R.mipmap.send_red_icon)
            }
            "5" -> {
                holder.itemView.findViewById<Button>(R.id.running_order_item_grabbing_orders).visibility = View.GONE
                holder.itemView.findViewById<LinearLayout>(R.id.running_order_item_take_number_ll).visibility = View.GONE
                holder.itemView.findViewById<LinearLayout>(R.id.running_order_item_wait_ll).visibility = View.GONE
                holder.itemView.findViewById<LinearLayout>(R.id.running_order_item_sending_ll).visibility = View.GONE
                holder.itemView.findViewById<LinearLayout>(R.id.running_order_item_contact_ll).visibility = View.GONE
                holder.itemView.findViewById<LinearLayout>(R.id.running_order_item_over_ll).visibility = View.VISIBLE
                holder.itemView.findViewById<LinearLayout>(R.id.running_order_item_shop_navogation).visibility = View.VISIBLE
                holder.itemView.findViewById<View>(R.id.running_order_item_shop_navogation_view).visibility = View.VISIBLE
                holder.itemView.findViewById<LinearLayout>(R.id.running_order_item_user_navogation).visibility = View.VISIBLE
                holder.itemView.findViewById<View>(R.id.running_order_item_user_navogation_view).visibility = View.VISIBLE
                if (type != "3") {
                    holder.itemView.findViewById<ImageView>(R.id.running_order_item_take_icon).setImageResource(R.mipmap.take_normal_icon)
                } else {
                    holder.itemView.findViewById<ImageView>(R.id.running_order_item_take_icon).setImageResource(R.mipmap.buy_normal_icon)
                }
                holder.itemView.findViewById<ImageView>(R.id.running_order_item_send_icon).setImageResource(R.mipmap.send_red_icon)
            }
        }
    }

    /**
     * 展开商品信息
     */
    private class OpenClickListener(private val holder: BaseViewHolder) : View.OnClickListener {
        /**
         * Captures the holder rather than the item, so a tap always acts on whatever row the
         * holder currently shows. Expanding restores multi-line text and hides the button until a
         * later bind collapses the text again.
         */
        override fun onClick(v: View?) {
            holder.itemView.findViewById<TextView>(R.id.running_order_item_shop_name).setSingleLine(false)
            holder.itemView.findViewById<LinearLayout>(R.id.running_order_item_open_ll).visibility = View.GONE
        }
    }

    /**
     * 商品信息超过一行时收起并显示展开按钮
     */
    private class ShopNamePreDrawListener(private val holder: BaseViewHolder) : ViewTreeObserver.OnPreDrawListener {
        /**
         * Looks up the view through the holder each time, so it always acts on the row's current
         * shop-name view.
         */
        override fun onPreDraw(): Boolean {
            val shopName = holder.itemView.findViewById<TextView>(R.id.running_order_item_shop_name)
            // The listener is removed first so that it runs once per bind. Otherwise calling
            // setSingleLine would trigger a new layout and a new pre-draw on every frame.
            shopName.viewTreeObserver.removeOnPreDrawListener(this)
            // lineCount is only valid after layout, which is why this check runs in pre-draw
            // rather than in setNormalView. More than one line collapses the text and offers the
            // expand button; one line hides the button.
            if (shopName.lineCount > 1) {
                shopName.setSingleLine(true)
                holder.itemView.findViewById<LinearLayout>(R.id.running_order_item_open_ll).visibility = View.VISIBLE
            } else {
                holder.itemView.findViewById<LinearLayout>(R.id.running_order_item_open_ll).visibility = View.GONE
            }
            // Returning true lets the current frame draw. Any change to single-line mode is picked
            // up by the next layout pass.
            return true
        }
    }

}
