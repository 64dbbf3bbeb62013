package com.jalnenix.chelsea.billing

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails

/**
 * What BillingRepository reports back to its user.
 */
interface BillingReposirotyCallback {

    fun onPurchasesQueried(purchases: Set<Purchase>)

    fun onSkuDetailsQueried(skuDetailsList: List<SkuDetails>)

    fun onPuchaseError(googlePlayResponseCode: Int)

    /**
     * doAfterConsumed consumes one purchase with the billing client.
     */
    fun consumePurchases(purchases: List<Purchase>, doAfterConsumed: (Purchase) -> Unit)
}
