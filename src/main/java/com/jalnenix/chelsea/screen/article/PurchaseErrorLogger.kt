/*
 * Logs one fixed error line through Timber when a purchase fails; the error's details are ignored.
 */
package com.jalnenix.chelsea.screen.article

import com.jalnenix.chelsea.billing.LiveStreamBillingDelegate
import timber.log.Timber

object PurchaseErrorLogger : Function1<LiveStreamBillingDelegate.PurchaseError, Unit> {
	override fun invoke(error: LiveStreamBillingDelegate.PurchaseError) {
		Timber.e("Failed to purchase item")
	}
}
