package com.jalnenix.chelsea.screen.gallery

import android.os.Parcelable

import co.ix.chelsea.auth.gigya.UserSettings
import co.ix.chelsea.screens.common.navigation.base.UriRouter

import com.jalnenix.chelsea.activity.BaseScreenActivityModule
import com.jalnenix.common.base.adapter.ListDelegatePagerAdapter
import com.jalnenix.common.data.adapter.delegate.DefaultDelegatesManager
import com.jalnenix.common.image.ImageUrlBuilder

import dagger.Module
import dagger.Provides
import javax.inject.Scope

/**
 * Screen module typed to the gallery Configuration: the presenter, the pager adapter with the
 * image delegate, and the pager configuration.
 */
@Module
internal class GalleryScreenModule : BaseScreenActivityModule<GalleryScreenContract.Configuration>() {

    /**
     * One presenter and one adapter per gallery: the activity, its pager and the photos' taps share them.
     */
    @Scope
    annotation class ScreenScope

    @Provides
    @ScreenScope
    fun provideGalleryScreenPresenter(
            configuration: GalleryScreenContract.Configuration,
            userSettings: UserSettings,
            router: UriRouter
    ): GalleryScreenContract.Presenter = GalleryScreenPresenter(configuration, userSettings, router)

    @Provides
    @ScreenScope
    fun provideAdapter(
            imageUrlBuilder: ImageUrlBuilder,
            presenter: GalleryScreenContract.Presenter
    ): ListDelegatePagerAdapter<Parcelable> = ListDelegatePagerAdapter(
            DefaultDelegatesManager().apply {
                addDelegate(GalleryItemDelegate(imageUrlBuilder, presenter::onImageClick))
            }
    )

    @Provides
    fun providePagerConfiguration(
            adapter: ListDelegatePagerAdapter<Parcelable>,
            presenter: GalleryScreenContract.Presenter
    ): ViewPagerConfiguration = PhotoGalleryViewPagerConfiguration(adapter, presenter)
}
