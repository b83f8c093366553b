/*
 * Holds the fields of a reply to a shop comment, each a nullable string.
 */
package com.torsavan.provider.been.http

class ReplyShopCommentHttpBean(
    var id:String?=null,
    var reply:String?=null,
    var shop_id:String?=null,
    var reply_type:String?=null,
    var type:String?=null
)
