package com.jalnenix.chelsea.screen.swipe

import co.ix.chelsea.screens.common.fragment.BaseScreenFragmentModule

/**
 * Wires SwipeScreenFragment to its Configuration through the shared module base.
 */
class SwipeScreenModule :
    BaseScreenFragmentModule<SwipeScreenFragment, SwipeScreenContract.Configuration>()
