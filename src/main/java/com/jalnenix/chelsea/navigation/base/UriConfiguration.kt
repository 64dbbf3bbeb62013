/*
 * Describes a navigation destination as a Uri. The serializer's first filter is the base Uri. A
 * default scheme is added when the filter has none, and then the serializer's applyParams adds
 * this instance's values. The built Uri is computed once per instance and then cached.
 */
package com.jalnenix.chelsea.navigation.base

import android.app.Activity
import android.net.Uri
import com.jalnenix.common.base.navigation.Navigable

abstract class UriConfiguration : Navigable {

    abstract class UriSerializer<T : UriConfiguration> {

        abstract val uriFilters: List<Uri>

        abstract fun deserialize(uri: Uri?, fallback: Uri? = null): T?

        open fun applyParams(config: T, builder: Uri.Builder): Uri.Builder {
            return builder
        }
    }

    open val containerActivity: Class<out Activity>? = null

    /**
     * The default serializer is built from this instance's runtime class, not from the declared
     * type.
     */
    open val serializer: UriSerializer<*> by lazy {
        SmartUriSerializer(this::class)
    }

    @Suppress("UNCHECKED_CAST")
    private val cachedUri by lazy {
        val serializer = serializer as UriSerializer<UriConfiguration>
        // first() throws NoSuchElementException if the serializer declares no filters.
        val baseUri = serializer.uriFilters.first()
        val builder = baseUri.buildUpon()

        // Filters without a scheme get the app's own scheme
        if (baseUri.scheme.isNullOrEmpty()) {
            builder.scheme("cfcapp")
        }

        serializer.applyParams(this, builder).build()
    }

    override val uri: Uri
        get() = cachedUri

    override operator fun invoke(): Uri = uri

    /**
     * Only the runtime classes are compared, so two configurations of one class with different
     * parameters count as the same screen.
     */
    open fun sameScreenWith(otherConfig: UriConfiguration): Boolean {
        return this::class == otherConfig::class
    }
}
