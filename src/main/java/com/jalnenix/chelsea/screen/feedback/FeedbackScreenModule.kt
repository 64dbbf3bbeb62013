/*
 * Supplies the feedback presenter for the activity module that is keyed on
 * FeedbackScreenContract.Configuration.
 */
package com.jalnenix.chelsea.screen.feedback

import android.content.Context

import co.ix.analytics.userengagement.ScreenTracker
import co.ix.chelsea.auth.gigya.UserSettings
import co.ix.chelsea.screens.common.navigation.base.UriRouter

import com.jalnenix.chelsea.activity.BaseScreenActivityModule
import com.jalnenix.chelsea.ext.getConfiguration
import com.jalnenix.chelsea.localization.language.AppLanguageSettings

import dagger.Module
import dagger.Provides

import io.swagger.client.model.MultilangBootstrap

/**
 * Fixes the configuration type, and gives the presenter the form of the app's language.
 */
@Module
class FeedbackScreenModule : BaseScreenActivityModule<FeedbackScreenContract.Configuration>() {

    /**
     * Picks the form id by the app's language. It looks up bootstrap.android.lorrovia through
     * getConfiguration, keyed by the language code of appLanguageSettings.getLocale(context), for
     * example "en" for an English locale. Only the resulting formId reaches the presenter, so the
     * presenter never sees the locale or the bootstrap.
     */
    @Provides
    fun provideFeedbackScreenPresenter(
            router: UriRouter,
            analytics: ScreenTracker,
            userSettings: UserSettings,
            bootstrap: MultilangBootstrap,
            appLanguageSettings: AppLanguageSettings,
            context: Context
    ): FeedbackScreenContract.Presenter = FeedbackScreenPresenter(router, analytics, userSettings,
            bootstrap.android.lorrovia.getConfiguration(appLanguageSettings.getLocale(context).language).formId)
}
