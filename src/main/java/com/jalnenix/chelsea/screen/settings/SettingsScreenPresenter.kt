/*
 * Supplies the concrete settings presenter that the module builds; all of its behaviour comes from
 * BaseSettingsScreenPresenter, to which it hands every dependency unchanged.
 */
package com.jalnenix.chelsea.screen.settings

import android.content.Context
import co.ix.analytics.userengagement.ScreenTracker
import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.chelsea.auth.gigya.UserSettings
import co.ix.chelsea.auth.gigya.repository.AuthInteractor
import co.ix.chelsea.interactors.ContentInteractor
import co.ix.chelsea.screens.common.navigation.base.UriRouter
import com.jalnenix.chelsea.activity.DialogsFactory
import com.jalnenix.chelsea.application.OgApp
import com.jalnenix.chelsea.authorisation.AuthManager
import com.jalnenix.chelsea.authorisation.verification.VerificationManager
import com.jalnenix.chelsea.debug.DebuggableSettings
import com.jalnenix.chelsea.localization.language.AppLanguageSettings
import io.swagger.client.api.ExecuteApi
import io.swagger.client.model.PathConfiguration

/**
 * The seventeen parameters are plain constructor parameters, not properties, so this class keeps
 * no fields of its own. They reach the base constructor by position, so that order must match this
 * list, and the module's call must match it too.
 */
class SettingsScreenPresenter(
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
) : BaseSettingsScreenPresenter(app, router, screenTracker, userSettings, environments, configuration, lang, userEngagementAnalytics, authManager, authInteractor, dialogsFactory, executeApi, settings, debuggableSettings, context, contentInteractor, verificationManager)
