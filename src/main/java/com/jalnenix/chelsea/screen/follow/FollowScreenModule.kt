package com.jalnenix.chelsea.screen.follow

import com.jalnenix.chelsea.fragment.root.ToolbarScreenModule
import com.jalnenix.chelsea.screen.follow.configuration.FollowScreenConfiguration

/**
 * Adds nothing of its own; the fragment and configuration types come from ToolbarScreenModule.
 */
class FollowScreenModule : ToolbarScreenModule<FollowScreenFragment, FollowScreenConfiguration>()
