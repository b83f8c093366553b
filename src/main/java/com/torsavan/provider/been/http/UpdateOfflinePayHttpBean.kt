/*
 * Carries one isOfflinePayment flag, kept as a nullable String rather than a Boolean.
 */
package com.torsavan.provider.been.http

class UpdateOfflinePayHttpBean (
    var isOfflinePayment: String? = null,
)
