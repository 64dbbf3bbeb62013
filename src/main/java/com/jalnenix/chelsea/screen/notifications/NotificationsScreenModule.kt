/*
 * Dagger module for the notifications screen. It builds the presenter from its services and builds
 * the list setup that the fragment injects. The adapter gets one delegate per row kind. The option
 * delegate reports toggles to the presenter this module provides, which closes the loop from a
 * switch tap back to the presenter.
 */
package com.jalnenix.chelsea.screen.notifications

import android.content.Context
import android.content.res.Resources

import androidx.recyclerview.widget.LinearLayoutManager

import co.ix.analytics.braze.AppboyWrapper
import co.ix.analytics.userengagement.ScreenTracker
import co.ix.chelsea.auth.gigya.UserSettings
import co.ix.chelsea.screens.common.fragment.BaseScreenFragmentModule

import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.debug.DebuggableSettings
import com.jalnenix.chelsea.remoteconfig.RemoteConfigManager
import com.jalnenix.common.base.adapter.ListDelegateAdapter
import com.jalnenix.common.base.adapter.SimpleAdapterDelegate
import com.jalnenix.common.base.mvp.RecyclerViewConfiguration
import com.jalnenix.common.data.adapter.delegate.DefaultDelegatesManager
import com.jalnenix.common.notification.NotificationSubscriptionManager

import dagger.Module
import dagger.Provides

/**
 * Ties the fragment to its URI configuration.
 */
@Module
class NotificationsScreenModule :
    BaseScreenFragmentModule<NotificationsScreenFragment, NotificationsScreenContract.Configuration>() {

    /**
     * Takes every collaborator the presenter's constructor needs, and Dagger supplies each one
     * from the graph.
     */
    @Provides
    fun provideNotificationsScreenPresenter(
            notificationManager: NotificationSubscriptionManager,
            appboy: AppboyWrapper,
            analytics: ScreenTracker,
            remoteConfigManager: RemoteConfigManager,
            userSettings: UserSettings,
            resources: Resources,
            debuggableSettings: DebuggableSettings
    ): NotificationsScreenContract.Presenter = NotificationsScreenPresenter(notificationManager, appboy, analytics,
            remoteConfigManager, userSettings, resources, debuggableSettings)

    /**
     * The presenter's list holds options, dividers and section titles.
     */
    @Provides
    fun provideRecyclerConfiguration(
            context: Context,
            presenter: NotificationsScreenContract.Presenter
    ): RecyclerViewConfiguration = NotificationsRecyclerConfiguration(
            LinearLayoutManager(context),
            ListDelegateAdapter<Any>(DefaultDelegatesManager().apply {
                // Wraps the presenter in a named function object, so each switch change calls
                // presenter.onOptionToggled with the row's option.
                addDelegate(NotificationOptionDelegate(OptionToggledReference(presenter)))
                addDelegate(SimpleAdapterDelegate(R.layout.delegate_notification_divider))
                addDelegate(NotificationSectionTitleDelegate())
            })
    )
}
