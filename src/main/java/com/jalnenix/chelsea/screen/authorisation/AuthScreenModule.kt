package com.jalnenix.chelsea.screen.authorisation

import co.ix.chelsea.screens.common.fragment.BaseScreenFragmentModule

/**
 * Binds AuthScreenFragment to AuthScreenContract.Configuration.
 */
class AuthScreenModule() : BaseScreenFragmentModule<AuthScreenFragment, AuthScreenContract.Configuration>()
