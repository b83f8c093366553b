package client.torsavan_overseas.base.been

/**
 * Amounts are kept as strings exactly as given; any field may be null when absent.
 */
class BlutoothPrintAddition {
    var distribution: String? = null //配送费
    var pakage: String? = null //包装费
    var deduction: String? = null //抵扣费
    var shopDeduction: String? = null  //商家优惠券抵扣费
    var scoreDeduction: String? = null  //积分抵扣费
    var equityDeduction: String? = null  //会员权益抵扣费
    var distributionDeduction: String? = null  //配送费抵扣金额
    var amount: String? = null   //订单实付金额
    var discount: String? = null  //优惠折扣
    var addition: String? = null  //加收
}
