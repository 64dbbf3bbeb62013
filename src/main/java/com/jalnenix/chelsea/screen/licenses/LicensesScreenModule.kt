package com.jalnenix.chelsea.screen.licenses

import co.ix.chelsea.screens.common.fragment.BaseScreenFragmentModule

/**
 * Ties the licenses fragment to its "//licenses" Configuration.
 */
class LicensesScreenModule :
    BaseScreenFragmentModule<LicensesScreenFragment, LicensesScreenContract.Configuration>()
