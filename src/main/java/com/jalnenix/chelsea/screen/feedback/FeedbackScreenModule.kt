package com.jalnenix.chelsea.screen.feedback

import com.jalnenix.chelsea.activity.BaseScreenActivityModule

/**
 * Adds nothing to BaseScreenActivityModule beyond fixing the configuration type.
 */
class FeedbackScreenModule : BaseScreenActivityModule<FeedbackScreenContract.Configuration>()
