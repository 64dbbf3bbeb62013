package com.jalnenix.chelsea.screen.authorisation

import co.ix.chelsea.screens.common.fragment.BaseScreenFragmentModule
import dagger.Module

/**
 * Binds AuthScreenFragment to AuthScreenContract.Configuration.
 */
@Module
class AuthScreenModule() : BaseScreenFragmentModule<AuthScreenFragment, AuthScreenContract.Configuration>()
