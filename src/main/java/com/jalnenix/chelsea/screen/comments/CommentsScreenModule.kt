/*
 * Dagger module that builds the comments screen. It binds the contract presenter to one concrete
 * presenter. It registers row delegates for the sort selector, own comments, other comments and a
 * layout-only row. It also builds the list configuration with paging and swipe scroll listeners.
 */
package com.jalnenix.chelsea.screen.comments

import android.content.res.Resources

import androidx.emoji.text.EmojiCompat
import androidx.recyclerview.widget.RecyclerView

import co.ix.analytics.userengagement.ScreenTracker
import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.analytics.userengagement.mapper.AnalyticsParamsMapper
import co.ix.chelsea.auth.gigya.UserSettings
import co.ix.chelsea.auth.gigya.repository.AuthInteractor
import co.ix.chelsea.interactors.ContentInteractor
import co.ix.chelsea.screens.common.fragment.BaseScreenFragmentModule
import co.ix.chelsea.screens.common.navigation.base.UriRouter
import co.ix.chelsea.screens.common.view.paging.RecyclerViewOnScrollPageListener
import co.ix.chelsea.screens.miniprofile.UserMiniProfileContract
import co.ix.chelsea.screens.miniprofile.UserMiniProfilePresenter

import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.activity.DialogsFactory
import com.jalnenix.chelsea.authorisation.AuthManager
import com.jalnenix.chelsea.authorisation.verification.VerificationManager
import com.jalnenix.chelsea.delegate.comments.CommentDelegate
import com.jalnenix.chelsea.delegate.comments.CommentsSortSelectorDelegate
import com.jalnenix.chelsea.delegate.comments.SelfCommentContainerDelegate
import com.jalnenix.chelsea.interactor.comments.CommentsInteractor
import com.jalnenix.chelsea.screen.comments.configuration.Configuration
import com.jalnenix.chelsea.storage.CommentReportDao
import com.jalnenix.chelsea.view.paging.ChelseaSwipeItemManager
import com.jalnenix.chelsea.view.paging.SwipeOnScrollPageListener
import com.jalnenix.common.base.adapter.SimpleAdapterDelegate
import com.jalnenix.common.base.mvp.RecyclerViewConfiguration
import com.jalnenix.common.data.adapter.delegate.AdapterDelegatesManager
import com.jalnenix.common.data.adapter.delegate.DefaultDelegatesManager

import dagger.Module
import dagger.Provides

import io.swagger.client.model.MultilangBootstrap

/**
 * The screen's presenter, its mini profile presenter and the swipe item manager are kept once per
 * module instance, so the fragment, the presenter and the list rows share them.
 */
@Module
open class CommentsScreenModule : BaseScreenFragmentModule<CommentsScreenFragment, Configuration>() {

    /**
     * Created together with the module; the same instance is handed to the presenter, the
     * own-comment swipe container and the swipe scroll listener.
     */
    private val swipeItemManager = ChelseaSwipeItemManager()
    /**
     * Stays null until the first provideMiniProfilePresenter call, then holds the instance that
     * every later call returns.
     */
    private var miniProfilePresenter: UserMiniProfileContract.Presenter? = null
    /**
     * Filled on the first provideCommentsScreenPresenter call; later calls return it and ignore
     * their arguments.
     */
    private var presenter: CommentsScreenPresenter? = null

    @Provides
    fun provideSwipeItemManager(): ChelseaSwipeItemManager = swipeItemManager

    /**
     * The first call builds the presenter and stores it through also. Later calls return the
     * stored one, so the injected interactor, bootstrap, router and analytics are used only once.
     */
    @Provides
    fun provideMiniProfilePresenter(
            contentInteractor: ContentInteractor,
            bootstrap: MultilangBootstrap,
            router: UriRouter,
            userEngagementAnalytics: UserEngagementAnalytics
    ): UserMiniProfileContract.Presenter = miniProfilePresenter
            ?: UserMiniProfilePresenter(contentInteractor, bootstrap, router, userEngagementAnalytics)
                    .also { miniProfilePresenter = it }

    /**
     * The mini profile presenter parameter is the type this module provides above. The screen
     * presenter is therefore built with the same cached mini profile instance.
     */
    @Provides
    fun provideCommentsScreenPresenter(
            configuration: Configuration,
            interactor: CommentsInteractor,
            resources: Resources,
            authManager: AuthManager,
            authInteractor: AuthInteractor,
            dialogFactory: DialogsFactory,
            analytics: ScreenTracker,
            userEngagementAnalytics: UserEngagementAnalytics,
            router: UriRouter,
            swipeItemManager: ChelseaSwipeItemManager,
            commentReportDao: CommentReportDao,
            verificationManager: VerificationManager,
            userSettings: UserSettings,
            analyticsParamsMapper: AnalyticsParamsMapper,
            miniProfilePresenter: UserMiniProfileContract.Presenter
    ): CommentsScreenPresenter = presenter
            ?: CommentsScreenPresenter(configuration, interactor, resources, authManager, authInteractor, dialogFactory,
                    analytics, userEngagementAnalytics, router, swipeItemManager, commentReportDao, verificationManager,
                    userSettings, analyticsParamsMapper, miniProfilePresenter)
                    .also { presenter = it }

    /**
     * Binds the contract type to the cached concrete presenter. The delegates, callback wrappers
     * and paging listener therefore all call the same object as the fragment.
     */
    @Provides
    fun providePresenter(presenter: CommentsScreenPresenter): CommentsScreenContract.Presenter = presenter

    /**
     * Own comments get the swipe container with edit and delete; the wrapped delegate must come
     * first, since the plain one accepts every comment.
     */
    @Provides
    fun provideAdapterDelegatesManager(
            presenter: CommentsScreenContract.Presenter,
            swipeItemManager: ChelseaSwipeItemManager
    ): AdapterDelegatesManager = DefaultDelegatesManager().apply {
        // EmojiCompat.get() throws if EmojiCompat has not been initialised yet, so this provider
        // must run after app-level setup; one instance serves both comment delegates.
        val emojiCompat = EmojiCompat.get()
        // The sort selector row reports the chosen CommentsSorting to presenter.sortBy.
        addDelegate(CommentsSortSelectorDelegate(SortByReference(presenter)))
        // The inner delegate draws the comment with reply, like and options actions. The container
        // adds swipe actions for edit and delete, and tracks open rows through the shared swipe
        // manager.
        addDelegate(SelfCommentContainerDelegate(
                CommentDelegate(emojiCompat, ActivateReplySelfCommentModeReference(presenter), LikeSelfCommentReference(presenter),
                        OnSelfCommentOptionsClickedReference(presenter)),
                ActivateUpdateCommentModeReference(presenter),
                DeleteCommentReference(presenter),
                swipeItemManager))
        // Other users' comments get reply, like and options only, with no swipe actions.
        addDelegate(CommentDelegate(emojiCompat, ActivateReplyCommentModeReference(presenter), LikeCommentReference(presenter),
                OnCommentOptionsClickedReference(presenter)))
        // A row that only inflates R.layout.delegate_no_comments with no bound callbacks; it is
        // registered after the comment delegates.
        addDelegate(SimpleAdapterDelegate(R.layout.delegate_no_comments))
    }

    /**
     * Builds a new configuration on each call. The paging listener reports to the presenter, which
     * implements the last-item listener. getDimensionPixelSize converts the swipe closing
     * threshold into whole pixels for the swipe listener.
     */
    @Provides
    fun provideRecyclerConfiguration(
            layoutManager: RecyclerView.LayoutManager,
            adapter: RecyclerView.Adapter<*>,
            presenter: CommentsScreenContract.Presenter,
            swipeItemManager: ChelseaSwipeItemManager,
            resources: Resources
    ): RecyclerViewConfiguration = CommentsRecyclerConfiguration(
            layoutManager,
            adapter,
            RecyclerViewOnScrollPageListener(presenter),
            SwipeOnScrollPageListener(swipeItemManager, resources.getDimensionPixelSize(R.dimen.swipe_closing_threshold))
    )
}
