/*
 * Turns a live stream schedule into a single delegate item with one row for each notification that
 * has a matching SKU and a stream status on the same channel; other notifications are dropped.
 */
package com.jalnenix.chelsea.screen.article

import com.jalnenix.chelsea.delegate.components.LiveStreamDelegateItem
import com.jalnenix.chelsea.delegate.components.LiveStreamScheduleDelegateItem
import io.reactivex.functions.Function
import io.swagger.client.model.LiveStreamSchedule
import com.jalnenix.chelsea.model.toLiveStreamScheduleParameterStreams

object OnMapDataScheduleMapper {
	@JvmStatic
	fun instance(schedule: LiveStreamSchedule, presenter: ArticleScreenPresenter): Function<ArticleScreenPresenter.LiveStreamScheduleData, LiveStreamScheduleDelegateItem> {
		return Function { data ->
			val liveStreamScheduleStatus = data.liveStreamScheduleStatus
			val liveStreamProducts = data.liveStreamProducts
			val skuDetailsList = data.skuDetailsList
			val skuFinder = presenter.skuFinder
			val items = schedule.schedule
				.map { notification ->
					val sku = skuFinder.findSku(notification.priceTier, liveStreamProducts, skuDetailsList)
					// This takes the first stream whose channelId equals the notification's, and
					// is null when none match.
					val stream = liveStreamScheduleStatus.streams.firstOrNull { it.channelId == notification.channelId }
					// If either lookup is missing, the entry is dropped, so three notifications
					// with one unknown channel give two rows.
					if (sku == null || stream == null) null
					else LiveStreamDelegateItem(notification, notification.toLiveStreamScheduleParameterStreams(), stream, sku)
				}
				.filterNotNull()
				.toList()
			// The schedule's own title heads the list, and the list may be empty.
			LiveStreamScheduleDelegateItem(schedule.title, items)
		}
	}
}
