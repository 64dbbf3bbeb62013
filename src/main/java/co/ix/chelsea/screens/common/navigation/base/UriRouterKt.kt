package co.ix.chelsea.screens.common.navigation.base

import android.net.Uri

/**
 * provider runs once, right away.
 */
fun UriRouter.navigate(provider: () -> Uri, finish: Boolean = false, data: TransitionData? = null) {
    return navigate(provider(), finish, data)
}

/**
 * The path without leading and trailing slashes: "/news/a/" gives "news/a".
 */
fun String.trimmedPath(): String = trim('/')
