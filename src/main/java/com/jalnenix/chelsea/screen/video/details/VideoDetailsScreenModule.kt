package com.jalnenix.chelsea.screen.video.details

import co.ix.chelsea.screens.common.fragment.BaseScreenFragmentModule

/**
 * Adds nothing to the base module beyond binding the fragment to its Configuration type.
 */
class VideoDetailsScreenModule : BaseScreenFragmentModule<VideoDetailsScreenFragment, VideoDetailsScreenContract.Configuration>()
