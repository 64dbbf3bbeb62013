package com.jalnenix.chelsea.screen.newslist

import co.ix.chelsea.screens.common.fragment.BaseScreenFragmentModule

/**
 * Adds nothing beyond the base module for this fragment and configuration.
 */
class NewsListScreenModule :
    BaseScreenFragmentModule<NewsListScreenFragment, NewsListScreenContract.Configuration>()
