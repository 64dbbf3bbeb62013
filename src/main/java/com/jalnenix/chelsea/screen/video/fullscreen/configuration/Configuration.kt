/*
 * Sealed root for the full-screen and live-stream video navigation configurations.
 */
package com.jalnenix.chelsea.screen.video.fullscreen.configuration

import co.ix.chelsea.screens.common.navigation.base.UriConfiguration

sealed class Configuration : UriConfiguration()
