/*
 * Builds a callback that runs after authentication and opens a video card from an article screen,
 * attaching analytics gathered from the presenter's cached page. The supplied AuthData is not
 * read; only the card and presenter feed the result. Page fields are read first, then the finding
 * method is taken from the presenter's configuration, and navigation comes last.
 */
package com.jalnenix.chelsea.screen.article

import co.ix.analytics.userengagement.ScreenTracker
import co.ix.chelsea.auth.gigya.AuthData
import com.jalnenix.chelsea.screen.video.fullscreen.configuration.AnalyticsData
import io.swagger.client.model.VideoCard
import com.jalnenix.chelsea.model.analyticsContentCategory
import com.jalnenix.chelsea.model.analyticsContentSubCategory
import com.jalnenix.chelsea.model.analyticsContentType
import com.jalnenix.chelsea.model.analyticsSponsor
import com.jalnenix.chelsea.model.authorName
import com.jalnenix.chelsea.model.navigateVideoCard

object PlayVideoAuthHandler {
	@JvmStatic
	fun instance(card: VideoCard, presenter: ArticleScreenPresenter): Function1<AuthData, Unit> {
		return {
			val title = card.title
			// Only the cached page is used here, not a fresh fetch. When it is null, every
			// page-derived field below becomes null, but the video still opens.
			val page = presenter.feed.cached(false)
			val parentTitle = page?.title
			val parentId = page?.id
			val contentType = page?.let { it.analyticsContentType }
			val contentAuthor = page?.let { it.authorName }
			val contentDate = ScreenTracker.retrieveAnalyticsValue(page?.publishDate)
			val contentCategory = page?.let { it.analyticsContentCategory }
			val sub = page?.let { it.analyticsContentSubCategory }
			val sponsor = page?.let { it.analyticsSponsor }
			val findingMethod = presenter.getFindingMethod(presenter.configuration, page?.title)
			// The arguments are positional, so their order must match AnalyticsData's constructor.
			val analyticsData = AnalyticsData(
				title,
				parentTitle,
				parentId,
				contentType,
				contentAuthor,
				contentDate,
				contentCategory,
				sub,
				sponsor,
				findingMethod
			)
			presenter.router.navigateVideoCard(card, true, analyticsData = analyticsData)
		}
	}
}
