package com.jalnenix.chelsea.screen.verifylater

import co.ix.chelsea.screens.common.fragment.BaseScreenFragmentModule
import dagger.Module

/**
 * Binds the fragment to its Configuration type and adds no bindings of its own.
 */
@Module
class VerifyLaterModule : BaseScreenFragmentModule<VerifyLaterFragment, VerifyLaterContract.Configuration>()
