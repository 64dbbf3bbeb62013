/*
 * Terms page configuration, declared for the URI pattern //terms/{contentPath}.
 */
package com.jalnenix.chelsea.screen.article.configuration

import co.ix.chelsea.screens.common.navigation.base.Uris

@Uris(uri = ["//terms/{contentPath}"])
class TermsConfiguration(contentPath: String, label: String?) : Configuration(contentPath, label)
