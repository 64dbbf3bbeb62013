package com.jalnenix.chelsea.screen.article

import android.app.Activity
import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import co.ix.analytics.braze.BrazeAnalytics
import co.ix.analytics.userengagement.ScreenTracker
import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.analytics.userengagement.mapper.AnalyticsParamsMapper
import co.ix.chelsea.auth.gigya.UserSettings
import co.ix.chelsea.auth.gigya.repository.AuthInteractor
import co.ix.chelsea.interactors.ArticleReadsInteractor
import co.ix.chelsea.interactors.ContentInteractor
import co.ix.chelsea.screens.common.html.HtmlParser
import co.ix.chelsea.sharing.SharingManager

import com.jalnenix.chelsea.activity.DialogsFactory
import com.jalnenix.chelsea.ads.AdFactory
import com.jalnenix.chelsea.authorisation.AuthManager
import com.jalnenix.chelsea.billing.SkuFinder
import com.jalnenix.chelsea.debug.DebuggableSettings
import com.jalnenix.chelsea.download.ContentDownloadManager
import com.jalnenix.chelsea.fragment.root.ToolbarScreenModule
import com.jalnenix.chelsea.interactor.LiveStreamInteractor
import com.jalnenix.chelsea.interactor.LivefyreInteractor
import com.jalnenix.chelsea.interactor.StaticInteractor
import com.jalnenix.chelsea.interactor.comments.CommentsInteractor
import com.jalnenix.chelsea.navigation.AppUriRouter
import com.jalnenix.chelsea.screen.article.configuration.Configuration
import com.jalnenix.chelsea.screen.swipe.ExternalScreenController
import com.jalnenix.common.base.mvp.RecyclerViewConfiguration

import dagger.Module
import dagger.Provides

/**
 * Toolbar screen module that ties the article fragment to its Configuration type. The
 * ExternalScreenController comes from the graph: inside a swipe screen it is the swipe screen's.
 */
@Module
class ArticleScreenModule : ToolbarScreenModule<ArticleScreenFragment, Configuration>() {

    @Provides
    fun providePresenter(
            configuration: Configuration,
            contentInteractor: ContentInteractor,
            commentsInteractor: CommentsInteractor,
            livefyreInteractor: LivefyreInteractor,
            liveStreamInteractor: LiveStreamInteractor,
            staticInteractor: StaticInteractor,
            router: AppUriRouter,
            articleReadsInteractor: ArticleReadsInteractor,
            userSettings: UserSettings,
            screenTracker: ScreenTracker,
            brazeAnalytics: BrazeAnalytics,
            userEngagementAnalytics: UserEngagementAnalytics,
            downloadManager: ContentDownloadManager,
            htmlParser: HtmlParser,
            context: Context,
            sharingManager: SharingManager,
            authManager: AuthManager,
            dialogFactory: DialogsFactory,
            adFactory: AdFactory,
            activity: Activity,
            externalScreenController: ExternalScreenController,
            analyticsParamsMapper: AnalyticsParamsMapper,
            debuggableSettings: DebuggableSettings,
            authInteractor: AuthInteractor
    ): ArticleScreenContract.Presenter = ArticleScreenPresenter(configuration, contentInteractor, commentsInteractor,
            livefyreInteractor, liveStreamInteractor, staticInteractor, router, articleReadsInteractor, userSettings,
            screenTracker, brazeAnalytics, userEngagementAnalytics, downloadManager, htmlParser, context, sharingManager,
            authManager, dialogFactory, adFactory, activity, externalScreenController, SkuFinder(), analyticsParamsMapper,
            debuggableSettings, authInteractor)

    @Provides
    fun provideRecyclerConfiguration(
            layoutManager: RecyclerView.LayoutManager,
            adapter: RecyclerView.Adapter<*>,
            itemDecoration: RecyclerView.ItemDecoration
    ): RecyclerViewConfiguration = ArticleRecyclerConfiguration(layoutManager, adapter, itemDecoration)
}
