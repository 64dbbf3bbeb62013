package com.jalnenix.chelsea.screen.comments

import co.ix.chelsea.screens.common.fragment.BaseScreenFragmentModule
import com.jalnenix.chelsea.screen.comments.configuration.Configuration

/**
 * Reuses the base fragment module as is and adds no bindings of its own.
 */
open class CommentsScreenModule : BaseScreenFragmentModule<CommentsScreenFragment, Configuration>()
