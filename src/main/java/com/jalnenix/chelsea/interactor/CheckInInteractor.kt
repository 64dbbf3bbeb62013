package com.jalnenix.chelsea.interactor

import co.ix.chelsea.auth.gigya.UserSettings
import co.ix.chelsea.interactors.ContentInteractor
import co.ix.chelsea.screens.common.navigation.base.UriRouter

import com.jalnenix.chelsea.debug.DebuggableSettings
import com.jalnenix.common.connectivity.network.advanced.RetryManager
import com.squareup.moshi.Moshi

/**
 * Bundles the dependencies shared by the check-in consumers and mappers, which reach them through
 * this object.
 */
class CheckInInteractor(
        val contentInteractor: ContentInteractor,
        val userSettings: UserSettings,
        val debuggableSettings: DebuggableSettings,
        val retryManager: RetryManager,
        val router: UriRouter,
        val moshi: Moshi
)
