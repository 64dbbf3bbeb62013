package com.jalnenix.chelsea.screen.empty

import co.ix.chelsea.screens.common.fragment.BaseScreenFragmentModule

import dagger.Module
import dagger.Provides

/**
 * Adds nothing to BaseScreenFragmentModule beyond fixing the fragment and configuration types
 * and the presenter, which holds no logic.
 */
@Module
class EmptyScreenModule : BaseScreenFragmentModule<EmptyScreenFragment, EmptyScreenConfiguration>() {

    @Provides
    fun provideEmptyScreenPresenter(): EmptyScreenPresenter = EmptyScreenPresenter()
}
