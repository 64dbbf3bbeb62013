/*
 * Exposes the Dagger injector that dispatches member injection to activities.
 */
package com.jalnenix.chelsea.activity

import android.app.Activity
import dagger.android.DispatchingAndroidInjector

interface ActivityComponent {
    val activityInjector: DispatchingAndroidInjector<Activity>

}
