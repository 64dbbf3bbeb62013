/*
 * Defines the swipe screen's presenter and view contract and the navigation configuration that
 * converts a content path and screen type to a URI and back. The serializer maps each screen type
 * to a filter URI. The swipe filter is always registered, and the page and video filters are added
 * only when a build flag is set. Deserializing takes the type from the URI host and normalizes the
 * path.
 */
package com.jalnenix.chelsea.screen.swipe

import android.net.Uri
import co.ix.chelsea.screens.common.loadingview.LoadingView
import co.ix.chelsea.screens.common.navigation.base.UriConfiguration
import com.jalnenix.chelsea.BuildConfig
import com.jalnenix.chelsea.navigation.menu.MenuNavigationActivity
import com.jalnenix.common.base.activity.tabs.TabInfo
import com.jalnenix.common.base.mvp.MvpPresenter
import co.ix.chelsea.screens.common.navigation.base.trimmedPath

interface SwipeScreenContract {

    interface Presenter : MvpPresenter<View> {

        fun onPageSelected(position: Int)
    }

    interface View : LoadingView {

        fun showTabs(tabs: Array<TabInfo>)

        fun setCurrentViewPagerItem(position: Int, disableTabClicks: Boolean)

        fun setTitle(title: String)
    }

    data class Configuration constructor(
        val contentPath: String,
        val screenType: SwipeScreenType = SwipeScreenType.INTERNAL
    ) : UriConfiguration() {

        override val containerActivity = MenuNavigationActivity::class.java

        override val serializer: UriSerializer<Configuration> =
            Serializer()

        class Serializer : UriSerializer<Configuration>() {
            companion object {
                private val INTERNAL_FILTER =
                    Uri.parse("//swipe/")
                private val ARTICLE_FILTER =
                    Uri.parse("//page/")
                private val VIDEO_FILTER =
                    Uri.parse("//video/")
            }

            // The page and video filters are matched only in builds where the flag is true.
            // applyParams still builds ARTICLE and VIDEO URIs whatever the flag's value.
            override val uriFilters: List<Uri> =
                mutableListOf(INTERNAL_FILTER).apply {
                    if (BuildConfig.SWIPE_DEEPLINKS_ENABELD) {
                        addAll(listOf(ARTICLE_FILTER, VIDEO_FILTER))
                    }
                }

            override fun applyParams(config: Configuration, builder: Uri.Builder): Uri.Builder {
                val baseFilter = when (config.screenType) {
                    SwipeScreenType.INTERNAL -> INTERNAL_FILTER
                    SwipeScreenType.ARTICLE -> ARTICLE_FILTER
                    SwipeScreenType.VIDEO -> VIDEO_FILTER
                }
                return baseFilter.buildUpon().apply {
                    if (baseFilter.scheme.isNullOrEmpty()) {
                        scheme("cfcapp")
                    }
                    appendPath(config.contentPath)
                }
            }

            override fun deserialize(uri: Uri?, fallbackUri: Uri?): Configuration {
                // A null uri throws rather than falling back to a default configuration.
                uri ?: throw IllegalArgumentException("Uri is null")

                // Any other host falls back to INTERNAL, including swipe or a missing host.
                val screenType = when (uri.host) {
                    ARTICLE_FILTER.host -> SwipeScreenType.ARTICLE
                    VIDEO_FILTER.host -> SwipeScreenType.VIDEO
                    else -> SwipeScreenType.INTERNAL
                }
                // Content path always starts with a single leading slash
                return Configuration(uri.path?.trimmedPath()?.run {
                    // A trimmed path such as "a/b" becomes "/a/b", and "/a/b" is kept as is. A
                    // null path instead yields an empty contentPath.
                    when {
                        startsWith("/") -> this
                        else -> "/$this"
                    }
                } ?: "", screenType)
            }
        }
    }

    enum class SwipeScreenType {
        INTERNAL,
        ARTICLE,
        VIDEO,
    }
}
