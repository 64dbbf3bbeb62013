package co.ix.chelsea.screens.common.navigation.base

import android.net.Uri

/**
 * provider runs once, right away, and addToBackStack stays false.
 */
fun UriRouter.navigate(provider: () -> Uri, data: TransitionData? = null) {
    return navigate(provider(), data = data)
}

/**
 * The path without leading and trailing slashes: "/news/a/" gives "news/a".
 */
fun String.trimmedPath(): String = trim('/')
