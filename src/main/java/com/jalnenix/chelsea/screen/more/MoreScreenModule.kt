package com.jalnenix.chelsea.screen.more

import co.ix.chelsea.screens.common.fragment.BaseScreenFragmentModule

/**
 * Binds this fragment to the "//more" configuration and declares no providers of its own.
 */
class MoreScreenModule : BaseScreenFragmentModule<MoreScreenFragment, MoreScreenContract.Configuration>()
