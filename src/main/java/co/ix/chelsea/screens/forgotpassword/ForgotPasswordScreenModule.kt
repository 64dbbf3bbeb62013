package co.ix.chelsea.screens.forgotpassword

import co.ix.chelsea.screens.common.configurations.ForgotPasswordConfiguration
import co.ix.chelsea.screens.common.fragment.BaseScreenFragmentModule
import dagger.Module

/**
 * Adds nothing of its own; the fragment and configuration are wired by the base module.
 */
@Module
class ForgotPasswordScreenModule: BaseScreenFragmentModule<ForgotPasswordScreenFragment, ForgotPasswordConfiguration>()
