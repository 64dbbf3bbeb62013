/*
 * Policy page configuration, declared for the URI pattern //policy/{contentPath}.
 */
package com.jalnenix.chelsea.screen.article.configuration

import co.ix.chelsea.screens.common.navigation.base.Uris

@Uris(uri = ["//policy/{contentPath}"])
class PolicyConfiguration(contentPath: String, label: String?) : Configuration(contentPath, label)
