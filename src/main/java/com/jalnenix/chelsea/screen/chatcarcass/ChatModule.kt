/*
 * Dagger module that builds the chat list's machinery. It creates a delegates manager that turns
 * row models into views, and a recycler configuration that bundles the layout manager, adapter,
 * decorator and three scroll listeners. Every callback wired here is a small function or listener
 * object that forwards to the presenter T, so row taps and scroll events all reach the presenter
 * through the contract. The graph must supply T, the layout manager, the adapter, resources and
 * the image named noChatMessagesImage.
 */
package com.jalnenix.chelsea.screen.chatcarcass

import android.content.res.Resources
import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.chelsea.interactors.ContentInteractor
import co.ix.chelsea.screens.common.navigation.base.UriRouter
import co.ix.chelsea.screens.miniprofile.UserMiniProfileContract
import co.ix.chelsea.screens.miniprofile.UserMiniProfilePresenter
import androidx.recyclerview.widget.RecyclerView
import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.screen.chatcarcass.delegates.ChatAdminMessageDelegate
import com.jalnenix.chelsea.screen.chatcarcass.delegates.ChatBottomMessageDelegate
import com.jalnenix.chelsea.screen.chatcarcass.delegates.ChatGuestMessageDelegate
import com.jalnenix.chelsea.screen.chatcarcass.delegates.ChatMessageDelegate
import com.jalnenix.chelsea.screen.chatcarcass.delegates.ChatNoMessagesDelegate
import com.jalnenix.chelsea.screen.chatcarcass.delegates.ChatSecretaryAnnouncementMessageDelegate
import com.jalnenix.chelsea.screen.chatcarcass.delegates.ChatSelfMessageDelegate
import com.jalnenix.chelsea.view.ChatMessagesDecorator
import com.jalnenix.chelsea.view.paging.ChelseaSwipeItemManager
import com.jalnenix.chelsea.view.paging.RecyclerViewVerticalScrollOffsetThresholdListener
import com.jalnenix.chelsea.view.paging.SwipeOnScrollPageListener
import com.jalnenix.common.base.mvp.RecyclerViewConfiguration
import com.jalnenix.common.data.adapter.delegate.AdapterDelegatesManager
import com.jalnenix.common.data.adapter.delegate.DefaultDelegatesManager
import dagger.Module
import dagger.Provides
import io.swagger.client.model.Image
import io.swagger.client.model.MultilangBootstrap
import javax.inject.Named

/**
 * The swipe item manager and the mini profile presenter are kept once per module instance, so the
 * fragment, the presenter and the list rows share them.
 */
@Module
abstract class ChatModule<V : ChatContract.View, T : ChatContract.Presenter<V>> {

    /**
     * Created together with the module, so each request for the swipe manager returns this one
     * instance, including the one SwipeOnScrollPageListener gets below.
     */
    private val swipeItemManager = ChelseaSwipeItemManager()
    /**
     * Stays null until the first call to provideMiniProfilePresenter fills it.
     */
    private var miniProfilePresenter: UserMiniProfileContract.Presenter? = null

    @Provides
    fun provideSwipeItemManager(): ChelseaSwipeItemManager = swipeItemManager

    /**
     * Later calls return the cached presenter and ignore the arguments they are given. The
     * presenter built from the first set of dependencies is reused for as long as the module
     * lives.
     */
    @Provides
    fun provideMiniProfilePresenter(
        contentInteractor: ContentInteractor,
        bootstrap: MultilangBootstrap,
        router: UriRouter,
        userEngagementAnalytics: UserEngagementAnalytics
    ): UserMiniProfileContract.Presenter = miniProfilePresenter
        ?: UserMiniProfilePresenter(contentInteractor, bootstrap, router, userEngagementAnalytics).also { miniProfilePresenter = it }

    /**
     * Own, secretary, guest and admin messages are matched before the plain message row; the
     * bottom row carries the chat's closed/login states; an empty room shows its chat kind's image.
     */
    @Provides
    fun provideAdapterDelegatesManager(presenter: T, @Named("noChatMessagesImage") noMessagesImage: Image): AdapterDelegatesManager =
        DefaultDelegatesManager().apply {
            // Self and plain message rows both send option taps to onMessageOptionsClicked. Only
            // the self row also gets a remove callback, and the admin row gets no callback at all.
            addDelegate(ChatSelfMessageDelegate(SelfMessageOptionsClickedFunction(presenter), RemoveSelfMessageFunction(presenter)))
            addDelegate(ChatSecretaryAnnouncementMessageDelegate(SecretaryAnnouncementReplyClickedFunction(presenter)))
            // Guest, secretary announcement and plain message replies all end in
            // onMessageReplyClicked, so the call alone does not tell the presenter which row type
            // was tapped.
            addDelegate(ChatGuestMessageDelegate(GuestMessageReplyClickedFunction(presenter)))
            addDelegate(ChatAdminMessageDelegate())
            addDelegate(ChatMessageDelegate(MessageOptionsClickedFunction(presenter), MessageReplyClickedFunction(presenter)))
            addDelegate(ChatBottomMessageDelegate(ChatBottomMessageButtonClickedFunction(presenter)))
            addDelegate(ChatNoMessagesDelegate(noMessagesImage))
        }

    /**
     * The swipe listener gets the shared swipe manager and the swipe closing threshold in pixels.
     * The offset listener turns threshold crossings into presenter calls. The visibility listener
     * reports the visible range.
     */
    @Provides
    fun provideRecyclerConfiguration(
        layoutManager: RecyclerView.LayoutManager,
        adapter: RecyclerView.Adapter<*>,
        resources: Resources,
        swipeItemManager: ChelseaSwipeItemManager,
        presenter: T
    ): RecyclerViewConfiguration = ChatRecyclerViewConfiguration(
        layoutManager,
        adapter,
        SwipeOnScrollPageListener(swipeItemManager, provideSwipeClosingThreshold(resources)),
        RecyclerViewVerticalScrollOffsetThresholdListener(
            provideVerticalScrollOffsetThreshold(resources),
            ChatVerticalOffsetThresholdListener(presenter)
        ),
        ChatItemVisibilityListener(presenter),
        ChatMessagesDecorator(resources)
    )

    /**
     * This is a plain function, not a binding. getDimensionPixelSize rounds to whole pixels and
     * keeps a nonzero dimension at least one pixel, so 0.4px becomes 1.
     */
    fun provideSwipeClosingThreshold(resources: Resources) =
        resources.getDimensionPixelSize(R.dimen.swipe_closing_threshold)

    /**
     * getDimensionPixelOffset truncates instead, so 24.7px becomes 24 and 0.4px becomes 0.
     */
    fun provideVerticalScrollOffsetThreshold(resources: Resources) =
        resources.getDimensionPixelOffset(R.dimen.chat_vertical_scroll_offset_threshold)
}
