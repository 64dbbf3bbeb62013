/*
 * Supplies the dependency graph of the supporters club screen and pulls in the chat room bindings
 * and the tab injectors. The chat room id is built from the bootstrap template and the configured
 * club id, then injected by name into the presenter. The presenter, refresh dispatcher and
 * membership state manager are bound in ChatRoomModule.RoomScope, so consumers resolved within
 * that scope share one instance of each. The tab fragments therefore work against the same objects
 * as the screen's presenter.
 */
package com.jalnenix.chelsea.screen.supportersclub

import android.content.res.Resources

import co.ix.analytics.userengagement.ScreenTracker
import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.chelsea.auth.gigya.repository.AuthInteractor
import co.ix.chelsea.interactors.ContentInteractor
import co.ix.chelsea.screens.common.fragment.BaseScreenFragmentModule
import co.ix.chelsea.screens.common.navigation.base.UriRouter

import com.jalnenix.chelsea.activity.DialogsFactory
import com.jalnenix.chelsea.authorisation.AuthManager
import com.jalnenix.chelsea.debug.DebuggableSettings
import com.jalnenix.chelsea.interactor.SupportersClubsInteractor
import com.jalnenix.chelsea.interactor.chat.ChatAlertsManager
import com.jalnenix.chelsea.interactor.chat.ChatRoomInteractor
import com.jalnenix.chelsea.navigation.menu.ContainerActivityModule
import com.jalnenix.chelsea.screen.chatcarcass.ChatRoomModule
import com.jalnenix.chelsea.screen.supportersclub.tabs.chat.SupportersClubChatTabFragment
import com.jalnenix.chelsea.screen.supportersclub.tabs.chat.SupportersClubChatTabModule
import com.jalnenix.chelsea.screen.supportersclub.tabs.info.SupportersClubInfoScreenFragment
import com.jalnenix.chelsea.screen.supportersclub.tabs.info.SupportersClubInfoScreenModule
import com.jalnenix.chelsea.screen.supportersclub.tabs.members.SupportersClubMembersScreenFragment
import com.jalnenix.chelsea.screen.supportersclub.tabs.members.SupportersClubMembersScreenModule

import dagger.Module
import dagger.Provides
import dagger.android.ContributesAndroidInjector

import io.swagger.client.model.MultilangBootstrap

import javax.inject.Named

/**
 * Binds this fragment to the screen's Configuration type for injection. The presenter, the club's
 * chat room, refresh dispatcher and membership state are kept once per screen and shared with its
 * info, chat and members tabs, which are injected from this screen's graph.
 */
@Module(includes = [ChatRoomModule::class, SupportersClubScreenModule.Tabs::class])
class SupportersClubScreenModule : BaseScreenFragmentModule<SupportersClubScreenFragment, SupportersClubScreenContract.Configuration>() {

    /**
     * The club's chat room, named by the bootstrap's supporters club template with the club id.
     */
    @Provides
    @Named("chatRoomId")
    fun provideChatRoomId(bootstrap: MultilangBootstrap, configuration: SupportersClubScreenContract.Configuration): String =
        String.format(bootstrap.chat.supportersClubChatRoomIdTemplate, configuration.clubId)

    /**
     * Scoped to RoomScope, so the presenter and any tab injected within that scope receive the
     * same RefreshDispatcher.
     */
    @Provides
    @ChatRoomModule.RoomScope
    fun provideRefreshDispatcher() = RefreshDispatcher()

    /**
     * Scoped to RoomScope in the same way, so every consumer in that scope shares one membership
     * state object.
     */
    @Provides
    @ChatRoomModule.RoomScope
    fun provideMembershipStateManager() = SupportersClubMembershipStateManager()

    /**
     * Arguments are passed by position, so their order must match the presenter's constructor.
     * chatRoomId is the formatted template: for example, a template "club_%s" with club id 42
     * gives "club_42".
     */
    @Provides
    @ChatRoomModule.RoomScope
    fun provideSupportersClubScreenPresenter(
        router: UriRouter,
        configuration: SupportersClubScreenContract.Configuration,
        authInteractor: AuthInteractor,
        contentInteractor: ContentInteractor,
        supportersClubsInteractor: SupportersClubsInteractor,
        chatInteractor: ChatRoomInteractor,
        chatAlertsManager: ChatAlertsManager,
        dialogFactory: DialogsFactory,
        authManager: AuthManager,
        resources: Resources,
        refreshDispatcher: RefreshDispatcher,
        membershipStateManager: SupportersClubMembershipStateManager,
        userEngagementAnalytics: UserEngagementAnalytics,
        analytics: ScreenTracker,
        @Named("chatRoomId") chatRoomId: String,
        debuggableSettings: DebuggableSettings
    ): SupportersClubScreenContract.Presenter = SupportersClubScreenPresenter(
        router, configuration, authInteractor, contentInteractor, supportersClubsInteractor, chatInteractor, chatAlertsManager,
        dialogFactory, authManager, resources, refreshDispatcher, membershipStateManager, userEngagementAnalytics, analytics,
        chatRoomId, debuggableSettings
    )

    /**
     * Each ContributesAndroidInjector generates a subcomponent that is a child of the component
     * holding this module, which lets tab fragments reach the RoomScope bindings above.
     */
    @Module
    abstract class Tabs {
        // Every tab subcomponent adds its own screen module plus ContainerActivityModule.Lists.
        @ContributesAndroidInjector(modules = [SupportersClubInfoScreenModule::class, ContainerActivityModule.Lists::class])
        abstract fun supportersClubInfoScreenFragment(): SupportersClubInfoScreenFragment

        @ContributesAndroidInjector(modules = [SupportersClubChatTabModule::class, ContainerActivityModule.Lists::class])
        abstract fun supportersClubChatTabFragment(): SupportersClubChatTabFragment

        @ContributesAndroidInjector(modules = [SupportersClubMembersScreenModule::class, ContainerActivityModule.Lists::class])
        abstract fun supportersClubMembersScreenFragment(): SupportersClubMembersScreenFragment
    }
}
