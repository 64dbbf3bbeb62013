package com.jalnenix.chelsea.screen.launcher

import com.jalnenix.chelsea.activity.BaseScreenActivityModule

/**
 * Ties the activity module to the launcher Configuration.
 */
class LauncherScreenModule :
    BaseScreenActivityModule<LauncherScreenContract.Configuration>()
