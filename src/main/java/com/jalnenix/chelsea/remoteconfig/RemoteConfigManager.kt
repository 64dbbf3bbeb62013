/*
 * Wraps the Firebase Remote Config singleton and republishes its full value map through a
 * BehaviorSubject, which starts with the values present at construction. A fetch runs each time
 * the app enters the foreground and after every distinct language change. The constructor does not
 * call init, so the 30-minute minimum fetch interval applies only once a caller runs it.
 */
package com.jalnenix.chelsea.remoteconfig

import co.ix.analytics.userengagement.UserEngagementAnalytics

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue
import com.jalnenix.chelsea.application.AppStatus
import com.jalnenix.chelsea.localization.language.AppLanguageSettings

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

import java.util.concurrent.TimeUnit

import timber.log.Timber

class RemoteConfigManager(
  private val userEngagementAnalytics: UserEngagementAnalytics,
  private val appStatus: AppStatus
) {
  private val remoteConfig = FirebaseRemoteConfig.getInstance()
  private val remoteConfigStateSubject =
    BehaviorSubject.createDefault<Map<String, FirebaseRemoteConfigValue>>(remoteConfig.all)
  /**
   * This is a read-only view, and a new subscriber receives the latest map at once.
   */
  val remoteConfigStateObservable: Observable<Map<String, FirebaseRemoteConfigValue>> =
    remoteConfigStateSubject.hide()

  init {
    appStatus.appForegroundObservable
      .filter { isInForeground -> isInForeground }
      .subscribe({ fetchAndActivate() }, { Timber.e(it) })

    val languageSettings = AppLanguageSettings.instance

    languageSettings.languageChangesObservable
      .map { it.language }
      .distinctUntilChanged()
      .subscribe({ language ->

        userEngagementAnalytics.firebaseAnalytics.setUserProperty("application_language", language)

        // Reset clears previously fetched values, then init reapplies the settings before the new
        // fetch.
        remoteConfig.reset().addOnCompleteListener { _ ->

          init()
          fetchAndActivate()
        }
      }, { Timber.e(it) })
  }

  fun init() {
    val configSettings = FirebaseRemoteConfigSettings.Builder()
      .setMinimumFetchIntervalInSeconds(TimeUnit.MINUTES.toSeconds(30))
      .build()
    remoteConfig.setConfigSettingsAsync(configSettings)
  }

  private fun fetchAndActivate() {
    remoteConfig.fetchAndActivate()
      .addOnCompleteListener { task ->
        if (task.isSuccessful) {
          remoteConfigStateSubject.onNext(remoteConfig.all)
        } else {
          // On failure the subject keeps its previous map.
          Timber.e("Remote config fetch failed")
        }
      }
  }

  fun getCachedBoolean(key: String): Boolean? {
    return try {
      // Returns null when the key is absent. asBoolean throws IllegalArgumentException for a value
      // it cannot read as a boolean, which is logged and also gives null.
      remoteConfigStateSubject.value?.get(key)?.asBoolean()
    } catch (e: IllegalArgumentException) {
      Timber.e("Value in RemoteConfig of incorrect format! Expected Boolean. Key: $key, value: ${remoteConfigStateSubject.value?.get(key)?.asString()}")
      null
    }
  }

}
