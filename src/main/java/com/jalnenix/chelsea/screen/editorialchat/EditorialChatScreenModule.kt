/*
 * Builds the Dagger bindings for the editorial chat screen. The screen configuration supplies the
 * room id, which is bound under the "chatRoomId" qualifier and passed on to the presenter. The
 * menu delegate gets the presenter's onShareClick as its click callback, so share taps in the
 * toolbar go back into the presenter that loaded the card.
 */
package com.jalnenix.chelsea.screen.editorialchat

import android.content.Context
import android.content.res.Resources

import co.ix.analytics.userengagement.ScreenTracker
import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.chelsea.auth.gigya.UserSettings
import co.ix.chelsea.auth.gigya.repository.AuthInteractor
import co.ix.chelsea.interactors.ContentInteractor
import co.ix.chelsea.screens.common.fragment.BaseScreenFragmentModule
import co.ix.chelsea.screens.common.navigation.base.UriRouter
import co.ix.chelsea.sharing.SharingManager

import com.jalnenix.chelsea.debug.DebuggableSettings
import com.jalnenix.chelsea.interactor.chat.ChatRoomInteractor
import com.jalnenix.chelsea.navigation.menu.ContainerActivityModule
import com.jalnenix.chelsea.screen.chatcarcass.ChatRoomModule
import com.jalnenix.chelsea.screen.editorialchat.content.EditorialChatContentFragment
import com.jalnenix.chelsea.screen.editorialchat.content.EditorialChatContentModule
import com.jalnenix.chelsea.screen.matchdaypredictor.ProfileShareMenuDelegate

import dagger.Module
import dagger.Provides
import dagger.android.ContributesAndroidInjector

import javax.inject.Named

/**
 * Module for the editorial chat fragment, typed by its screen Configuration. The room id comes from
 * the configuration and is shared with the chat content fragment inside the screen, which is
 * injected from this screen's graph with the same presenter and chat room.
 */
@Module(includes = [ChatRoomModule::class, EditorialChatScreenModule.Content::class])
class EditorialChatScreenModule: BaseScreenFragmentModule<EditorialChatScreenFragment, EditorialChatScreenContract.Configuration>() {

    @Provides
    @Named("chatRoomId")
    fun provideChatRoomId(configuration: EditorialChatScreenContract.Configuration): String = configuration.roomId

    /**
     * The presenter keeps the loaded card and the tracking flag as its own state, so onShareClick
     * from the menu delegate only works when the delegate receives the same instance that got
     * onData.
     */
    @Provides
    @ChatRoomModule.RoomScope
    fun provideEditorialChatScreenPresenter(
        interactor: ChatRoomInteractor,
        authInteractor: AuthInteractor,
        contentInteractor: ContentInteractor,
        resources: Resources,
        userSettings: UserSettings,
        sharingManager: SharingManager,
        screenTracker: ScreenTracker,
        userEngagementAnalytics: UserEngagementAnalytics,
        @Named("chatRoomId") chatRoomId: String,
        debuggableSettings: DebuggableSettings
    ): EditorialChatScreenContract.Presenter = EditorialChatScreenPresenter(
        interactor, authInteractor, contentInteractor, resources, userSettings, sharingManager, screenTracker,
        userEngagementAnalytics, chatRoomId, debuggableSettings
    )

    /**
     * The share item stays hidden until the presenter's setupToolbar turns it on.
     */
    @Provides
    internal fun provideMenuDelegate(
        context: Context,
        presenter: EditorialChatScreenContract.Presenter,
        router: UriRouter,
        userSettings: UserSettings
    ): ProfileShareMenuDelegate = ProfileShareMenuDelegate(context, presenter::onShareClick, router, userSettings, false)



    /**
     * Included by the outer module, so the content fragment's injector is created as a child of
     * this screen's graph and can inject bindings provided here, such as the presenter and the
     * "chatRoomId" string.
     */
    @Module
    abstract class Content {
        @ContributesAndroidInjector(modules = [EditorialChatContentModule::class, ContainerActivityModule.Lists::class])
        abstract fun editorialChatContentFragment(): EditorialChatContentFragment
    }
}
