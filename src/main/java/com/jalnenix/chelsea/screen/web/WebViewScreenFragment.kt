/*
 * Web-view screen fragment that picks its layout from the inTabMode flag in its arguments bundle.
 */
package com.jalnenix.chelsea.screen.web

import android.os.Bundle

import com.chelseafc.the5thstand.R
import com.jalnenix.common.storage.BundlePropertyDelegate

class WebViewScreenFragment : BaseWebViewScreenFragment<WebViewScreenContract.BasePresenter<WebViewScreenContract.View>>() {

    /**
     * The layout is computed once and cached. If there are no arguments, an empty Bundle is used,
     * so inTabMode falls back to false.
     */
    override val contentLayout: Int by lazy {
        if (Arguments(arguments ?: Bundle()).inTabMode) {
            R.layout.screen_web_tab
        } else {
            R.layout.screen_web
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    class Arguments(override val bundle: Bundle = Bundle()) : BundlePropertyDelegate() {
        var inTabMode by default(false)
    }
}
