package com.jalnenix.chelsea.billing

import com.android.billingclient.api.SkuDetails

/**
 * The price as a number, e.g. 4.99 for "£4.99".
 */
val SkuDetails.priceWithoutCurrencySign: Double
    get() = priceAmountMicros / 1_000_000.0
