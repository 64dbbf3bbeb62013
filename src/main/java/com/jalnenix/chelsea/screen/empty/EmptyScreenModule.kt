package com.jalnenix.chelsea.screen.empty

import co.ix.chelsea.screens.common.fragment.BaseScreenFragmentModule

/**
 * Adds nothing to BaseScreenFragmentModule beyond fixing the fragment and configuration types.
 */
class EmptyScreenModule : BaseScreenFragmentModule<EmptyScreenFragment, EmptyScreenConfiguration>() {

}
