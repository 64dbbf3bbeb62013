package com.jalnenix.chelsea.screen.language

import co.ix.chelsea.screens.common.fragment.BaseScreenFragmentModule

import dagger.Module

/**
 * Binds this fragment to its URI configuration through the shared base module.
 */
@Module
class LanguageScreenModule : BaseScreenFragmentModule<LanguageScreenFragment, LanguageScreenContract.Configuration>()
