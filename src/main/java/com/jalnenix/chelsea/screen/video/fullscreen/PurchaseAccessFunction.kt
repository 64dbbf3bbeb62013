/*
 * Shows the payment prompt for a paid live stream once its SKU details are known, then drives
 * billing from that prompt. Pay now launches the billing flow for the card's channel and price
 * tier, and a successful purchase starts playback with the onSuccess callback. Cancel, dismissing
 * the dialog or a user-cancelled purchase navigates back, while other billing failures show the
 * stream-failed message.
 */
package com.jalnenix.chelsea.screen.video.fullscreen

import androidx.appcompat.app.AlertDialog
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.SkuDetails
import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.billing.LiveStreamBillingDelegate
import io.swagger.client.model.LiveStreamCard

class PurchaseAccessFunction(
    private val presenter: LiveStreamScreenPresenter,
    private val card: LiveStreamCard,
    private val onSuccess: () -> Unit
) : (SkuDetails) -> Unit {

    override fun invoke(skuDetails: SkuDetails) {
        val tier: String? = card.priceTier
        // The dialog appears only when displayPendingPlayerState returns false and the card has a
        // price tier; otherwise only the stream-failed message is shown.
        if (!presenter.displayPendingPlayerState() && tier != null) {
            val builder: AlertDialog.Builder = presenter.dialogsFactory.alert()
            builder.setTitle(R.string.stream_payment_dialog_title)
            builder.setMessage(R.string.stream_payment_dialog_message)
            builder.setPositiveButton(
                R.string.stream_payment_dialog_positive_button
            ) { _, _ ->
                if (!presenter.displayPendingPlayerState()) {
                    presenter.trackPaidStreamButtonClick("Pay now")
                    // Without a channel id no billing flow starts and the dialog simply closes.
                    card.channelId?.let { channelId ->
                        presenter.liveStreamBillingDelegate.launchBillingFlow(
                            presenter.activity,
                            LiveStreamBillingDelegate.PurchaseData(skuDetails, channelId, tier, card.title),
                            {
                                presenter.startPlay(onSuccess)
                            },
                            {
                                // A USER_CANCELED response behaves like the Cancel button; every
                                // other billing failure shows the stream-failed message instead.
                                if (it.googlePlayResponseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                                    presenter.router.back()
                                } else {
                                    presenter.showMessage(R.string.stream_failed, true)
                                }
                            }
                        )
                    }
                }
            }
            builder.setNegativeButton(
                R.string.cancel
            ) { _, _ ->
                presenter.trackPaidStreamButtonClick("Purchase Cancel")
                presenter.router.back()
            }
            // Dismissing the dialog without pressing a button also navigates back, but records no
            // click.
            builder.setOnCancelListener { presenter.router.back() }
            builder.show()
        } else {
            presenter.showMessage(R.string.stream_failed, true)
        }
    }

}
