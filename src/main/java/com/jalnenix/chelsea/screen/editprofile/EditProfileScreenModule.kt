/*
 * Provides the edit-profile screen's presenter and the background selector delegate. The presenter
 * is built once per module instance and served both as its concrete type and as the contract's
 * Presenter. The delegate is wired to that same instance, so the contract binding and the
 * background selector both reach one presenter.
 */
package com.jalnenix.chelsea.screen.editprofile

import android.content.res.Resources

import co.ix.chelsea.auth.gigya.repository.AuthInteractor
import co.ix.chelsea.interactors.ContentInteractor
import co.ix.chelsea.interactors.UserInteractor
import co.ix.chelsea.screens.common.fragment.BaseScreenFragmentModule
import co.ix.chelsea.screens.common.navigation.base.UriRouter

import com.jalnenix.chelsea.activity.DialogsFactory
import com.jalnenix.chelsea.activity.imagepicker.ImageResultDispatcher
import com.jalnenix.chelsea.interactor.CloudinaryInteractor
import com.jalnenix.chelsea.interactor.StaticInteractor
import com.jalnenix.chelsea.screen.editprofile.delegate.BackgroundSelectorDelegate

import dagger.Module
import dagger.Provides

import io.swagger.client.model.MultilangBootstrap

@Module
class EditProfileScreenModule : BaseScreenFragmentModule<EditProfileScreenFragment, EditProfileScreenContract.Configuration>() {

    /**
     * Holds the presenter after the first request; later requests return it and ignore the newly
     * injected dependencies.
     */
    private var presenter: EditProfileScreenPresenter? = null

    @Provides
    fun provideEditProfileScreenPresenter(
            resources: Resources,
            authInteractor: AuthInteractor,
            userInteractor: UserInteractor,
            staticInteractor: StaticInteractor,
            contentInteractor: ContentInteractor,
            cloudinaryInteractor: CloudinaryInteractor,
            bootstrap: MultilangBootstrap,
            imageResultDispatcher: ImageResultDispatcher,
            dialogFactory: DialogsFactory,
            router: UriRouter
    ): EditProfileScreenPresenter = presenter ?: EditProfileScreenPresenter(resources, authInteractor, userInteractor, staticInteractor,
            contentInteractor, cloudinaryInteractor, bootstrap, imageResultDispatcher, dialogFactory, router).also { presenter = it }

    /**
     * Creates no new instance; it exposes whatever provideEditProfileScreenPresenter returned
     * under the contract type.
     */
    @Provides
    fun providePresenter(presenter: EditProfileScreenPresenter): EditProfileScreenContract.Presenter = presenter

    /**
     * Choosing a background in the selector saves it through the presenter.
     */
    @Provides
    fun provideBackgroundSelectorDelegate(presenter: EditProfileScreenPresenter): BackgroundSelectorDelegate =
            BackgroundSelectorDelegate(presenter::onBackgroundImageSelected)
}
