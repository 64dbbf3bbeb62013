package com.jalnenix.chelsea.screen.emailverification

import co.ix.chelsea.screens.common.fragment.BaseScreenFragmentModule
import dagger.Module

/**
 * Wires the fragment to its Configuration through the shared base module.
 */
@Module
class EmailVerificationModule : BaseScreenFragmentModule<EmailVerificationFragment, EmailVerificationContract.Configuration>()
