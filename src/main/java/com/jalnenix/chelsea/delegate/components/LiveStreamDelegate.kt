/*
 * Binds one live-stream row: its title, description, a start time formatted from a pattern string
 * resource, and a buy button whose background, label and click behaviour all depend on the
 * stream's status. The price text comes from the billing SKU details. Only the purchase-required
 * and authorization-required statuses get a click handler, which passes the row's stream
 * parameters, status, SKU details and schedule item to the onBuyClick callback given at
 * construction. Every other status clears the handler.
 */
package com.jalnenix.chelsea.delegate.components

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import co.ix.chelsea.screens.common.delegate.SimpleDelegate

import com.android.billingclient.api.SkuDetails
import com.chelseafc.the5thstand.R

import io.swagger.client.model.LiveStreamScheduleItem
import io.swagger.client.model.LiveStreamScheduleParameterStreams
import io.swagger.client.model.LiveStreamScheduleStatusStreams

import java.text.SimpleDateFormat
import java.util.Locale
import co.ix.chelsea.screens.common.ext.context
import co.ix.chelsea.screens.common.ext.resources

class LiveStreamDelegate(val onBuyClick: (LiveStreamScheduleParameterStreams, LiveStreamScheduleStatusStreams.StatusEnum, SkuDetails, LiveStreamScheduleItem) -> Unit) : SimpleDelegate<LiveStreamDelegateItem>(
    R.layout.delegate_live_stream
) {

    override fun onBindViewHolder(holder: ViewHolder, item: LiveStreamDelegateItem) {
        with(item) {
            holder.containerView.findViewById<TextView>(R.id.live_stream_title).text = liveStreamScheduleItem.title
            holder.containerView.findViewById<TextView>(R.id.live_stream_description).text = liveStreamScheduleItem.description
            // A new SimpleDateFormat is built on each bind from the pattern in the string
            // resource, and it uses the device's default locale.
            holder.containerView.findViewById<TextView>(R.id.live_stream_datetime).text = SimpleDateFormat(
                holder.resources.getString(R.string.stream_live_on_date_time), Locale.getDefault())
                .format(liveStreamScheduleItem.streamStartDate)
            // AVAILABLE gets chelsea blue. The two not-available statuses get the disabled white.
            // Any other status, for example PURCHASE_REQUIRED or AVAILABLE_SOON, falls through to
            // vibrant blue.
            holder.containerView.findViewById<FrameLayout>(R.id.live_stream_buy).setBackgroundColor(ContextCompat.getColor(
                holder.context, when (liveStreamStatus.status) {
                LiveStreamScheduleStatusStreams.StatusEnum.AVAILABLE -> R.color.colour_primary_chelsea_blue
                LiveStreamScheduleStatusStreams.StatusEnum.NOT_AVAILABLE,
                LiveStreamScheduleStatusStreams.StatusEnum.NOT_AVAILABLE_IN_USER_REGION -> R.color.colour_secondary_disabled_white
                else -> R.color.colour_primary_vibrant_blue
            }))
            // This when has no else branch, so a status constant added to the enum needs its own
            // label here. AVAILABLE shows the purchased label.
            holder.containerView.findViewById<TextView>(R.id.live_stream_buy_title).text =
                holder.resources.getString(when (liveStreamStatus.status) {
                    LiveStreamScheduleStatusStreams.StatusEnum.PURCHASE_REQUIRED,
                    LiveStreamScheduleStatusStreams.StatusEnum.AUTHORIZATION_REQUIRED -> R.string.live_stream_cta_buy_now
                    LiveStreamScheduleStatusStreams.StatusEnum.AVAILABLE_SOON -> R.string.live_stream_cta_available_soon
                    LiveStreamScheduleStatusStreams.StatusEnum.NOT_AVAILABLE,
                    LiveStreamScheduleStatusStreams.StatusEnum.NOT_AVAILABLE_IN_USER_REGION -> R.string.live_stream_cta_not_available
                    LiveStreamScheduleStatusStreams.StatusEnum.AVAILABLE -> R.string.live_stream_cta_purchased
                })
            // The listener is set or cleared on every bind because view holders are reused across
            // items. Without the null branch, a recycled row that last showed a buyable stream
            // would keep its old handler.
            holder.containerView.findViewById<FrameLayout>(R.id.live_stream_buy).setOnClickListener(
                when (liveStreamStatus.status) {
                    LiveStreamScheduleStatusStreams.StatusEnum.PURCHASE_REQUIRED,
                    LiveStreamScheduleStatusStreams.StatusEnum.AUTHORIZATION_REQUIRED -> {
                        // The lambda captures this item's values, so a click reports the row that
                        // was bound, not whatever the holder shows later.
                        View.OnClickListener { onBuyClick(liveStreamScheduleParameterStreams,
                            liveStreamStatus.status,
                            liveStreamSkuDetails,
                            liveStreamScheduleItem) }
                    }
                    else -> null
                }
            )
                // The price is shown whatever the status, including for streams that are already
                // purchased or not available.
                holder.containerView.findViewById<TextView>(R.id.live_stream_price).text = liveStreamSkuDetails.price
        }
    }
}
