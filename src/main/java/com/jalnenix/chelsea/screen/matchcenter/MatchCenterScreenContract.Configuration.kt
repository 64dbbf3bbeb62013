package com.jalnenix.chelsea.screen.matchcenter

import co.ix.chelsea.screens.common.fragment.ScreenContainer
import co.ix.chelsea.screens.common.navigation.base.Param
import co.ix.chelsea.screens.common.navigation.base.UriConfiguration
import co.ix.chelsea.screens.common.navigation.base.Uris
import com.jalnenix.chelsea.model.backend.FixturePageType

/**
 * Bound to the "//match" uri, with the "id" param filling matchId and "tab" filling tabId;
 * pageType and findingMethod default to null.
 */
@Uris(uri = "//match")
data class Configuration(@Param(name = "id") val matchId: Int,
                         val pageType: FixturePageType? = null,
                         @Param(name = "tab") val tabId: String? = null,
                         val findingMethod: String? = null)
    : UriConfiguration() {

    override val container: ScreenContainer = ScreenContainer.MENU
}
