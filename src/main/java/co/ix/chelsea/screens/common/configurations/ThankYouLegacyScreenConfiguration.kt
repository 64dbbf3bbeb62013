/*
 * Describes the legacy thank-you screen at "//thank-you-legacy" with an optional title,
 * description and centering flag, each null unless given. It does not override container, so the
 * base class's container applies.
 */
package co.ix.chelsea.screens.common.configurations

import co.ix.chelsea.screens.common.navigation.base.UriConfiguration
import co.ix.chelsea.screens.common.navigation.base.Uris

@Uris("//thank-you-legacy")
class ThankYouLegacyScreenConfiguration(
    val title: Int? = null,
    val description: Int? = null,
    val centered: Boolean? = null,
) : UriConfiguration()
