package com.jalnenix.chelsea.screen.boxsetvideo

import co.ix.chelsea.screens.common.fragment.BaseScreenFragmentModule
import dagger.Module

/**
 * Dagger module for this screen, with bindings from BaseScreenFragmentModule typed to this
 * fragment.
 */
@Module
class BoxsetVideoScreenModule : BaseScreenFragmentModule<BoxsetVideoScreenFragment, BoxsetVideoScreenContract.Configuration>()
