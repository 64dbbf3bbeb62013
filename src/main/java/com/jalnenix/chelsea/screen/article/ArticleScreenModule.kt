/*
 * Dagger module for the article screen. It builds one presenter per page scope and hands that same
 * instance to the list delegates and the share menu, whose callbacks are method references bound
 * to it. The delegates manager, share menu delegate and recycler configuration have no scope, so
 * Dagger calls their provider each time they are injected; only the presenter is shared. The
 * recycler configuration takes its layout manager, adapter and decoration from the graph and only
 * wires them onto the view.
 */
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

import androidx.recyclerview.widget.DividerItemDecoration
import co.ix.chelsea.screens.common.delegate.StubDelegate
import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.delegate.AdDelegate
import com.jalnenix.chelsea.delegate.RiddleDelegate
import com.jalnenix.chelsea.delegate.cards.RelatedNewsCardDelegate
import com.jalnenix.chelsea.delegate.components.ArticleHeaderDelegate
import com.jalnenix.chelsea.delegate.components.ArticleVideoDelegate
import com.jalnenix.chelsea.delegate.components.CharSequenceDelegate
import com.jalnenix.chelsea.delegate.components.ContentLinkDelegate
import com.jalnenix.chelsea.delegate.components.DividerDelegate
import com.jalnenix.chelsea.delegate.components.FormstackDelegate
import com.jalnenix.chelsea.delegate.components.GalleryDelegate
import com.jalnenix.chelsea.delegate.components.ImageComponentDelegate
import com.jalnenix.chelsea.delegate.components.ImageDelegate
import com.jalnenix.chelsea.delegate.components.LiveStreamScheduleDelegate
import com.jalnenix.chelsea.delegate.components.LivefyreCardDelegate
import com.jalnenix.chelsea.delegate.components.QuizDelegate
import com.jalnenix.chelsea.delegate.components.QuoteDelegate
import com.jalnenix.chelsea.delegate.components.TableRecyclerDelegate
import com.jalnenix.chelsea.delegate.components.cardmodule.CardsModuleDelegate
import com.jalnenix.chelsea.fragment.ShareMenuDelegate
import com.jalnenix.chelsea.screen.follow.RiddleViewPool
import com.jalnenix.chelsea.web.InterceptUrlWebViewClient
import com.jalnenix.common.base.adapter.SimpleAdapterDelegate
import com.jalnenix.common.data.adapter.delegate.AdapterDelegatesManager
import com.jalnenix.common.data.adapter.delegate.DefaultDelegatesManager

import dagger.Module
import dagger.Provides
import javax.inject.Scope

/**
 * Toolbar screen module that ties the article fragment to its Configuration type. The
 * ExternalScreenController comes from the graph: inside a swipe screen it is the swipe screen's.
 */
@Module
class ArticleScreenModule : ToolbarScreenModule<ArticleScreenFragment, Configuration>() {

    /**
     * One presenter per page: the fragment, the list's delegates and the share menu talk to the same one.
     */
    @Scope
    annotation class PageScope

    /**
     * The arguments are passed by position, so a new dependency has to be added both to this
     * parameter list and at the matching position in the ArticleScreenPresenter call. SkuFinder is
     * built here rather than injected, so each presenter gets its own instance.
     */
    @Provides
    @PageScope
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

    /**
     * One delegate per item type the presenter lays out, clicks going to the presenter; a card that
     * loads later (social card, riddle, live-stream schedule) replaces its placeholder in place.
     */
    @Provides
    fun provideAdapterDelegatesManager(
            context: Context,
            presenter: ArticleScreenContract.Presenter,
            adFactory: AdFactory
    ): AdapterDelegatesManager = DefaultDelegatesManager().apply {
        addDelegate(ImageDelegate())
        // presenter::onCommentsClicked captures this presenter instance, so header taps reach the
        // page-scoped presenter; the header delegate chooses the Boolean passed.
        addDelegate(ArticleHeaderDelegate(presenter::onCommentsClicked))
        addDelegate(CharSequenceDelegate())
        addDelegate(QuoteDelegate())
        addDelegate(ImageComponentDelegate())
        addDelegate(ArticleVideoDelegate(presenter::playVideo))
        addDelegate(GalleryDelegate(presenter::openGallery))
        addDelegate(QuizDelegate(presenter::startQuiz))
        addDelegate(LivefyreCardDelegate(presenter::openSocialCard))
        // A new vertical DividerItemDecoration built from the context goes to the table delegate
        // alone; it is separate from the decoration that the recycler configuration adds to the
        // list.
        addDelegate(TableRecyclerDelegate(DividerItemDecoration(context, DividerItemDecoration.VERTICAL)))
        addDelegate(LiveStreamScheduleDelegate(presenter::onBuyLiveStreamClick))
        // The banner ad manager is created once, when this delegates manager is built, and handed
        // to the single AdDelegate; the true flag is passed as it stands.
        addDelegate(AdDelegate(adFactory.createBannerAdMannager(context), true))
        addDelegate(CardsModuleDelegate(presenter::onCardItemClick))
        addDelegate(FormstackDelegate(presenter::onFormstackClicked))
        // The riddle delegate gets its own RiddleViewPool and a web view client built around the
        // presenter; the null and true arguments are passed as they stand.
        addDelegate(RiddleDelegate(RiddleViewPool(), null, InterceptUrlWebViewClient(presenter), true))
        addDelegate(DividerDelegate())
        addDelegate(ContentLinkDelegate(presenter::downloadContent))
        // This SimpleAdapterDelegate and the one for the fab background differ only in their
        // layout resource.
        addDelegate(SimpleAdapterDelegate(R.layout.delegate_related_news_title))
        addDelegate(RelatedNewsCardDelegate(presenter::onNewsCardClick))
        addDelegate(SimpleAdapterDelegate(R.layout.delegate_fab_background))
        addDelegate(StubDelegate())
    }

    /**
     * No scope is set here, but the callback is bound to the page-scoped presenter, so share taps
     * reach the same presenter as list clicks.
     */
    @Provides
    fun provideShareMenuDelegate(context: Context, presenter: ArticleScreenContract.Presenter) =
            ShareMenuDelegate(context, presenter::onShareClick)

    /**
     * Only forwards pieces supplied by the graph. The decoration bound here is the one
     * ArticleRecyclerConfiguration adds to the view.
     */
    @Provides
    fun provideRecyclerConfiguration(
            layoutManager: RecyclerView.LayoutManager,
            adapter: RecyclerView.Adapter<*>,
            itemDecoration: RecyclerView.ItemDecoration
    ): RecyclerViewConfiguration = ArticleRecyclerConfiguration(layoutManager, adapter, itemDecoration)
}
