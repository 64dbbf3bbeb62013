package com.jalnenix.chelsea.screen.thankyou

import co.ix.chelsea.screens.common.fragment.BaseScreenFragmentModule
import dagger.Module

/**
 * Pairs this fragment with ThankYouScreenContract.Configuration and adds no bindings.
 */
@Module
class ThankYouScreenModule : BaseScreenFragmentModule<ThankYouScreenFragment, ThankYouScreenContract.Configuration>() {
}
