package com.jalnenix.chelsea.screen.watchlist

import co.ix.chelsea.screens.common.fragment.BaseScreenFragmentModule

/**
 * Binding of fragment and Configuration comes entirely from the base module.
 */
class WatchListScreenModule : BaseScreenFragmentModule<WatchListScreenFragment, WatchListScreenContract.Configuration>() {

}
