/*
 * Base for screen configurations that carry a content path and an optional label.
 */
package com.jalnenix.chelsea.screen.article.configuration

import co.ix.chelsea.screens.common.navigation.base.UriConfiguration

abstract class Configuration(val contentPath:String, val label: String?) : UriConfiguration()
