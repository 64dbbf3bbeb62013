package com.jalnenix.chelsea.screen.article

import co.ix.analytics.userengagement.ScreenTracker
import co.ix.chelsea.auth.gigya.AuthData
import com.jalnenix.chelsea.activity.ActivityModule_ProvideArticleDecorationFactory
import com.jalnenix.chelsea.screen.video.fullscreen.configuration.AnalyticsData
import io.swagger.client.model.VideoCard

object PlayVideoAuthHandler {
	@JvmStatic
	fun instance(card: VideoCard, presenter: ArticleScreenPresenter): Function1<AuthData, Unit> {
		// The AuthData argument is not read. The handler only builds analytics and navigates.
		return {
			val title = card.title
			// With no cached page, every page-derived field below is null, but navigation still
			// happens.
			val page = presenter.feed.cached(false)
			val parentTitle = page?.title
			val parentId = page?.id
			val contentType = page?.let { ActivityModule_ProvideArticleDecorationFactory.getAnalyticsContentType(it) }
			val contentAuthor = page?.let { ActivityModule_ProvideArticleDecorationFactory.getAuthorName(it) }
			val contentDate = ScreenTracker.retrieveAnalyticsValue(page?.publishDate)
			val contentCategory = page?.let { ActivityModule_ProvideArticleDecorationFactory.getAnalyticsContentCategory(it) }
			val sub = page?.let { ActivityModule_ProvideArticleDecorationFactory.getAnalyticsContentSubCategory(it) }
			val sponsor = page?.let { ActivityModule_ProvideArticleDecorationFactory.getAnalyticsSponsor(it) }
			// The page title may be null here when nothing is cached.
			val findingMethod = presenter.getFindingMethod(presenter.configuration, page?.title)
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
			ActivityModule_ProvideArticleDecorationFactory.navigateVideoCard(presenter.router, card, true, analyticsData = analyticsData)
		}
	}
}
