/*
 * Configuration for a toast, given either as text or as a textId, with a short flag. It is bound
 * to the //toast Uri filter.
 */
package co.ix.chelsea.screens.common.navigation

import co.ix.chelsea.screens.common.navigation.base.SmartUriSerializer
import co.ix.chelsea.screens.common.navigation.base.UriConfiguration
import co.ix.chelsea.screens.common.navigation.base.Uris

@Uris(
    uri = "//toast"
)
class ToastConfiguration(val text: String? = null, val textId: Int? = null, val short: Boolean = false) : UriConfiguration() {
    companion object {
        @JvmField
        val serializer: UriConfiguration.UriSerializer<ToastConfiguration> = SmartUriSerializer(ToastConfiguration::class)
    }
}
