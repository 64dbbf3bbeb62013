/*
 * Describes the badges collection screen at "//achievements" for one user, shown in the MENU
 * container.
 */
package co.ix.chelsea.screens.common.configurations

import co.ix.chelsea.screens.common.fragment.ScreenContainer
import co.ix.chelsea.screens.common.navigation.base.Param
import co.ix.chelsea.screens.common.navigation.base.UriConfiguration
import co.ix.chelsea.screens.common.navigation.base.Uris

@Uris("//achievements")
data class BadgesCollectionScreenConfiguration(
    val userId: String,
    @Param(defaultValue = "true") val clearCache: Boolean = true
) : UriConfiguration() {
    override val container: ScreenContainer = ScreenContainer.MENU
}
