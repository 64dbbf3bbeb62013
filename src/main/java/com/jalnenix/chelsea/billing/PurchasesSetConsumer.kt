package com.jalnenix.chelsea.billing

import com.android.billingclient.api.Purchase

import io.reactivex.functions.Consumer

/**
 * Asks the repository to process the queried purchases
 * */
class PurchasesSetConsumer(private val repository: BillingRepository) : Consumer<Set<Purchase>> {
    override fun accept(purchases: Set<Purchase>) {
        repository.processPurchases(purchases, queried = true)
    }
}
