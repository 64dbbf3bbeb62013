/*
 * Supplies the chat hub's parts to Dagger: the presenter, an adapter delegates manager whose
 * callbacks are bound to the presenter, and a recycler configuration. The delegates manager and
 * the recycler configuration both take ChatHubPresenter as a parameter. As a result, card clicks,
 * promo clicks and scroll positions all reach whichever presenter instance Dagger supplies to
 * them.
 */
package com.jalnenix.chelsea.screen.chathub

import android.content.res.Resources

import androidx.recyclerview.widget.RecyclerView

import co.ix.analytics.userengagement.ScreenTracker
import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.chelsea.auth.gigya.UserSettings
import co.ix.chelsea.auth.gigya.repository.AuthInteractor
import co.ix.chelsea.interactors.ContentInteractor
import co.ix.chelsea.screens.common.fragment.BaseScreenFragmentModule
import co.ix.chelsea.screens.common.navigation.base.UriRouter

import com.jalnenix.chelsea.delegate.PromoItemDelegate
import com.jalnenix.chelsea.interactor.chat.ChatUserRepository
import com.jalnenix.chelsea.screen.chathub.delegates.EditorialCardDelegate
import com.jalnenix.chelsea.screen.chathub.delegates.MatchCardDelegate
import com.jalnenix.chelsea.screen.chathub.delegates.SupportersClubCardDelegate
import com.jalnenix.common.base.mvp.RecyclerViewConfiguration
import com.jalnenix.common.data.adapter.delegate.AdapterDelegatesManager
import com.jalnenix.common.data.adapter.delegate.DefaultDelegatesManager

import dagger.Module
import dagger.Provides

/**
 * Binds ChatHubFragment to its Configuration, and builds the hub's presenter, card delegates and
 * list configuration.
 */
@Module
class ChatHubModule : BaseScreenFragmentModule<ChatHubFragment, ChatHubContract.Configuration>() {

    /**
     * Passes the injected collaborators to the presenter in its constructor order. It adds no
     * logic of its own.
     */
    @Provides
    fun provideChatHubPresenter(
        authInteractor: AuthInteractor,
        contentInteractor: ContentInteractor,
        chatUserRepository: ChatUserRepository,
        userSettings: UserSettings,
        router: UriRouter,
        screenTracker: ScreenTracker,
        userEngagementAnalytics: UserEngagementAnalytics
    ): ChatHubPresenter = ChatHubPresenter(
        authInteractor, contentInteractor, chatUserRepository, userSettings, router, screenTracker, userEngagementAnalytics
    )

    /**
     * Every card kind reports its clicks to the presenter's onCardClicked; the promo row to
     * onPromoClicked.
     */
    @Provides
    fun provideAdapterDelegatesManager(presenter: ChatHubPresenter): AdapterDelegatesManager =
        DefaultDelegatesManager().apply {
            // Bound method references give each delegate a plain callback, so the delegates never
            // see the presenter type.
            addDelegate(MatchCardDelegate(presenter::onCardClicked))
            addDelegate(EditorialCardDelegate(presenter::onCardClicked))
            addDelegate(SupportersClubCardDelegate(presenter::onCardClicked))
            addDelegate(PromoItemDelegate(presenter::onPromoClicked))
        }

    /**
     * The decorator and scroll listener are created fresh here rather than injected. The scroll
     * listener wraps the same presenter the delegates report to.
     */
    @Provides
    fun provideRecyclerConfiguration(
        layoutManager: RecyclerView.LayoutManager,
        adapter: RecyclerView.Adapter<*>,
        resources: Resources,
        presenter: ChatHubPresenter
    ): RecyclerViewConfiguration =
        ChatHubRecyclerConfiguration(layoutManager, adapter, ChatHubDecorator(resources), ChatHubScrollListener(presenter))
}
