/*
 * Resolves a navigation Uri to the screen class and the UriConfiguration that the Uri opens. Each
 * serializer in screenToConfigMap contributes one Filter for every uri filter it declares. The
 * filters list is built lazily on first use and ordered by specificity. Each lookup takes the
 * first Filter whose check passes and hands the Uri, with the matched filter, to that serializer's
 * deserialize. getInitialConfig goes the other way, from a known screen class to its
 * configuration.
 */
package co.ix.chelsea.screens.common.navigation

import android.net.Uri
import android.os.Parcelable
import co.ix.chelsea.screens.common.navigation.base.UriConfiguration
import co.ix.chelsea.screens.common.navigation.base.UriConfiguration.UriSerializer

class AppScreensMatcher(
    val screenToConfigMap: Map<UriSerializer<*>, Class<*>>
) {
    /**
     * Pairs one declared filter Uri with the serializer and screen class it came from, so a match
     * can be deserialized without searching the map again.
     */
    class Filter(
        val screenClass: Class<*>,
        val serializer: UriSerializer<*>,
        val uriFilter: Uri
    ) {
        fun check(uri: Uri): Boolean = uriFilter.match(uri)
    }

    // Most specific filters first: scheme, authority and each path segment add weight
    val filters: List<Filter> by lazy {
        // Example: a filter with scheme, authority and path /team/{id} weighs 1+2+4*2=11, and one
        // with only an authority weighs 2. The sort is stable, so ties keep map iteration order.
        screenToConfigMap.flatMap { (serializer, screenClass) ->
            serializer.uriFilters.map { Filter(screenClass, serializer, it) }
        }.sortedByDescending { filter ->
            (if (filter.uriFilter.scheme.isNullOrEmpty()) 0 else 1) +
                    (if (filter.uriFilter.authority.isNullOrEmpty()) 0 else 2) +
                    if (filter.uriFilter.path.isNullOrEmpty()) 0 else 4 * filter.uriFilter.pathSegments.size
        }
    }

    fun findScreenClassAndConfig(uri: Uri): Pair<Class<*>, UriConfiguration>? {
        // Only the first matching filter is tried. If its serializer returns null, the result is
        // null even when a later filter would also match.
        return filters.find { it.check(uri) }?.let {
            return (it.screenClass to (it.serializer.deserialize(uri, it.uriFilter) ?: return null))
        }

    }

    fun findScreenConfig(uri: Uri): UriConfiguration? {
        return filters.find { it.check(uri) }?.let {
            return (it.serializer.deserialize(uri, it.uriFilter) ?: return null)
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : UriConfiguration> getInitialConfig(
        parcelable: Parcelable?,
        screenClass: Class<*>
    ): T {

        // A Uri or null is turned into a configuration. Any other Parcelable is taken to be the
        // configuration itself and cast unchecked to T.
        if (parcelable is Uri || parcelable == null) {
            val allWithClass = filters.filter { it.screenClass == screenClass }
            // The Uri is checked against the filters only when the class has several. Otherwise,
            // or when none matches, the class's first filter is used.
            val matching = if (allWithClass.size > 1 && parcelable is Uri) {
                allWithClass.find { it.check(parcelable) }
            } else {
                null
            } ?: allWithClass.firstOrNull()


            // Uses the single-argument deserialize and passes null when no Uri was given. Throws
            // when screenClass has no filter.
            return (matching?.serializer?.deserialize(parcelable as? Uri) ?: error("Class $screenClass is not in screen list")) as T
        }
        return parcelable as T
    }

    fun hasSameConfigClass(first: Uri?, second: Uri?): Boolean {
        // Compares the runtime classes of the resolved configurations. Two nulls, or two Uris that
        // resolve to nothing, count as the same.
        return first?.let { findScreenConfig(it) }?.let { it.javaClass } == second?.let { findScreenConfig(it) }?.let { it.javaClass }
    }

    companion object {
        // "{...}" segments in a filter path match any segment of the uri at that position
        private fun Uri.match(uri: Uri): Boolean {

            // Scheme and authority are compared only when the filter sets them, and a filter with
            // no path accepts any path.
            if (!scheme.isNullOrEmpty() && scheme != uri.scheme) return false
            if (!authority.isNullOrEmpty() && authority != uri.authority) return false
            if (path.isNullOrEmpty()) return true

            val uriPathSegments = uri.pathSegments ?: listOf()
            val filterPathSegments = pathSegments

            if (uriPathSegments.size < filterPathSegments.size) return false
            // This is a prefix match, so the Uri may have extra segments: /team/{id} matches
            // /team/5/news but not /team.
            if (uriPathSegments.take(filterPathSegments.size) != filterPathSegments.mapIndexed { i, p -> if (p.startsWith('{') && p.endsWith('}')) uriPathSegments[i] else p }) return false

            return true
        }
    }
}
