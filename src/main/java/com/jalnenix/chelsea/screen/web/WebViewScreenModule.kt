package com.jalnenix.chelsea.screen.web

import co.ix.chelsea.screens.common.fragment.BaseScreenFragmentModule

/**
 * Ties the fragment type to its Configuration type through the shared base module.
 */
class WebViewScreenModule : BaseScreenFragmentModule<WebViewScreenFragment, WebViewScreenContract.Configuration>()
