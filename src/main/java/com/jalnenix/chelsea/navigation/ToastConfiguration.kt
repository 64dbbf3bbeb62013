/*
 * Describes a toast by literal text or resource id plus a short-duration flag, reachable through
 * the //toast URI and built by a SmartUriSerializer.
 */
package com.jalnenix.chelsea.navigation

import com.jalnenix.chelsea.navigation.base.SmartUriSerializer
import com.jalnenix.chelsea.navigation.base.UriConfiguration
import com.jalnenix.chelsea.navigation.base.Uris

@Uris(uri = "//toast")
class ToastConfiguration(val text: String? = null, val textId: Int? = null, val short: Boolean = false) : UriConfiguration() {
  companion object {
    @JvmField
    val serializer: UriConfiguration.UriSerializer<ToastConfiguration> = SmartUriSerializer(ToastConfiguration::class)
  }
}
