/*
 * Connects a Play Billing repository to the live-stream purchase API and to analytics. On
 * construction it fetches the product list, maps each product to its Play id and starts a
 * BillingRepository with those ids; SKU details the repository queries are republished through a
 * BehaviorSubject. launchBillingFlow stores the purchase data and both callbacks, tracks a
 * checkout event, then starts the repository's flow. When the repository asks to consume
 * purchases, the one matching the stored SKU is registered with the backend under a JWT token. On
 * success, backend failure or a Play error, an order-confirmation event is tracked, the matching
 * callback fires and the stored state is cleared.
 */
package com.jalnenix.chelsea.billing

import android.app.Activity
import android.content.Context


import co.ix.analytics.userengagement.ScreenTracker
import co.ix.chelsea.auth.gigya.repository.AuthInteractor

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.debug.DebuggableSettings
import com.jalnenix.chelsea.interactor.LiveStreamInteractor
import com.jalnenix.chelsea.interactor.StaticInteractor

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.swagger.client.model.LiveStreamProduct

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import com.jalnenix.chelsea.ext.handleUrlTemplate

class LiveStreamBillingDelegate(
    val liveStreamInteractor: LiveStreamInteractor,
    val context: Context,
    staticInteractor: StaticInteractor,
    val authInteractor: AuthInteractor,
    val paymentAnalyticsState: ScreenTracker.State,
    val orderConfirmationAnalyticsState: ScreenTracker.State,
    val analytics: ScreenTracker,
    debuggableSettings: DebuggableSettings,
    val handleDisposable: (Disposable) -> Unit
) : BillingReposirotyCallback {

    /**
     * Null until the product list arrives; until then launchBillingFlow and detachView skip it
     * through safe calls.
     */
    var billingRepository: BillingRepository? = null
    /**
     * Set by launchBillingFlow and cleared after each outcome; consumePurchases and
     * trackOrderConfirmation do nothing while it is null.
     */
    var purchaseData: PurchaseData? = null
    var onPurchaseSuccess: (() -> Unit)? = null
    var onPurchaseError: ((PurchaseError) -> Unit)? = null

    /**
     * Being a BehaviorSubject, it replays the latest list to subscribers that arrive after the
     * query finished.
     */
    val queriedSkuDetailsList = BehaviorSubject.create<List<SkuDetails>>()

    init {
        handleDisposable(staticInteractor.products
            .get()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ products ->
                val skuIds = products.map(LiveStreamProduct::googlePlayId)
                // The repository is built with the application context rather than the injected
                // one, and only after products load.
                billingRepository = BillingRepository(context.applicationContext, debuggableSettings).apply {
                    startDataSourceConnections(this@LiveStreamBillingDelegate, BillingRepository.Skus(skuIds))
                }
            }, ProductsErrorLogger))
    }

    data class PurchaseData(val skuDetails: SkuDetails, val channelId: String, val priceTier: String, val productName: String, val streamStartDate: Date? = null)
    data class PurchaseError(val googlePlayResponseCode: Int?, val error: Throwable?)

    override fun onPurchasesQueried(purchases: Set<Purchase>) {}

    override fun onSkuDetailsQueried(skuDetailsList: List<SkuDetails>) {
        queriedSkuDetailsList.onNext(skuDetailsList)
    }

    override fun onPuchaseError(googlePlayResponseCode: Int) {
        // Tracking must run before purchaseData is cleared below, because trackOrderConfirmation
        // reads it; reordering would drop the event.
        trackOrderConfirmation(false, null)

        // Play errors carry the response code and no throwable.
        onPurchaseError?.invoke(LiveStreamBillingDelegate.PurchaseError(googlePlayResponseCode, null))

        purchaseData = null
        onPurchaseSuccess = null
        onPurchaseError = null
    }

    override fun consumePurchases(purchases: List<Purchase>, doAfterConsumed: (Purchase) -> Unit) {
        purchaseData?.let { purchaseData ->
            val purchase = purchases.find { purchase -> purchase.skus.contains(purchaseData.skuDetails.sku) }
            if (purchase != null) {
                handleDisposable(authInteractor.getJWTToken()
                    .flatMapCompletable { tokenResponse ->
                        liveStreamInteractor.registerPaywallPurchase(tokenResponse.token, purchaseData.channelId, purchaseData.priceTier, purchaseData.skuDetails.priceWithoutCurrencySign.toString(), purchaseData.skuDetails.priceCurrencyCode, purchase.orderId)
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Action {
                        // Tracked before clearing purchaseData, for the same reason as in
                        // onPuchaseError.
                        trackOrderConfirmation(true, purchase.orderId)

                        doAfterConsumed(purchase)
                        onPurchaseSuccess?.invoke()

                        this.purchaseData = null
                        onPurchaseSuccess = null
                        onPurchaseError = null
                    }, Consumer {
                        // On backend failure doAfterConsumed is not called, and the error holds
                        // the throwable with a null Play code.
                        trackOrderConfirmation(false, purchase.orderId)

                        onPurchaseError?.invoke(LiveStreamBillingDelegate.PurchaseError(null, it))

                        this.purchaseData = null
                        onPurchaseSuccess = null
                        onPurchaseError = null
                    }))
            }
        }
    }

    fun trackOrderConfirmation(success: Boolean, purchaseId: String?) {
        purchaseData?.let {
            val currency = it.skuDetails.priceCurrencyCode
            // Confirmation layout puts units and revenue in their own product fields, unlike the
            // checkout layout in launchBillingFlow, which sends them as event73 and event74.
            val products = handleUrlProductsAnalyticsTemplate("livestream;{product_id};{number_of_units};{total_product_revenue};;eVar87={product_name}|eVar88={product_details}", it)

            mutableMapOf(
                "cfcData.productInfo.currency" to currency,
                "&&products" to products
            ).also { data ->
                data["cfcData.purchaseInfo.confirmationState"] = if (success) "Success" else "Payment Fail"
                // Transaction fields are added only when an order id exists; Play errors pass
                // null, so they report a failure without an id.
                purchaseId?.let {
                    data["cfcData.purchaseInfo.transactionId"] = it
                    data["m.purchaseId"] = it
                    data["m.purchase"] = "1"
                }

                analytics.track(orderConfirmationAnalyticsState, null, data)
            }
        }
    }

    fun detachView() {
        // Does nothing if the product list never loaded.
        billingRepository?.endDataSourceConnections()
    }

    fun launchBillingFlow(activity: Activity, purchaseData: PurchaseData, onPurchaseSuccess: () -> Unit, onPurchaseError: (PurchaseError) -> Unit) {
        // Stored before launching so the repository's later callbacks can find them; a second call
        // overwrites any pending purchase and callbacks.
        this.purchaseData = purchaseData
        this.onPurchaseSuccess = onPurchaseSuccess
        this.onPurchaseError = onPurchaseError

        purchaseData.let {
            val currency = it.skuDetails.priceCurrencyCode
            val products = handleUrlProductsAnalyticsTemplate("livestream;{product_id};;;event73={number_of_units}|event74={total_product_revenue};eVar87={product_name}|eVar88={product_details}", it)

            analytics.track(paymentAnalyticsState, null, mapOf(
                "cfcData.purchaseInfo.checkout" to "true",
                "cfcData.productInfo.currency" to currency,
                "&&events" to "event73,event74",
                "&&products" to products
            ))
        }

        // If the repository is not ready yet, no flow starts and neither callback fires, although
        // the checkout event has already been tracked.
        billingRepository?.launchBillingFlow(activity, purchaseData.skuDetails)
    }

    fun handleUrlProductsAnalyticsTemplate(template: String, purchaseData: PurchaseData): String {
        // Formatted as day/month/year - hour:minute in the default locale; with no start date,
        // product_details becomes an empty string.
        val streamStartDate = purchaseData.streamStartDate?.let(SimpleDateFormat("dd/MM/yyyy - HH:mm", Locale.getDefault())::format) ?: ""
        // Analytics expects the price without a currency sign
        val totalRecurringRevenue = context.getString(R.string.number_format_two_decimal_after_sign, purchaseData.skuDetails.priceWithoutCurrencySign)
        // number_of_units is always 1, since each flow buys a single product.
        return template.handleUrlTemplate(
            "product_id" to purchaseData.channelId,
            "number_of_units" to 1.toString(),
            "total_product_revenue" to totalRecurringRevenue,
            "product_name" to purchaseData.productName,
            "product_details" to streamStartDate
        )
    }
}
