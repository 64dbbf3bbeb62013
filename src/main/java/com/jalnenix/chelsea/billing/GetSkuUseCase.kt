package com.jalnenix.chelsea.billing

import co.ix.chelsea.repository.base.Response
import com.android.billingclient.api.SkuDetails
import com.jalnenix.chelsea.interactor.StaticInteractor
import io.reactivex.Observable

/**
 * The Play store details of a live stream's price tier: the product of that tier, among the SKU
 * details the billing delegate has queried. An unknown tier or SKU ends in an error response.
 */
class GetSkuUseCase(private val staticInteractor: StaticInteractor) {

    fun loadSku(billingDelegate: LiveStreamBillingDelegate, priceTier: String?): Observable<Response<SkuDetails>> =
            staticInteractor.products.get().toObservable()
                    .flatMap { products ->
                        val googlePlayId = products.first { it.priceTier == priceTier }.googlePlayId
                        billingDelegate.queriedSkuDetailsList.map { skus -> skus.first { it.sku == googlePlayId } }
                    }
                    .take(1)
                    .map { Response(it) }
                    .onErrorReturn { Response(null, it) }
}
