/*
 * Groups takeaway delivery settings with personal and enterprise fields; all default to null, so
 * callers fill only what applies.
 */
package com.torsavan.provider.been.http.merchant

/**
 * Every value, including rates, prices and radius, is kept as text, not parsed.
 */
class TakeawayDistributionHttpBean(
    //distributionType : string	配送方式(复选)：1、自配送；2、三方配送
    //distributionPlat : string	配送平台

    var distributionType: String? = null,
    var distributionThirdUserRate: String? = null,
    var distributionThirdDelayMinutes: String? = null,
    var distributionOwnPrice: String? = null,
    var distributionOwnRadius: String? = null,
    var distributionPlat: String? = null,

    /*个人需要的字段*/
    var idCardName: String? = null,
    var legalPersonIdCard: String? = null,
    var legalPersonIdCardNumber: String? = null,
    /*企业需要的字段*/
    var businessPath: String? = null,
    var businessPathNumber: String? = null
)
