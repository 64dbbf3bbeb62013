/*
 * WebView that forwards each change of scroll position, with the old and new offsets, to at most
 * one listener set from outside; setting null stops the reports.
 */
package com.jalnenix.common.ui

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * [NestedWebView] that reports each change of its scroll position to a listener.
 */
open class ObservableNestedWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.webViewStyle
) : NestedWebView(context, attrs, defStyleAttr) {

    interface OnScrollChangeListener {
        fun onScrollChange(view: WebView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int)
    }

    private var onScrollChangeListener: OnScrollChangeListener? = null

    fun setOnScrollChangeListener(listener: OnScrollChangeListener?) {
        onScrollChangeListener = listener
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        // Super runs first so that the view's own scroll handling is done before the listener is
        // told.
        super.onScrollChanged(l, t, oldl, oldt)
        onScrollChangeListener?.onScrollChange(this, l, t, oldl, oldt)
    }
}
