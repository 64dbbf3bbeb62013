/*
 * Drives the details tab from the video selection held by the parent boxset screen presenter. On
 * attach it shows loading, then for each distinct selected id it looks the video up in the cached
 * boxset info and pushes the details, comment info and button visibility to the view. It shows
 * no-data when the id matches nothing. The feed and the selection subject are taken at
 * construction, so this presenter reacts to the same stream the parent writes. onCommentsClicked
 * resolves the current selection again, sends an analytics event and navigates to the comments
 * screen for that video.
 */
package com.jalnenix.chelsea.screen.boxsetvideo.tabs.videodetails

import co.ix.analytics.userengagement.CommentsClicked
import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.chelsea.auth.gigya.models.GigyaCommentType
import co.ix.chelsea.interactors.ContentInteractor
import co.ix.chelsea.repository.base.CachedFeed
import co.ix.chelsea.screens.common.navigation.base.navigate

import com.jalnenix.chelsea.navigation.AppUriRouter
import com.jalnenix.chelsea.screen.boxsetvideo.BoxsetVideoScreenContract
import com.jalnenix.chelsea.screen.boxsetvideo.BoxsetVideoScreenPresenter
import com.jalnenix.chelsea.screen.comments.configuration.AnalyticsData
import com.jalnenix.chelsea.screen.comments.configuration.CommentsConfiguration
import com.jalnenix.common.base.mvp.BasePresenter
import com.jalnenix.common.base.mvp.MvpPresenter

import io.reactivex.subjects.BehaviorSubject
import io.swagger.client.model.BoxsetInfo
import io.swagger.client.model.BoxsetVideoItem

import timber.log.Timber
import com.jalnenix.chelsea.model.toVideoItem

class BoxsetVideoDetailsScreenPresenter(
    configuration: BoxsetVideoScreenContract.Configuration,
    contentInteractor: ContentInteractor,
    boxsetVideoScreenPresenter: BoxsetVideoScreenPresenter,
    val router: AppUriRouter,
    val userEngagementAnalytics: UserEngagementAnalytics
) : BasePresenter<BoxsetVideoDetailsScreenContract.View>(), MvpPresenter<BoxsetVideoDetailsScreenContract.View> {

    val feed: CachedFeed<BoxsetInfo> = contentInteractor.getBoxsetInfo(configuration.contentPath)
    val selectedVideoSubject: BehaviorSubject<String> = boxsetVideoScreenPresenter.selectedVideoSubject

    override fun attachView(view: BoxsetVideoDetailsScreenContract.View) {
        super.attachView(view)

        view.onLoading()

        // Being a BehaviorSubject, the stream hands over the latest selection at once. If nothing
        // is cached yet, the emission is ignored and the view stays in loading.
        val disposable = selectedVideoSubject
            .distinctUntilChanged()
            .subscribe(
                { selectedVideoId ->
                    feed.cached(false)?.let { info ->
                        val video = info.getVideo(selectedVideoId)
                            ?.let { it.toVideoItem() }

                        if (video != null) {
                            // A missing card or flag defaults to showing the date; the same flag
                            // also decides whether setCommentsInfo shows a dash.
                            val shouldShowPublishDate = video.card?.showPublishDate ?: true
                            getView()?.setVideo(video, shouldShowPublishDate)
                            val comments = video.card?.comments
                            getView()
                                ?.setCommentsInfo(comments?.commentsCount, shouldShowPublishDate)
                            // The comments button appears only when the card carries a comments
                            // object, even if its count is null.
                            getView()?.showCommentsFab(comments != null)
                            getView()?.onLoaded()
                        } else {
                            getView()?.onNoData()
                        }
                    }
                },
                { error ->
                    view.onNoData()

                    Timber.e(error)
                }
            )
        disposables.add(disposable)
    }

    // Matches either the card's video id or the media id of any playlist entry
    fun BoxsetInfo.getVideo(id: String?): BoxsetVideoItem? = videos
        .firstOrNull { video -> video.card?.videoId == id || video.info.playlist.any { it.mediaid == id } }

    /**
     * Does nothing until a video has been selected, or when the selected id is not found in the
     * cache or its content path is null or empty.
     */
    fun onCommentsClicked(viaFab: Boolean) {
        if (selectedVideoSubject.hasValue()) {
            val id = selectedVideoSubject.value
            val video = feed.cached(false)?.getVideo(id)
            val path = video?.card?.contentPath
            if (video != null && !path.isNullOrEmpty()) {
                userEngagementAnalytics.trackEvent(
                    CommentsClicked("watch", "videos", "video details - boxset", "video details")
                )

                // The card title is preferred; the video info title is used only when the card or
                // its title is null.
                val title = video.card?.title ?: video.info.title
                val item = video.toVideoItem()
                router.navigate(
                    CommentsConfiguration(
                        GigyaCommentType.MEDIA.buildStreamId(path),
                        title,
                        viaFab,
                        AnalyticsData(
                            "watch",
                            "videos",
                            "video details - boxset",
                            null,
                            item.title,
                            item.videoId,
                            null,
                            null,
                            "BoxsetVideo"
                        )
                    )
                )
            }
        }
    }
}
