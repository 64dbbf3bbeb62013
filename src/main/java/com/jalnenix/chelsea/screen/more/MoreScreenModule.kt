package com.jalnenix.chelsea.screen.more

import co.ix.chelsea.screens.common.fragment.BaseScreenFragmentModule
import dagger.Module

/**
 * Binds this fragment to the "//more" configuration and declares no providers of its own.
 */
@Module
class MoreScreenModule : BaseScreenFragmentModule<MoreScreenFragment, MoreScreenContract.Configuration>()
