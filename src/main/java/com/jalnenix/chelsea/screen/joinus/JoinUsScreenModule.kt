package com.jalnenix.chelsea.screen.joinus

import co.ix.chelsea.screens.common.fragment.BaseScreenFragmentModule

/**
 * Ties this fragment to JoinUsScreenConfiguration through the base module.
 */
class JoinUsScreenModule : BaseScreenFragmentModule<JoinUsScreenFragment, JoinUsScreenConfiguration>()
