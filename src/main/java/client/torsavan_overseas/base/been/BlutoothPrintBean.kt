/*
 * Collects the text fields a bluetooth receipt for one order is built from: header details,
 * customer data, prices kept as strings, a breakdown of extra charges, the item list and
 * full-reduction lines. Every field is nullable and starts as null, so readers must handle missing
 * values.
 */
package client.torsavan_overseas.base.been

import java.util.ArrayList

class BlutoothPrintBean{
    var orderNo: String? = null//单号
    var shopName:String? = null//门店名称
    var tableName:String? = null//桌号
    var orderTime:String? = null//下单时间
    var numberSeats:String? = null//人数
    var orderNote:String? = null//订单备注
    var orderMark:String? = null//订单标签
    var customerName:String? = null//用户姓名
    var customerTel:String? = null//用户电话
    var customerAddress:String? = null//用户地址
    var platName:String? = null//外卖平台
    var predictCode:String? = null//取餐码
    var costPrice:String? = null//打包费
    var mealFee:String? = null//餐费
    var payMethod:String? = null//付款方式
    var totalPrice: String? = null //总计
    var orderAddition: BlutoothPrintAddition? = null
    var printNumbers:String? = null
    var shopGift: String? = null
    var orderContent: List<BlutoothPrintItem>? = null
    /**
     * A java.util.ArrayList, so it can be changed in place, unlike the read-only List in
     * orderContent.
     */
    var fullReduction: ArrayList<String>? = null  //满减
}
