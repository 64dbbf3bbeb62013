/*
 * Maps incoming URIs to a screen class and its deserialized UriConfiguration. Every URI filter of
 * every serializer becomes a Filter, and the filters are ranked once, lazily, so more specific
 * ones are tried first. findScreenClassAndConfig takes the first filter whose check passes.
 * getInitialConfig either reuses a saved configuration or builds one from an optional Uri for a
 * given screen class.
 */
package com.jalnenix.chelsea.navigation

import android.net.Uri
import android.os.Parcelable
import com.jalnenix.chelsea.navigation.base.UriConfiguration

class AppScreensMatcher(val screenToConfigMap: Map<UriConfiguration.UriSerializer<*>, Class<*>>) {

  val filters: List<Filter> by lazy {

    screenToConfigMap.flatMap { (config, screenClass) -> config.uriFilters.map { Filter(screenClass, config, it) } }.sortedByDescending {
      var points = 0

      if (!it.uriFilter.scheme.isNullOrEmpty()) {
        points += 1
      }

      if (!it.uriFilter.authority.isNullOrEmpty()) {
        points += 2
      }

      if (!it.uriFilter.path.isNullOrEmpty()) {
        points += it.uriFilter.pathSegments.size * 4
      }

      points
    }
  }

  fun findScreenClassAndConfig(uri: Uri): Pair<Class<*>, UriConfiguration>? {
    val result = filters.find { it.check(uri) } ?: return null
    // A failed deserialize returns null here instead of trying later filters.
    val then = result.serializer.deserialize(uri, result.uriFilter) ?: return null
    return Pair(result.screenClass, then)
  }



  @Suppress("UNCHECKED_CAST")
  fun <T : UriConfiguration> getInitialConfig(savedState: Parcelable?, screenClass: Class<*>): T = when {
    // Null or a Uri means the config must be built; any other Parcelable is cast and returned as
    // the config itself.
    savedState is Uri || savedState == null -> {
      val uri = savedState as Uri?
      val candidates = filters.filter { it.screenClass == screenClass }

      val result = when {
        // With several filters for one class, prefer the one matching the uri, else the
        // highest-ranked filter.
        candidates.size > 1 -> (uri?.let { uri -> candidates.firstOrNull { it.check(uri) } }) ?: candidates.firstOrNull()
        else -> candidates.firstOrNull()
      }

      (result?.serializer?.deserialize(uri) ?: throw IllegalStateException("Class ${screenClass.simpleName} is not in screen list")) as T
    }
    else -> savedState as T
  }

  class Filter(val screenClass: Class<*>, val serializer: UriConfiguration.UriSerializer<*>, val uriFilter: Uri) {

    /**
     * Empty filter parts act as wildcards, and only the filter's leading path segments must match,
     * so "/item/{id}" accepts "/item/5/edit".
     */
    fun check(uri: Uri): Boolean {
      uriFilter.run {
        if (!scheme.isNullOrEmpty() && scheme != uri.scheme) {
          return false
        }

        if (!authority.isNullOrEmpty() && authority != uri.authority) {
          return false
        }

        if (path.isNullOrEmpty()) {
          return true
        }

        val uriSegments = uri.pathSegments ?: emptyList()
        val filterSegments: List<String> = pathSegments

        if (uriSegments.size < filterSegments.size) {
          return false
        }

        val uriFiltred = uriSegments.take(filterSegments.size)

        // Filter segments written as {name} accept any value at that position
        val matcherSegments = filterSegments.mapIndexed { i, segment ->
          if (segment.startsWith('{') && segment.endsWith('}')) uriSegments[i] else segment
        }

        if (uriFiltred == matcherSegments) {
          return true
        }
        return false
      }
    }
  }
}
