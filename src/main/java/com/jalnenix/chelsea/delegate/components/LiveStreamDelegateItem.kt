/*
 * Bundles what one live-stream row needs: the schedule entry, its stream parameters and status,
 * and the billing SKU details whose price the row shows and whose values a buy click passes on.
 */
package com.jalnenix.chelsea.delegate.components

import com.android.billingclient.api.SkuDetails

import io.swagger.client.model.LiveStreamScheduleItem
import io.swagger.client.model.LiveStreamScheduleParameterStreams
import io.swagger.client.model.LiveStreamScheduleStatusStreams

data class LiveStreamDelegateItem(
    val liveStreamScheduleItem: LiveStreamScheduleItem,
    val liveStreamScheduleParameterStreams: LiveStreamScheduleParameterStreams,
    val liveStreamStatus: LiveStreamScheduleStatusStreams,
    val liveStreamSkuDetails: SkuDetails
                          )
