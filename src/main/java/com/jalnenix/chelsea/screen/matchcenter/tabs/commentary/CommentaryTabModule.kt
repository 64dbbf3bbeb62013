/*
 * Wires the commentary tab for Dagger. A CommentaryTabPresenter built from the enclosing match
 * centre's dependencies is exposed as the contract presenter. The concrete presenter is also
 * passed to the web client, to the full-screen chrome client through a listener, and to the
 * bottom-message delegate as its button action. The module also builds the list's delegate manager
 * and the recycler configuration that the fragment applies to its list in bindViews.
 */
package com.jalnenix.chelsea.screen.matchcenter.tabs.commentary

import android.app.Activity
import android.content.res.Resources
import androidx.recyclerview.widget.RecyclerView
import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.chelsea.screens.common.navigation.base.UriRouter

import com.jalnenix.chelsea.audio.AudioCommentaryManager
import com.jalnenix.chelsea.debug.DebuggableSettings
import com.jalnenix.chelsea.interactor.SportInteractor
import com.jalnenix.chelsea.screen.matchcenter.MatchAnalyticsValuesProvider
import com.jalnenix.chelsea.screen.matchcenter.MatchCenterScreenContract
import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.navigation.AppUriRouter
import com.jalnenix.chelsea.screen.matchcenter.tabs.commentary.delegates.AudioAnnouncementDelegate
import com.jalnenix.chelsea.screen.matchcenter.tabs.commentary.delegates.CommentaryBottomMessageDelegate
import com.jalnenix.chelsea.screen.matchcenter.tabs.commentary.delegates.TextAnnouncementDelegate
import com.jalnenix.chelsea.screen.video.MediaInfoCreator
import com.jalnenix.chelsea.view.FullScreenWebChromeClient
import com.jalnenix.chelsea.web.InterceptUrlWebViewClient
import com.jalnenix.common.base.mvp.RecyclerViewConfiguration
import com.jalnenix.common.data.adapter.delegate.AdapterDelegatesManager
import com.jalnenix.common.data.adapter.delegate.DefaultDelegatesManager

import dagger.Module
import dagger.Provides
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * configuration, parentPresenter and matchAnalyticsValuesProvider are the enclosing match
 * centre's.
 */
@Module
class CommentaryTabModule {

    /**
     * Built by hand from its nine dependencies, so the argument order must match the presenter's
     * constructor.
     */
    @Provides
    fun provideCommentaryTabPresenter(
        configuration: MatchCenterScreenContract.Configuration,
        sportInteractor: SportInteractor,
        router: UriRouter,
        parentPresenter: MatchCenterScreenContract.Presenter,
        audioCommentaryManager: AudioCommentaryManager,
        mediaInfoCreator: MediaInfoCreator,
        debuggableSettings: DebuggableSettings,
        userEngagementAnalytics: UserEngagementAnalytics,
        matchAnalyticsValuesProvider: MatchAnalyticsValuesProvider
    ): CommentaryTabPresenter = CommentaryTabPresenter(configuration, sportInteractor, router, parentPresenter,
        audioCommentaryManager, mediaInfoCreator, debuggableSettings, userEngagementAnalytics, matchAnalyticsValuesProvider)

    /**
     * Binds the concrete presenter to the contract type.
     */
    @Provides
    fun providePresenter(presenter: CommentaryTabPresenter): CommentaryTabContract.Presenter = presenter

    /**
     * The announcements show their start time in the match centre's announcement time pattern.
     */
    @Provides
    fun provideAdapterDelegatesManager(resources: Resources, presenter: CommentaryTabPresenter): AdapterDelegatesManager =
        DefaultDelegatesManager().apply {
            // One formatter, using the device locale, is shared by both announcement delegates.
            val announcementFormat = SimpleDateFormat(resources.getString(R.string.match_livestream_announce_time), Locale.getDefault())
            addDelegate(AudioAnnouncementDelegate(announcementFormat))
            addDelegate(TextAnnouncementDelegate(announcementFormat))
            // Gets the information bar height, the same dimension the fragment uses for its
            // offsets, plus a minimum height and the presenter's no-content handler.
            addDelegate(CommentaryBottomMessageDelegate(
                resources.getDimensionPixelSize(R.dimen.delegate_commentary_information_bar_height),
                resources.getDimensionPixelSize(R.dimen.commentary_bottom_message_min_height),
                presenter::onNoContentButtonClicked))
        }

    /**
     * The layout manager and adapter come from the surrounding graph, and the fragment applies
     * them in bindViews.
     */
    @Provides
    fun provideRecyclerConfiguration(layoutManager: RecyclerView.LayoutManager, adapter: RecyclerView.Adapter<*>): RecyclerViewConfiguration =
        RecyclerLayoutAndAdapterConfiguration(layoutManager, adapter)

    /**
     * The presenter, a WebLinkClickListener by contract, is given to the web client.
     */
    @Provides
    fun provideWebClient(presenter: CommentaryTabPresenter) = InterceptUrlWebViewClient(presenter)

    /**
     * Full-screen video visibility reaches the presenter through
     * FullScreenWebVideoVisibleListener.
     */
    @Provides
    fun provideWebChromeClient(activity: Activity, router: AppUriRouter, presenter: CommentaryTabPresenter) =
        FullScreenWebChromeClient(activity, router, FullScreenWebVideoVisibleListener(presenter))
}
