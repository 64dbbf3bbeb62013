/*
 * Describes an article screen's navigation target and converts it to and from a URI. The nested
 * Serializer writes contentPath as a path segment, with label and findingMethod as query
 * parameters, and deserialize reads them back. Screens open in MenuNavigationActivity.
 */
package com.jalnenix.chelsea.screen.article.configuration

import android.net.Uri
import co.ix.chelsea.screens.common.navigation.base.UriConfiguration
import co.ix.chelsea.screens.common.navigation.base.trimmedPath
import com.jalnenix.chelsea.BuildConfig
import com.jalnenix.chelsea.navigation.menu.MenuNavigationActivity

class ArticleConfiguration(
        contentPath: String,
        label: String? = null,
        val findingMethod: String? = null
) : Configuration(contentPath, label) {

    override val containerActivity: Class<MenuNavigationActivity> = MenuNavigationActivity::class.java

    override val serializer: UriConfiguration.UriSerializer<*> = Serializer()

    class Serializer : UriConfiguration.UriSerializer<Configuration>() {
        // The first filter depends on BuildConfig.SWIPE_DEEPLINKS_ENABELD: when it is true,
        // "//internal-page/" replaces "//page/". "//info-page/" is always accepted.
        override val uriFilters: List<Uri> = listOf(
                Uri.parse(if (BuildConfig.SWIPE_DEEPLINKS_ENABELD) "//internal-page/" else "//page/"),
                Uri.parse("//info-page/")
        )

        override fun applyParams(config: Configuration, builder: Uri.Builder): Uri.Builder {
            builder.appendPath(config.contentPath)

            // Label and findingMethod are added only when non-null. findingMethod is read only
            // from ArticleConfiguration instances, so other Configuration subclasses passed here
            // produce no findingMethod parameter.
            config.label?.let {
                builder.appendQueryParameter("label", it)
            }

            (config as? ArticleConfiguration)?.findingMethod?.let {
                builder.appendQueryParameter("findingMethod", it)
            }

            return builder
        }

        @Throws(IllegalArgumentException::class)
        override fun deserialize(uri: Uri?, arguments: Uri?): Configuration {
            if (uri == null) throw IllegalArgumentException("Uri is null")
            // A URI with no path yields an empty contentPath rather than an error. Only a null uri
            // throws.
            val path = uri.path?.trimmedPath().orEmpty()
            val label = uri.getQueryParameter("label")
            val findingMethod = uri.getQueryParameter("findingMethod")

            // The result is an ArticleConfiguration whichever filter matched, and a missing
            // parameter becomes null.
            return ArticleConfiguration(path, label, findingMethod)
        }
    }
}
