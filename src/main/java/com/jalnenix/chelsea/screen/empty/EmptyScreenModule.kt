package com.jalnenix.chelsea.screen.empty

import co.ix.chelsea.screens.common.fragment.BaseScreenFragmentModule
import dagger.Module

/**
 * Adds nothing to BaseScreenFragmentModule beyond fixing the fragment and configuration types.
 */
@Module
class EmptyScreenModule : BaseScreenFragmentModule<EmptyScreenFragment, EmptyScreenConfiguration>() {

}
