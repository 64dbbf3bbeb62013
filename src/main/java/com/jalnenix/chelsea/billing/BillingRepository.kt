/*
 * Connects to the Play Billing service, loads SKU details and owned purchases, and sorts completed
 * purchases into consumables, which the callback consumes, and non-consumables, which are
 * acknowledged here. startDataSourceConnections must run first, because it builds the lateinit
 * client and sets billingCallback, skusToLoad and disposables, which every later step reads. When
 * setup succeeds, SKU detail queries and purchase queries start. Queried purchases are emitted on
 * loadedPurchasesSubject, and PurchasesSetConsumer feeds them back into processPurchases with
 * queried = true. New purchases from the billing flow reach processPurchases directly.
 * endDataSourceConnections stops the client and drops the callback.
 */
package com.jalnenix.chelsea.billing

import android.app.Activity
import android.content.Context

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.jalnenix.chelsea.debug.DebuggableSettings

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.operators.completable.CompletableEmpty
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import timber.log.Timber

class BillingRepository(
    val applicationContext: Context,
    val debuggableSettings: DebuggableSettings
) : PurchasesUpdatedListener, BillingClientStateListener {
    /**
     * Null until startDataSourceConnections runs; while null, the safe call in processPurchases
     * skips building and running the whole chain.
     */
    var disposables: CompositeDisposable? = null

    /**
     * Receives SKU details, purchase errors, queried purchases and consumables; nulled by
     * endDataSourceConnections, so billing results that arrive later are silently dropped.
     */
    var billingCallback: BillingReposirotyCallback? = null

    /**
     * SKUs to load for consumable and non-consumable products
     * */
    var skusToLoad: Skus = Skus()

    /**
     * Emits loaded purchases.
     * */
    val loadedPurchasesSubject: PublishSubject<Set<Purchase>> = PublishSubject.create<Set<Purchase>>()

    /**
     * Assigned only in startDataSourceConnections; calling any other method that touches it
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var playStoreBillingClient: BillingClient

    /**
     * Builds the billing client for these SKUs and connects it; results go to callback.
     */
    fun startDataSourceConnections(callback: BillingReposirotyCallback, skus: Skus) {
        // Callback and SKUs are stored before connecting because onBillingSetupFinished reads both
        // as soon as setup completes.
        billingCallback = callback
        skusToLoad = skus
        disposables = CompositeDisposable()
        playStoreBillingClient = BillingClient.newBuilder(applicationContext)
            .enablePendingPurchases()
            .setListener(this)
            .build()
        connectToPlayBillingService()
    }

    /**
     * A disposed CompositeDisposable immediately disposes anything added to it afterwards, so
     * reuse requires startDataSourceConnections, which creates a new client and composite.
     */
    fun endDataSourceConnections() {
        playStoreBillingClient.endConnection()
        disposables?.dispose()
        billingCallback = null
    }

    /**
     * The outcome is not returned here; it arrives later in onPurchasesUpdated.
     */
    fun launchBillingFlow(activity: Activity, skuDetails: SkuDetails) {
        playStoreBillingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build())
    }

    /**
     * Returns true when a connection attempt was started and false when the client is already
     * ready; the attempt's result comes back through onBillingSetupFinished.
     */
    fun connectToPlayBillingService(): Boolean {
        Timber.d("BillingRepository connectToPlayBillingService")
        if (!playStoreBillingClient.isReady) {
            playStoreBillingClient.startConnection(this)
            return true
        }
        return false
    }

    /**
     * Reconnects at once, with no delay or limit on attempts.
     */
    override fun onBillingServiceDisconnected() {
        Timber.d("BillingRepository onBillingServiceDisconnected")
        connectToPlayBillingService()
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) = when (billingResult.responseCode) {
        BillingClient.BillingResponseCode.OK -> {
            Timber.d("BillingRepository onBillingSetupFinished successfully")
            // A non-empty testBillingSku replaces all in-app SKUs, e.g. testBillingSku "x" with
            // inAppSkus [a, b] queries only [x]; otherwise an empty inAppSkus gives null and no
            // in-app query runs.
            val sku = if(debuggableSettings.testBillingSku.isNullOrEmpty()) skusToLoad.inAppSkus.takeIf(List<String>::isNotEmpty) else debuggableSettings.testBillingSku?.let { listOf(it) }

            sku?.let { querySkuDetailsAsync(BillingClient.SkuType.INAPP, it) }

            // Subscription SKUs are queried whether or not the test override is set.
            skusToLoad.subsSkus.takeIf(List<String>::isNotEmpty)?.let {
                querySkuDetailsAsync(BillingClient.SkuType.SUBS, it)
            }
            // The detail queries are asynchronous, so onSkuDetailsQueried can fire once per SKU
            // type, in either order, possibly after purchases arrive.
            queryPurchasesAsync()
        }
        BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> {
            // Only this error sends an empty list to the callback; other setup failures are just
            // logged.
            billingCallback?.onSkuDetailsQueried(emptyList())
            Timber.d("BillingRepository + ${billingResult.debugMessage}")
        }
        else -> {
            Timber.d("BillingRepository ${billingResult.debugMessage}")
        }
    }

    /**
     * Results are emitted, not processed, here; a PublishSubject drops emissions made before
     * anyone subscribes, and in-app and subscription purchases arrive as separate sets.
     */
    fun queryPurchasesAsync() {
        Timber.d("BillingRepository queryPurchasesAsync called")

        playStoreBillingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP) { _, purchases ->
            loadedPurchasesSubject.onNext(purchases.toSet())
            Timber.d("BillingRepository queryPurchasesAsync INAPP results: ${purchases.size}")
        }

        // Checked synchronously before deciding whether to query subscription purchases.
        val featureResult = playStoreBillingClient.isFeatureSupported(
            BillingClient.FeatureType.SUBSCRIPTIONS)
        val areSubscriptionsSupported = when (featureResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> true
            // Starts a reconnect and skips subscriptions for now; a successful setup calls
            // queryPurchasesAsync again.
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> {
                connectToPlayBillingService()
                false
            }
            else -> {
                Timber.w("BillingRepository isSubscriptionSupported() error: ${featureResult.debugMessage}")
                false
            }
        }

        if (areSubscriptionsSupported) {
            playStoreBillingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS) { _, purchases ->
                loadedPurchasesSubject.onNext(purchases.toSet())
                Timber.d("BillingRepository queryPurchasesAsync SUBS results: ${purchases.size}")
            }
        }
    }

    /**
     * Purchases from the billing flow are processed with queried = false, so onPurchasesQueried is
     * not called for them; an OK result with a null list does nothing.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                if (purchases != null) {
                    processPurchases(purchases.toSet(), queried = false)
                }
            }
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> connectToPlayBillingService()
            // Re-queries so the already owned purchase is emitted again through
            // loadedPurchasesSubject.
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                Timber.d("BillingRepository ${billingResult.debugMessage}")
                queryPurchasesAsync()
            }
            else -> {
                Timber.i("BillingRepository ${billingResult.debugMessage}")
                billingCallback?.onPuchaseError(billingResult.responseCode)
            }
        }
    }

    /**
     * Returns the result of disposables.add, or null when disposables is unset; the work runs in
     * the onComplete handler of an empty Completable subscribed on the io scheduler, so it runs
     * off the calling thread.
     */
    fun processPurchases(purchasesResult: Set<Purchase>, queried:Boolean) = disposables?.add(CompletableEmpty.INSTANCE
        .subscribeOn(Schedulers.io())
        .subscribe(
            {
                Timber.d("BillingRepository processPurchases called")
                val purchasesAndroid: MutableSet<Purchase> = HashSet<Purchase>(purchasesResult.size)
                Timber.d("BillingRepository processPurchases newBatch content $purchasesResult")
                for (purchase in purchasesResult) {
                    // Only PURCHASED purchases go on; pending ones are logged and dropped, and any
                    // other state is dropped silently.
                    if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                        purchasesAndroid.add(purchase)
                    } else if (purchase.purchaseState == Purchase.PurchaseState.PENDING) {
                        Timber.d("BillingRepository Received a pending purchase of SKU: ${purchase.skus}")
                    }
                }

                val consumables = mutableListOf<Purchase>()
                val nonConsumables = mutableListOf<Purchase>()

                // A purchase is consumable if any of its SKUs is in consumableSkus, e.g.
                // consumableSkus [a] and purchase SKUs [a, b] gives consumable; everything else is
                // acknowledged.
                purchasesAndroid.forEach {purchase ->
                    if (skusToLoad.consumableSkus.any { purchase.skus.contains(it) }) {
                        consumables.add(purchase)
                    } else {
                        nonConsumables.add(purchase)
                    }
                }

                Timber.d("BillingRepository processPurchases consumables content $consumables")
                Timber.d("BillingRepository processPurchases non-consumables content $nonConsumables")

                handleConsumablePurchasesAsync(consumables)
                acknowledgeNonConsumablePurchasesAsync(nonConsumables)
                if(queried){
                    // Reports the full input set, including pending purchases filtered out above.
                    billingCallback?.onPurchasesQueried(purchasesResult)
                }
            },
            { t: Throwable? -> Timber.e(t) }))

    /**
     * Calls BillingClient.acknowledgePurchase() on each non-consumable purchase.
     */
    private fun acknowledgeNonConsumablePurchasesAsync(nonConsumables: List<Purchase>) {
        // One acknowledge request per purchase, each answered by its own asynchronous callback.
        nonConsumables.forEach { purchase ->
            val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
            playStoreBillingClient.acknowledgePurchase(acknowledgePurchaseParams.build()) { billingResult ->
                billingResult.takeIf { it.responseCode != 0}?.run {
                    Timber.d("""
                            BillingRepository acknowledgeNonConsumablePurchasesAsync response is ${billingResult.debugMessage}
                        """.trimMargin())
                } ?: run {
                    disposables?.add(CompletableEmpty.INSTANCE
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                        {},
                        { t: Throwable? -> Timber.e(t) }
                    ))


                }
            }
        }
    }

    /**
     * Hands consumable purchases to the callback together with a function that consumes
     * a purchase with BillingClient.consumeAsync().
     */
    private fun handleConsumablePurchasesAsync(consumables: List<Purchase>) {
        Timber.d("BillingRepository handleConsumablePurchasesAsync called")
        // The callback decides which purchases to consume by calling this lambda for each; with no
        // callback set, consumables are neither consumed nor reported.
        billingCallback?.consumePurchases(consumables){
            Timber.d("BillingRepository handleConsumablePurchasesAsync foreach it is $it")
            playStoreBillingClient.consumeAsync(
                ConsumeParams.newBuilder()
                    .setPurchaseToken(it.purchaseToken).build()){billingResult, _ ->
                when (billingResult.responseCode) {
                    // A successful consume needs no further action here; failures are only logged.
                    BillingClient.BillingResponseCode.OK -> {
                    }
                    else -> {
                        Timber.w("BillingRepository ${billingResult.debugMessage}")
                    }
                }
            }
        }
    }

    /**
     * Call the query method of SkuDetailsParams.Builder to initialize a SkuDetailsParams object,
     * then call the querySkuDetailsAsync method of BillingClient with the initialized SkuDetailsParams object.
     * @param productType represents if we want to obtain data for in-app items or subscriptions
     * @param skuList is a list of SKUs to retrieve data for
     */
    fun querySkuDetailsAsync(productType: String, skuList: List<String>) {
        val allSkuIds = ArrayList(skuList)
        Timber.d("BillingRepository querySkuDetailsAsync for $productType")
        playStoreBillingClient.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setSkusList(allSkuIds).setType(productType).build())
        { billingResult, skuDetailsList ->
            when (billingResult.responseCode) {
                // An OK result with a null list still delivers an empty list, and errors do the
                // same, so every query produces exactly one callback.
                BillingClient.BillingResponseCode.OK -> billingCallback?.onSkuDetailsQueried(skuDetailsList
                    ?: emptyList())
                else -> {
                    billingCallback?.onSkuDetailsQueried(emptyList())
                    Timber.e("BillingRepository ${billingResult.debugMessage}")
                }
            }
        }
    }

    /**
     * consumableSkus defaults to inAppSkus, so Skus(inAppSkus = [a]) treats a as consumable unless
     * consumableSkus is given explicitly.
     */
    data class Skus(
        val inAppSkus:List<String> = emptyList(),
        val subsSkus:List<String> = emptyList(),
        val consumableSkus:List<String> = inAppSkus
    )

}
