package com.jalnenix.common.ui

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * WebView for screens that place it inside scrolling parents (swipe to refresh, coordinator
 * layouts).
 */
open class NestedWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.webViewStyle
) : WebView(context, attrs, defStyleAttr)
