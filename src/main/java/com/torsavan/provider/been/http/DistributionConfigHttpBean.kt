package com.torsavan.provider.been.http

/**
 * 配送参数设置
 */
class DistributionConfigHttpBean(
        var distribution_type: String? = null,// 配送方式
        //1:自己配送,跟订单中的字段一致
        //3:第三方配送
        var distribution_own_price: String? = null,// 自配送起步价
        var distribution_own_radius: String? = null,// 配送距离KM
        var distribution_third_user_rate:String? =null,// 第三方提成比例
        var distribution_third_delay_minutes:String? =null// 下单延时
)
