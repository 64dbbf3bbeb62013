/*
 * Declares the Dagger subcomponent that the bootstrap graph returns from getActivityComponent. Its
 * Bindings module generates one Android injector per screen activity. Each injector is a child of
 * this component, so its own module can draw on ActivityModule and on everything the bootstrap
 * graph provides.
 */
package com.jalnenix.chelsea.activity

import com.jalnenix.chelsea.screen.feedback.FeedbackScreenActivity
import com.jalnenix.chelsea.screen.feedback.FeedbackScreenModule
import com.jalnenix.chelsea.activity.imagepicker.ImagePickerActivity
import com.jalnenix.chelsea.activity.imagepicker.ImagePickerModule
import com.jalnenix.chelsea.navigation.menu.ContainerActivityModule
import com.jalnenix.chelsea.navigation.menu.MenuNavigationActivity
import com.jalnenix.chelsea.navigation.menu.ModalNavigationActivity
import com.jalnenix.chelsea.screen.gallery.GalleryScreenActivity
import com.jalnenix.chelsea.screen.gallery.GalleryScreenModule
import com.jalnenix.chelsea.screen.video.fullscreen.VideoFullScreenActivity
import com.jalnenix.chelsea.screen.video.fullscreen.VideoFullScreenModule
import com.jalnenix.chelsea.screen.video.youtube.YoutubeFullScreenActivity
import com.jalnenix.chelsea.screen.video.youtube.YoutubeFullScreenModule
import dagger.Module
import dagger.Subcomponent
import dagger.android.AndroidInjectionModule
import dagger.android.ContributesAndroidInjector

/**
 * Injects the screen activities, which run once the bootstrap is loaded.
 */
@Subcomponent(modules = [ActivityModule::class, AndroidInjectionModule::class, ScreenActivityComponent.Bindings::class])
interface ScreenActivityComponent : ActivityComponent {

    @Module
    abstract class Bindings {
        /**
         * Both navigation containers install ContainerActivityModule, but each generated
         * subcomponent is separate, so scoped bindings are not shared between them.
         */
        @ContributesAndroidInjector(modules = [ContainerActivityModule::class])
        abstract fun modalNavigationActivity(): ModalNavigationActivity

        @ContributesAndroidInjector(modules = [ContainerActivityModule::class])
        abstract fun menuNavigationActivity(): MenuNavigationActivity

        /**
         * The generated gallery subcomponent carries GalleryScreenModule.ScreenScope, so bindings
         * marked with that scope are made once per gallery activity's injection.
         */
        @GalleryScreenModule.ScreenScope
        @ContributesAndroidInjector(modules = [GalleryScreenModule::class])
        abstract fun galleryScreenActivity(): GalleryScreenActivity

        @ContributesAndroidInjector(modules = [ImagePickerModule::class])
        abstract fun imagePickerActivity(): ImagePickerActivity

        @ContributesAndroidInjector(modules = [FeedbackScreenModule::class])
        abstract fun feedbackScreenActivity(): FeedbackScreenActivity

        /**
         * Besides its own module, the full-screen video injector installs only the Lists part of
         * ContainerActivityModule, not the whole module the containers use.
         */
        @ContributesAndroidInjector(modules = [VideoFullScreenModule::class, ContainerActivityModule.Lists::class])
        abstract fun videoFullScreenActivity(): VideoFullScreenActivity

        @ContributesAndroidInjector(modules = [YoutubeFullScreenModule::class])
        abstract fun youtubeFullScreenActivity(): YoutubeFullScreenActivity
    }
}
