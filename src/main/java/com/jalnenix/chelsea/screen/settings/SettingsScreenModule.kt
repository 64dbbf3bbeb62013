/*
 * Wires the settings screen for Dagger: it supplies an empty environment list, builds the
 * presenter from its dependencies, and builds the list setup whose adapter turns row clicks into
 * presenter calls. The presenter given to the list provider is wrapped in small reference
 * adapters, one per kind of callback, so every clickable row reports back to that one presenter
 * instance. The fragment then receives the list setup through its injected
 * recyclerViewConfiguration field.
 */
package com.jalnenix.chelsea.screen.settings

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import co.ix.analytics.userengagement.ScreenTracker
import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.chelsea.auth.gigya.UserSettings
import co.ix.chelsea.auth.gigya.repository.AuthInteractor
import co.ix.chelsea.interactors.ContentInteractor
import co.ix.chelsea.screens.common.configurations.SettingsConfiguration
import co.ix.chelsea.screens.common.fragment.BaseScreenFragmentModule
import co.ix.chelsea.screens.common.navigation.base.UriRouter

import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.activity.DialogsFactory
import com.jalnenix.chelsea.application.OgApp
import com.jalnenix.chelsea.authorisation.AuthManager
import com.jalnenix.chelsea.authorisation.verification.VerificationManager
import com.jalnenix.chelsea.debug.DebuggableSettings
import com.jalnenix.chelsea.localization.language.AppLanguageSettings
import com.jalnenix.chelsea.screen.settings.delegate.EnvironmentSpinnerDelegate
import com.jalnenix.chelsea.screen.settings.delegate.SettingsLanguageOptionDelegate
import com.jalnenix.chelsea.screen.settings.delegate.SettingsOptionDelegate
import com.jalnenix.chelsea.screen.settings.delegate.SettingsOptionEditProfileDelegate
import com.jalnenix.chelsea.screen.settings.delegate.SettingsProfileItemDelegate
import com.jalnenix.chelsea.screen.settings.delegate.SettingsSectionTitleDelegate
import com.jalnenix.common.base.adapter.ListDelegateAdapter
import com.jalnenix.common.base.adapter.SimpleAdapterDelegate
import com.jalnenix.common.base.mvp.RecyclerViewConfiguration
import com.jalnenix.common.data.adapter.delegate.DefaultDelegatesManager

import dagger.Module
import dagger.Provides

import io.swagger.client.api.ExecuteApi
import io.swagger.client.model.PathConfiguration

@Module
class SettingsScreenModule : BaseScreenFragmentModule<SettingsScreenFragment, SettingsConfiguration>() {

    /**
     * The environment switch shows in UAT builds only; this one has its single server.
     */
    @Provides
    fun provideEnvironments(): List<Pair<String, String>> = emptyList()

    /**
     * Arguments go to the presenter in its own constructor order.
     */
    @Provides
    fun provideSettingsScreenPresenter(
            app: OgApp,
            router: UriRouter,
            screenTracker: ScreenTracker,
            userSettings: UserSettings,
            environments: List<Pair<String, String>>,
            configuration: PathConfiguration,
            lang: String,
            userEngagementAnalytics: UserEngagementAnalytics,
            authManager: AuthManager,
            authInteractor: AuthInteractor,
            dialogsFactory: DialogsFactory,
            executeApi: ExecuteApi,
            settings: AppLanguageSettings,
            debuggableSettings: DebuggableSettings,
            context: Context,
            contentInteractor: ContentInteractor,
            verificationManager: VerificationManager
    ): SettingsScreenContract.Presenter = SettingsScreenPresenter(app, router, screenTracker, userSettings, environments,
            configuration, lang, userEngagementAnalytics, authManager, authInteractor, dialogsFactory, executeApi, settings,
            debuggableSettings, context, contentInteractor, verificationManager)

    /**
     * One delegate for each kind of row the presenter lists: profile header, section titles, the
     * edit-profile and plain options, the log-out row, the language row and the environment switch.
     */
    @Provides
    fun provideRecyclerConfiguration(
            context: Context,
            presenter: SettingsScreenContract.Presenter
    ): RecyclerViewConfiguration = SettingsRecyclerConfiguration(
            LinearLayoutManager(context),
            ListDelegateAdapter<Any>(DefaultDelegatesManager().apply {
                // The profile header and section titles take no callback, so they report no clicks
                // to the presenter.
                addDelegate(SettingsProfileItemDelegate())
                addDelegate(SettingsSectionTitleDelegate())
                // The edit-profile and plain option rows both end in onOptionClicked; the
                // presenter tells them apart by the SettingsOption passed.
                addDelegate(SettingsOptionEditProfileDelegate(OnEditProfileOptionClickedReference(presenter)))
                addDelegate(SettingsOptionDelegate(OnOptionClickedReference(presenter)))
                // The log-out row needs no class of its own: a simple delegate pairs its layout
                // with the no-argument log-out callback.
                addDelegate(SimpleAdapterDelegate(R.layout.delegate_settings_logout, OnLogoutClickedReference(presenter)))
                // The language row reports only that it was tapped; no option value is passed.
                addDelegate(SettingsLanguageOptionDelegate(OnLanguageOptionClickedReference(presenter)))
                // The spinner hands back the chosen environment as a string, the type that
                // onEnvironmentSelected takes.
                addDelegate(EnvironmentSpinnerDelegate(OnEnvironmentSelectedReference(presenter)))
            }),
            context
    )
}
