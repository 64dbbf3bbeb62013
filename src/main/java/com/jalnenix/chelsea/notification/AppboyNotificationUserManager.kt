/*
 * Mirrors the signed-in user and app settings into Braze user attributes through AppboyWrapper.
 * init runs once at startup. It either switches to the stored user id or, when there is no usable
 * id, only pushes the subscription flags. It then writes the current country and subscribes to
 * later country and language changes on the main thread. Every subscription state is written as a
 * boolean attribute named by its subscription id, so changing an id constant renames the attribute
 * in Braze.
 */
package com.jalnenix.chelsea.notification

import android.annotation.SuppressLint

import co.ix.analytics.braze.AppboyWrapper
import co.ix.chelsea.auth.gigya.UserSettings
import co.ix.chelsea.common.ChelseaNotificationUserManager

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jalnenix.common.notification.NotificationSubscriptionManager

import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.Locale

import timber.log.Timber

@SuppressLint("CheckResult")
class AppboyNotificationUserManager(
    val appboy: AppboyWrapper,
    val userSettings: UserSettings,
    val notificationManager: NotificationSubscriptionManager,
) : ChelseaNotificationUserManager {

    override fun init() {
        // A null, empty or blank id counts as anonymous. The run block syncs settings in that case
        // and updateUserId syncs in the signed-in case, so exactly one sync happens here either
        // way.
        val currentUserId = userSettings.userInfo?.userId.takeIf { !it.isNullOrBlank() }
            ?: run {
                syncNotificationsSettings()
                null
            }
        if (currentUserId != null) {
            updateUserId(currentUserId)
        }

        userSettings.country?.let { updateCountryAttribute(it) }

        // Errors in both streams are only logged. Language changes request an immediate flush, but
        // country changes are left to Braze's normal flushing.
        userSettings.observeCountryChange()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ country -> updateCountryAttribute(country) }, { e -> Timber.e(e) })
        userSettings.observeLanguageChange()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { language ->
                    val languageLowerCase = language.lowercase(Locale.getDefault())
                    appboy.setCustomUserAttribute("LANGUAGE_APP", languageLowerCase)
                    appboy.requestImmediateDataFlush()
                },
                { e -> Timber.e(e) },
            )
    }

    override fun updateUserId(userId: String) {
        FirebaseCrashlytics.getInstance().setUserId(userId)
        // changeUser is skipped when Braze already holds this id, but the Crashlytics id and the
        // subscription attributes are written on every call.
        if (appboy.appboy.currentUser?.userId != userId) {
            appboy.appboy.changeUser(userId)
        }
        // Sync subscription attributes for the current user
        syncNotificationsSettings()
    }

    override fun updateAchievementsEnabledAttribute(enabled: Boolean) {
        appboy.setCustomUserAttribute("ACHIEVEMENTS_ENABLED", enabled)
        appboy.requestImmediateDataFlush()
    }

    override fun updateAttributeBoolean(attribute: String, value: Boolean) {
        appboy.setCustomUserAttribute(attribute, value)
        appboy.requestImmediateDataFlush()
    }

    fun updateCountryAttribute(country: String) {
        appboy.setCustomUserAttribute("COUNTRY_CODE", country.lowercase(Locale.getDefault()))
    }

    fun syncNotificationsSettings() {
        notificationManager.subscriptions.forEach { subscription ->
            appboy.setCustomUserAttribute(
                subscription.getSubscriptionId(),
                subscription.isSubscribed,
            )
        }
    }
}
