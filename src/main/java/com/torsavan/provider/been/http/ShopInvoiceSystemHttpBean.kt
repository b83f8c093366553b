/*
 * Carries one nullable String, is_offer_invoice, with no behaviour attached.
 */
package com.torsavan.provider.been.http

class ShopInvoiceSystemHttpBean(
    var is_offer_invoice: String ? = null
)
