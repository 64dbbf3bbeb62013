package com.jalnenix.chelsea.screen.article

import com.jalnenix.chelsea.fragment.root.ToolbarScreenModule
import com.jalnenix.chelsea.screen.article.configuration.Configuration

/**
 * Toolbar screen module that ties the article fragment to its Configuration type.
 */
class ArticleScreenModule : ToolbarScreenModule<ArticleScreenFragment, Configuration>()
