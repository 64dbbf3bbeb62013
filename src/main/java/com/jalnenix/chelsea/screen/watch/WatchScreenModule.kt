package com.jalnenix.chelsea.screen.watch

import com.jalnenix.chelsea.fragment.root.ToolbarScreenModule

/**
 * Adds no bindings of its own; all wiring comes from ToolbarScreenModule.
 */
class WatchScreenModule : ToolbarScreenModule<WatchScreenFragment, WatchScreenContract.Configuration>()
