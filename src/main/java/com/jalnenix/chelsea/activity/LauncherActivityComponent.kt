/*
 * Declares the Dagger subcomponent whose Bindings module generates an Android injector for the
 * launcher activity, alone among the activities.
 */
package com.jalnenix.chelsea.activity

import com.jalnenix.chelsea.screen.launcher.LauncherScreenActivity
import com.jalnenix.chelsea.screen.launcher.LauncherScreenModule
import dagger.Module
import dagger.Subcomponent
import dagger.android.AndroidInjectionModule
import dagger.android.ContributesAndroidInjector

/**
 * Injects the one activity that runs before the bootstrap is loaded: the launcher.
 */
@Subcomponent(modules = [ActivityModule::class, AndroidInjectionModule::class, LauncherActivityComponent.Bindings::class])
interface LauncherActivityComponent : ActivityComponent {

    @Module
    abstract class Bindings {
        /**
         * Dagger generates a child subcomponent for this method, so LauncherScreenModule's
         * bindings can also use ActivityModule and this component's graph.
         */
        @ContributesAndroidInjector(modules = [LauncherScreenModule::class])
        abstract fun launcherScreenActivity(): LauncherScreenActivity
    }
}
