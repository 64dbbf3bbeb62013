/*
 * Describes a navigable screen as a Uri: the serializer's first filter, given a default scheme if
 * it has none, gets parameters from applyParams and is built once, lazily, then returned by uri
 * and invoke. Subclass serializers also deserialize a Uri back into a configuration.
 */
package co.ix.chelsea.screens.common.navigation.base

import android.app.Activity
import android.net.Uri

import co.ix.chelsea.screens.common.fragment.ScreenContainer

import com.jalnenix.common.base.navigation.Navigable

abstract class UriConfiguration : Navigable {

    open val container: ScreenContainer? = null

    open val containerActivity: Class<out Activity>? = null

    // Built from the first uri filter, with "cfcapp" as the scheme when the filter has none
    private val cachedUri: Uri by lazy {
        @Suppress("UNCHECKED_CAST")
        val uriSerializer = serializer as UriSerializer<UriConfiguration>
        // first() throws NoSuchElementException when the serializer lists no filters.
        val builder = uriSerializer.uriFilters.first().let {
            it.buildUpon().apply {
                if (it.scheme.isNullOrEmpty()) {
                    scheme("cfcapp")
                }
            }
        }
        uriSerializer.applyParams(this, builder).build()
    }

    override val uri: Uri
        get() = cachedUri

    open val serializer: UriSerializer<*> by lazy { SmartUriSerializer<UriConfiguration>(this::class) }

    override fun invoke(): Uri = uri

    open fun sameScreenWith(otherConfig: UriConfiguration): Boolean {
        // Compares exact runtime classes only, so two configs of one subclass with different
        // parameters count as the same screen.
        return this.javaClass == otherConfig.javaClass
    }

    abstract class UriSerializer<T : UriConfiguration> {
        abstract val uriFilters: List<Uri>

        open fun applyParams(config: T, builder: Uri.Builder): Uri.Builder = builder

        abstract fun deserialize(uri: Uri?, extra: Uri? = null): T?
    }
}
