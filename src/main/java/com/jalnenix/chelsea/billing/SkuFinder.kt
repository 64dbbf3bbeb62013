package com.jalnenix.chelsea.billing

import com.android.billingclient.api.SkuDetails

import io.swagger.client.model.LiveStreamProduct

/**
 * Finds the store's SKU for a live stream's price tier: the tier names a product, and the
 * product's Google Play id is the SKU. Null when the tier has no product or the store returned
 * no details for its SKU.
 */
class SkuFinder {

    fun findSku(priceTier: String, products: List<LiveStreamProduct>, skuDetailsList: List<SkuDetails>): SkuDetails? {
        val product = products.firstOrNull { it.priceTier == priceTier } ?: return null
        return skuDetailsList.firstOrNull { it.sku == product.googlePlayId }
    }
}
