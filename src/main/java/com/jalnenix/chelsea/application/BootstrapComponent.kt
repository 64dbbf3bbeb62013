package com.jalnenix.chelsea.application

import com.jalnenix.chelsea.activity.ActivityContainerComponent
import com.jalnenix.chelsea.activity.ActivityModule
import com.jalnenix.chelsea.activity.ScreenActivityComponent
import com.jalnenix.chelsea.ads.VideoAdsManager
import com.jalnenix.chelsea.interactor.LiveStreamInteractor
import com.jalnenix.common.image.ImageUrlBuilder
import dagger.Subcomponent
import javax.inject.Scope

/**
 * The graph built from the downloaded bootstrap: the APIs on its paths, the interactors over
 * them, and every screen activity. It lives until the app releases it.
 */
@BootstrapComponent.BootstrapScope
@Subcomponent(modules = [BootstrapModule::class])
interface BootstrapComponent : ActivityContainerComponent {

    override fun getActivityComponent(activityModule: ActivityModule): ScreenActivityComponent

    fun liveStreamInteractor(): LiveStreamInteractor

    fun imageUrlBuilder(): ImageUrlBuilder

    fun videoAdsManager(): VideoAdsManager

    @Scope
    @Retention(AnnotationRetention.RUNTIME)
    annotation class BootstrapScope
}
