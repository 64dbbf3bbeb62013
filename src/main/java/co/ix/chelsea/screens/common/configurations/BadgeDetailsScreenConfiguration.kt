/*
 * Describes the badge details screen at "//badge-details". It needs both a user id and a badge id,
 * and it opens in the MODAL container rather than the menu.
 */
package co.ix.chelsea.screens.common.configurations

import co.ix.chelsea.screens.common.fragment.ScreenContainer
import co.ix.chelsea.screens.common.navigation.base.UriConfiguration
import co.ix.chelsea.screens.common.navigation.base.Uris

@Uris("//badge-details")
data class BadgeDetailsScreenConfiguration(
    val userId: String,
    val badgeId: String,
) : UriConfiguration() {
    override val container: ScreenContainer = ScreenContainer.MODAL
}
