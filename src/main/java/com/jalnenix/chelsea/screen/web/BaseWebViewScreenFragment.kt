/*
 * Hosts a NestedWebView whose loading, redirects and HTTP auth are handed to a presenter, which in
 * turn drives the page through the view methods here (load, reload, go back, user agent, title,
 * loading indicator). bindViews must run before any of those methods, because it installs the web
 * and chrome clients, JavaScript settings and the swipe-to-refresh controller. Refreshing has a
 * two-way path: a swipe gesture goes to the presenter's reload, and the presenter answers by
 * calling reload or showLoadingIndicator here. Whether swiping is allowed depends on both the
 * presenter's enablePullToRefresh flag and the web view being scrolled to the very top.
 */
package com.jalnenix.chelsea.screen.web

import android.annotation.SuppressLint
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.webkit.DownloadListener
import android.webkit.HttpAuthHandler
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.ix.chelsea.screens.common.ext.advancedInsetsHandling
import co.ix.chelsea.screens.common.fragment.BaseScreenFragment
import co.ix.chelsea.screens.common.setupToolbar
import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.view.FullScreenWebChromeClient
import com.jalnenix.common.base.swipe_to_refresh.DefaultSwipeToRefreshController
import com.jalnenix.common.ui.NestedWebView
import com.jalnenix.common.web.BaseWebViewClient
import javax.inject.Inject

open class BaseWebViewScreenFragment<P : WebViewScreenContract.BasePresenter<*>> :
    BaseScreenFragment<P>(),
    WebViewScreenContract.View {

    override val contentLayout = R.layout.screen_web

    /**
     * Read by the scroll listener on every scroll change, so a presenter's disable call still
     * holds after the page is scrolled back to the top.
     */
    private var pullToRefreshEnabled = true
    @Inject
    lateinit var webChromeClient: FullScreenWebChromeClient

    @SuppressLint("SetJavaScriptEnabled")
    override fun bindViews() {
        super.bindViews()

        requireView().findViewById<Toolbar>(R.id.toolbar)?.run {
            setupToolbar(titleResId = R.string.webview_screen_title)
        }

        // The three lambdas handle load start, load finish and a redirect test. The test returns
        // the inverse of shouldRedirect, and with no presenter the elvis default true becomes
        // false.
        val webViewClient = object : BaseWebViewClient({ url ->
            screenPresenter?.onLoadStarted(url)
        }, { url, description ->
            screenPresenter?.onLoadStopped(url, description)
            // A finished load with a null url skips the host check.
            url?.let {
                // Let pages from the club's own domain size themselves to their content
                if (Uri.parse(it).host?.endsWith("club.example") == true) {
                    // Runs only after the page has finished loading, so it overrides any fixed
                    // height the page set on its root element.
                    requireView().findViewById<NestedWebView>(R.id.web_view).evaluateJavascript("document.querySelector('html').style.height='auto';", null);
                }
            }

        }, { url -> !(screenPresenter?.shouldRedirect(url) ?: true) }) {

            // Passes the handler to the presenter instead of the default handling, so the
            // presenter decides whether to proceed with credentials or cancel.
            override fun onReceivedHttpAuthRequest(view: WebView, handler: HttpAuthHandler, host: String, realm: String) {
                screenPresenter?.onHttpAuthRequested(handler, host, realm)
            }
        }

        val activity = this.activity!!

        val fullScreenContainer = activity.findViewById<ViewGroup>(R.id.fullscreen)
        // The container comes from the activity's layout, so full-screen content from the chrome
        // client is shown outside this fragment's view.
        webChromeClient.container = fullScreenContainer

        requireView().findViewById<NestedWebView>(R.id.web_view).webChromeClient = webChromeClient
        requireView().findViewById<NestedWebView>(R.id.web_view).webViewClient = webViewClient
        requireView().findViewById<NestedWebView>(R.id.web_view).settings.javaScriptEnabled = true
        requireView().findViewById<NestedWebView>(R.id.web_view).settings.setAppCacheEnabled(true)
        (screenPresenter as? DownloadListener)?.let {
            requireView().findViewById<NestedWebView>(R.id.web_view).setDownloadListener(it)
        }

        requireView().findViewById<SwipeRefreshLayout>(R.id.web_swipe_refresh_layout).advancedInsetsHandling(Gravity.BOTTOM, false)
        requireView().findViewById<SwipeRefreshLayout>(R.id.web_swipe_refresh_layout).setColorSchemeResources(R.color.colorAccent, R.color.color_swipe_refresh_layout)

        // A swipe gesture does not reload the web view directly; it asks the presenter, which
        // calls reload here.
        swipeToRefreshController = DefaultSwipeToRefreshController(requireView().findViewById<SwipeRefreshLayout>(R.id.web_swipe_refresh_layout))
                .apply {
                    refreshRequestSubject?.subscribe {
                        screenPresenter?.reload()
                    }
                }

        // Pull to refresh is only available while the page is scrolled to the top
        val scrollListener = ViewTreeObserver.OnScrollChangedListener {
            view?.findViewById<SwipeRefreshLayout>(R.id.web_swipe_refresh_layout)?.let {
                val webView = view?.findViewById<NestedWebView>(R.id.web_view)
                // With pullToRefreshEnabled true and scrollY at 120, swiping is off; it turns back
                // on once scrollY returns to 0.
                it.isEnabled = pullToRefreshEnabled && webView != null && webView.scrollY == 0
            }
        }
        val swipeLayout = requireView().findViewById<SwipeRefreshLayout>(R.id.web_swipe_refresh_layout)
        // Kept on the window's observer only while attached; detach comes before onDestroyView,
        // so the listener never outlives the view.
        if (swipeLayout.isAttachedToWindow) {
            swipeLayout.viewTreeObserver.addOnScrollChangedListener(scrollListener)
        }
        swipeLayout.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                v.viewTreeObserver.addOnScrollChangedListener(scrollListener)
            }

            override fun onViewDetachedFromWindow(v: View) {
                v.viewTreeObserver.removeOnScrollChangedListener(scrollListener)
            }
        })
    }

    override fun canGoBack(): Boolean {
        return requireView().findViewById<NestedWebView>(R.id.web_view).canGoBack()
    }

    /**
     * The flag is stored as well as sent to the controller, because the scroll listener otherwise
     * re-enables swiping whenever scrollY reaches 0.
     */
    override fun enablePullToRefresh(enable: Boolean) {
        this.pullToRefreshEnabled = enable
        when {
            enable -> swipeToRefreshController?.enableSwipeToRefresh(null)
            else -> swipeToRefreshController?.disableSwipeToRefresh(null)
        }
    }

    override fun loadPreviousPage() {
        requireView().findViewById<NestedWebView>(R.id.web_view).goBack()
    }

    override fun loadWebPage(url: String) {
        requireView().findViewById<NestedWebView>(R.id.web_view).loadUrl(url)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The layer type is switched to software and only then is the web view destroyed, after
        // the base class has torn down its view.
        requireView().findViewById<NestedWebView>(R.id.web_view).setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        requireView().findViewById<NestedWebView>(R.id.web_view).destroy()
    }

    override fun onPause() {
        super.onPause()
        // Keeps the web view's own pause and resume in step with the fragment's lifecycle.
        requireView().findViewById<NestedWebView>(R.id.web_view).onPause()
    }

    override fun onResume() {
        super.onResume()
        requireView().findViewById<NestedWebView>(R.id.web_view).onResume()
    }

    override fun reload() {
        requireView().findViewById<NestedWebView>(R.id.web_view).reload()
    }

    @SuppressLint("JavascriptInterface")
    override fun setJSCallback(callback: Any, name: String) {
        requireView().findViewById<NestedWebView>(R.id.web_view).addJavascriptInterface(callback, name)
    }

    override fun setPageTitle(title: String?) {
        // A null or empty title keeps the toolbar's current title, and view? means nothing happens
        // once the view is gone.
        title.takeIf { !it.isNullOrEmpty() }?.let { view?.findViewById<Toolbar>(R.id.toolbar)?.title = title }
    }

    override fun setUserAgent(userAgent: String?) {
        requireView().findViewById<NestedWebView>(R.id.web_view).settings.userAgentString = userAgent
    }

    override fun showLoadingIndicator(loading: Boolean) {
        // The swipe spinner is only hidden here, never shown, so a load the presenter starts
        // itself shows just the progress bar.
        requireView().findViewById<ProgressBar>(R.id.web_progressbar).isVisible = loading

        if (!loading)
            swipeToRefreshController?.hideRefreshIndicator(null)
    }
}
