// Stand-in for the Play Store's in-app billing service (the Play Store is not on this machine), which Google's billing
// library binds to: it answers the library's calls over the service's binder protocol from a catalogue of products on
// sale and the purchases this user owns. A user owns nothing until a test pays through [pay] (or leaves through
// [cancel]), as on the Play Store's purchase screen; a consumed purchase is owned no more.
package com.android.vending.billing

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.Bundle
import android.os.Parcel
import org.json.JSONObject
import java.util.UUID

class InAppBillingService(private val context: Context) : Binder() {

    /** The products on sale: each SKU's details as the store gives them (productId, type, price, price_amount_micros, price_currency_code, title). */
    val products = mutableMapOf<String, JSONObject>()

    /** The purchases this user owns, by token. */
    private val owned = linkedMapOf<String, JSONObject>()

    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        data.enforceInterface(DESCRIPTOR)
        data.readInt()
        val packageName = data.readString()
        val answer: Any = when (code) {
            IS_BILLING_SUPPORTED -> OK
            GET_SKU_DETAILS_EXTRA_PARAMS -> {
                data.readString()
                val skus = bundle(data)!!.getStringArrayList("ITEM_ID_LIST").orEmpty()
                result(OK).apply { putStringArrayList("DETAILS_LIST", ArrayList(skus.mapNotNull { products[it]?.toString() })) }
            }
            GET_PURCHASES_EXTRA_PARAMS -> {
                val type = data.readString()
                val purchases = owned.values.filter { products[it.getString("productId")]?.optString("type") == type }
                result(OK).apply {
                    putStringArrayList("INAPP_PURCHASE_ITEM_LIST", ArrayList(purchases.map { it.getString("productId") }))
                    putStringArrayList("INAPP_PURCHASE_DATA_LIST", ArrayList(purchases.map { it.toString() }))
                    putStringArrayList("INAPP_DATA_SIGNATURE_LIST", ArrayList(purchases.map { "" }))
                }
            }
            GET_BUY_INTENT_EXTRA_PARAMS -> {
                val sku = data.readString()
                if (sku !in products) result(ITEM_UNAVAILABLE)
                else result(OK).apply {
                    val purchaseScreen = Intent(ACTION_PURCHASE).setPackage(PACKAGE).putExtra(EXTRA_SKU, sku).putExtra(EXTRA_PACKAGE, packageName)
                    putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, purchaseScreen, PendingIntent.FLAG_IMMUTABLE))
                }
            }
            CONSUME_PURCHASE_EXTRA_PARAMS -> result(if (owned.remove(data.readString()) != null) OK else ITEM_NOT_OWNED)
            else -> return super.onTransact(code, data, reply, flags)
        }
        reply!!.writeNoException()
        if (answer is Bundle) {
            reply.writeInt(1)
            answer.writeToParcel(reply, 0)
        } else {
            reply.writeInt(answer as Int)
        }
        return true
    }

    /**
     * The user pays on the purchase screen that [purchaseScreen] (the buy intent's) opens: the product becomes theirs,
     * and the screen's result, which the billing library reads, is returned.
     */
    fun pay(purchaseScreen: Intent): Intent {
        val token = UUID.randomUUID().toString()
        owned[token] = JSONObject()
                .put("orderId", "GPA.${owned.size + 1}-${token.take(8)}")
                .put("packageName", purchaseScreen.getStringExtra(EXTRA_PACKAGE))
                .put("productId", purchaseScreen.getStringExtra(EXTRA_SKU))
                .put("purchaseTime", System.currentTimeMillis())
                .put("purchaseState", 0)
                .put("purchaseToken", token)
                .put("acknowledged", false)
        return Intent().putExtra("RESPONSE_CODE", OK)
                .putExtra("INAPP_PURCHASE_DATA", owned[token].toString())
                .putExtra("INAPP_DATA_SIGNATURE", "")
    }

    /** The user leaves the purchase screen without paying: the screen's result. */
    fun cancel(): Intent = Intent().putExtra("RESPONSE_CODE", USER_CANCELED)

    private fun bundle(data: Parcel): Bundle? = if (data.readInt() != 0) Bundle.CREATOR.createFromParcel(data) else null

    private fun result(code: Int) = Bundle().apply { putInt("RESPONSE_CODE", code) }

    companion object {
        const val PACKAGE = "com.android.vending"
        const val ACTION_BIND = "com.android.vending.billing.InAppBillingService.BIND"
        const val DESCRIPTOR = "com.android.vending.billing.IInAppBillingService"
        const val ACTION_PURCHASE = "com.android.vending.billing.PURCHASE"
        private const val EXTRA_SKU = "sku"
        private const val EXTRA_PACKAGE = "packageName"

        // The service's calls that the billing library makes, by transaction code.
        private const val IS_BILLING_SUPPORTED = 1
        private const val GET_BUY_INTENT_EXTRA_PARAMS = 8
        private const val GET_PURCHASES_EXTRA_PARAMS = 11
        private const val CONSUME_PURCHASE_EXTRA_PARAMS = 12
        private const val GET_SKU_DETAILS_EXTRA_PARAMS = 901

        private const val OK = 0
        private const val USER_CANCELED = 1
        private const val ITEM_UNAVAILABLE = 4
        private const val ITEM_NOT_OWNED = 8
    }
}
