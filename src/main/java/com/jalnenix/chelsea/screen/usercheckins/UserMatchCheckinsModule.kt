package com.jalnenix.chelsea.screen.usercheckins

import co.ix.chelsea.screens.common.fragment.BaseScreenFragmentModule

/**
 * Binds the fragment to its Configuration and adds no bindings of its own.
 */
class UserMatchCheckinsModule : BaseScreenFragmentModule<UserMatchCheckinsFragment, UserMatchCheckinsContract.Configuration>()
