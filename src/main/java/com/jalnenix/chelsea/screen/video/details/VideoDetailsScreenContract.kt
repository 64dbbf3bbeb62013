/*
 * Defines the MVP contract for the video details screen. The presenter receives user actions such
 * as play, comments, share, cast and related-video clicks, and it takes paging and refresh through
 * its supertypes. The view exposes what the presenter drives: the title, comments, sharing, the
 * cast button and the player. PlayerData groups the configurePlayer arguments with the card.
 * Configuration is the screen's navigation argument, and its Serializer writes it to a URI and
 * reads it back, so both directions must use the same path and query names.
 */
package com.jalnenix.chelsea.screen.video.details

import android.net.Uri


import co.ix.chelsea.screens.common.fragment.ScreenContainer
import co.ix.chelsea.screens.common.navigation.base.Param
import co.ix.chelsea.screens.common.navigation.base.UriConfiguration
import co.ix.chelsea.screens.common.loadingview.LoadingView
import co.ix.chelsea.screens.common.view.paging.OnRecyclerViewLastItemVisibleListener

import com.jalnenix.chelsea.BuildConfig
import com.jalnenix.chelsea.analytics.video.CastingSessionsVideoAnalyticsHandler
import com.jalnenix.chelsea.analytics.video.VideoAnalyticsHandler
import com.jalnenix.chelsea.cast.CastableVideoView
import com.jalnenix.chelsea.delegate.swimlane.SwimlaneVideoItem
import com.jalnenix.chelsea.model.VideoItem
import com.jalnenix.chelsea.video.VideoPlayerConfiguration
import com.jalnenix.common.base.mvp.MvpPresenter
import com.jalnenix.common.base.mvp.RefreshableMvpPresenter

import io.swagger.client.model.VideoCard
import io.swagger.client.model.VideoInfo
import io.swagger.client.model.VideoList
import co.ix.chelsea.screens.common.navigation.base.trimmedPath

object VideoDetailsScreenContract {

	interface Presenter : MvpPresenter<View>, OnRecyclerViewLastItemVisibleListener, RefreshableMvpPresenter {

		fun onPlayClick()

		fun onCommentsClicked(hideToolbar: Boolean)

		fun onShareClick()

		fun onCastButtonClick()

		fun onVideoPlaying()

		/**
		 * The menu delegate receives this check as a function reference in the module.
		 */
		fun canShowCastDialog(): Boolean

		fun onSwimlaneVideoItemClick(videoItem: VideoItem, clickedItemView: SwimlaneVideoItem)

	}

	interface View : LoadingView, CastableVideoView {

		fun showChromecastChooserDialog()

		fun setCastingButtonVisible(visible: Boolean)

		fun setTitle(title: String)

		fun showSharing(show: Boolean)

		fun showCommentsFab(show: Boolean)

		fun setCommentsInfo(count: Int?, isCommentingAllowed: Boolean)

		fun setupAnalytics(configuration: CastingSessionsVideoAnalyticsHandler.Config)

		/**
		 * popular defaults to false, so callers that omit it get the non-popular layout path.
		 */
		fun setVideoCard(videoCard: VideoCard, popular: Boolean = false)

		fun playVideo()

		fun setPlayerVisible(visible: Boolean)

		/**
		 * Both playerAuthorizedMode and title may be null.
		 */
		fun configurePlayer(videoInfo: VideoInfo, configuration: VideoPlayerConfiguration, playerAuthorizedMode: VideoAnalyticsHandler.PlayerAuthorizedMode?,
							title: String?)

		fun setRelatedVideos(videoList: VideoList)

	}

    data class PlayerData(
        val videoInfo: VideoInfo,
        val playerAuthorizedMode: VideoAnalyticsHandler.PlayerAuthorizedMode?,
        val title: String?,
        val videoCard: VideoCard
    )

    /**
     * contentPath travels as the URI path, while label and findingMethod travel as optional query
     * parameters.
     */
    class Configuration(
        val contentPath: String,
        @Param(name = "label") val label: String? = null,
        val findingMethod: String? = null
    ) : UriConfiguration() {

        override val serializer: UriSerializer<*> = Serializer()

        override val container = ScreenContainer.MENU

        class Serializer : UriConfiguration.UriSerializer<Configuration>() {

            /**
             * The filter depends on a build flag: with SWIPE_DEEPLINKS_ENABELD set the screen
             * matches "//internal-video/", otherwise it matches "//video/".
             */
            override val uriFilters: List<Uri> = listOf(Uri.parse(if (BuildConfig.SWIPE_DEEPLINKS_ENABELD) "//internal-video/" else "//video/"))

            /**
             * Null fields are left out of the query, so they read back as null. For example,
             * contentPath "abc" with label "x" gives .../abc?label=x, with no findingMethod
             * parameter.
             */
            override fun applyParams(configuration: Configuration, builder: Uri.Builder): Uri.Builder {
                builder.appendPath(configuration.contentPath)
                configuration.label?.let {
                    builder.appendQueryParameter("label", it)
                }
                configuration.findingMethod?.let {
                    builder.appendQueryParameter("findingMethod", it)
                }
                return builder
            }

            /**
             * Only appLinkUri is read and webUri plays no part. A null appLinkUri throws
             * IllegalArgumentException.
             */
            override fun deserialize(appLinkUri: Uri?, webUri: Uri?): Configuration {
                appLinkUri?.let {
                    val label = it.getQueryParameter("label")
                    val findingMethod = it.getQueryParameter("findingMethod")
                    // A URI with no path yields an empty contentPath instead of failing.
                    val contentPath = it.path?.let { path -> path.trimmedPath() } ?: ""
                    return Configuration(contentPath, label, findingMethod)
                } ?: throw IllegalArgumentException("Uri is null")
            }
        }
    }
}
