/*
 * Counts activities that are between onActivityStarted and onActivityStopped through
 * ActivityCallbacks, which reports only once registered with the Application, and publishes
 * whether the app is in the foreground. The BehaviorSubject replays its latest value to new
 * subscribers, and the public Observable hides the subject and drops repeated values. Starting and
 * resuming an activity also disable CodelessManager.
 */
package com.jalnenix.chelsea.application

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.facebook.appevents.codeless.CodelessManager
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

class AppStatus {

    private val appForegroundSubject = BehaviorSubject.create<Boolean>()
    /**
     * Nothing is emitted until the first activity starts; with A and B started, stopping A emits
     * true again, which distinctUntilChanged swallows.
     */
    val appForegroundObservable: Observable<Boolean> = appForegroundSubject
            .hide()
            .distinctUntilChanged()

    var needToTrackAppStart = true

    private var onScreenActivitiesCounter = 0

    val activityCallbacks = ActivityCallbacks()

    fun isAppHidden() = onScreenActivitiesCounter == 0

    inner class ActivityCallbacks : Application.ActivityLifecycleCallbacks {

        override fun onActivityPaused(activity: Activity) { }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) { }

        @SuppressLint("RestrictedApi")
        override fun onActivityResumed(activity: Activity) {
            CodelessManager.onActivityPaused(activity)
            CodelessManager.disable()
        }

        @SuppressLint("RestrictedApi")
        override fun onActivityStarted(activity: Activity) {
            // A started activity is in the foreground, whether or not another one is already started.
            appForegroundSubject.onNext(true)
            onScreenActivitiesCounter++
            CodelessManager.disable()
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) { }

        override fun onActivityStopped(activity: Activity) {
            onScreenActivitiesCounter--
            appForegroundSubject.onNext(!isAppHidden())
        }

        override fun onActivityDestroyed(activity: Activity) { }
    }
}
