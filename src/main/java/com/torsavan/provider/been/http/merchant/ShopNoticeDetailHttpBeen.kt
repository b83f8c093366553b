/*
 * Carries the notice id sent when requesting one shop notice's details.
 */
package com.torsavan.provider.been.http.merchant

class ShopNoticeDetailHttpBeen(var noticeId: String? = null)
