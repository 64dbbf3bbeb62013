package com.jalnenix.chelsea.screen.thankyou

import co.ix.chelsea.screens.common.fragment.BaseScreenFragmentModule

/**
 * Pairs this fragment with ThankYouScreenContract.Configuration and adds no bindings.
 */
class ThankYouScreenModule : BaseScreenFragmentModule<ThankYouScreenFragment, ThankYouScreenContract.Configuration>() {
}
