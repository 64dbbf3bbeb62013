/*
 * Shows the match commentary tab as a recycler list of announcement items stacked over a web view
 * that loads the text commentary page from a URL in the fragment arguments. The presenter drives
 * it through setItems and the show methods. List updates are diffed on a computation thread and
 * applied on the main thread. The web view's scroll position decides whether the announcement bar
 * slides away, and both views move by translation animations. The diff subscription is disposed
 * before each new one and in onDestroy.
 */
package com.jalnenix.chelsea.screen.matchcenter.tabs.commentary

import android.content.res.Configuration
import android.os.Bundle
import android.webkit.WebView
import androidx.recyclerview.widget.DiffUtil
import co.ix.chelsea.screens.common.fragment.LoadableFragment
import co.ix.chelsea.screens.common.loadingview.RecyclerFragmentLoadingView
import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.view.FullScreenWebChromeClient
import com.jalnenix.chelsea.web.InterceptUrlWebViewClient
import com.jalnenix.common.base.mvp.RecyclerViewConfiguration
import com.jalnenix.common.storage.BundlePropertyDelegate
import com.jalnenix.common.ui.ObservableNestedWebView
import co.ix.chelsea.screens.common.ext.visible
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.screen_match_center_commentary.*
import javax.inject.Inject
import timber.log.Timber

class CommentaryTabFragment : LoadableFragment<CommentaryTabContract.Presenter>(), CommentaryTabContract.View {

    class Arguments(override val bundle: Bundle) : BundlePropertyDelegate() {
        constructor() : this(Bundle())

        /**
         * Stays an empty string when the bundle has no URL.
         */
        var commentaryPageUrl: String by default("")
    }

    override val contentLayout: Int
        get() = R.layout.screen_match_center_commentary

    /**
     * Owns the current list items, which both setItems and the translation logic read back.
     */
    override val loadingViewDelegate = RecyclerFragmentLoadingView(this, R.id.commentary_recycler_view, false)

    /**
     * Starts disposed, so the first setItems can dispose it without a null check.
     */
    private var computeDiffResultDisposable: Disposable = Disposables.disposed()
    /**
     * Re-read from the arguments on every access, and a null arguments bundle gives the default.
     */
    val textCommentaryUrl: String
        get() = Arguments(arguments ?: Bundle()).commentaryPageUrl

    @Inject
    lateinit var webClient: InterceptUrlWebViewClient
    @Inject
    lateinit var webChromeClient: FullScreenWebChromeClient
    @Inject
    lateinit var recyclerViewConfiguration: RecyclerViewConfiguration

    private val audioAnnouncementHeight by lazy {
        resources.getDimensionPixelSize(R.dimen.delegate_commentary_information_bar_height)
    }
    /**
     * Null until the first visible-scroll update, so that first check always differs and applies
     * the translations.
     */
    private var audioAnnouncementIsHidden : Boolean? = null

    override fun bindViews() {
        super.bindViews()
        recyclerViewConfiguration.configure(commentary_recycler_view)
        commentary_web_view.webViewClient = webClient
        // Full-screen web video is shown in the activity's fullscreen view, so binding requires an
        // attached activity.
        webChromeClient.container = requireActivity().findViewById(R.id.fullscreen)
        commentary_web_view.webChromeClient = webChromeClient
        commentary_web_view.settings.run {
            javaScriptEnabled = true
            domStorageEnabled = true
        }
        audio_commentary_cta.setOnClickListener { screenPresenter?.onLiveAudioCommentaryClicked() }
        commentary_web_view.setOnScrollChangeListener(object : ObservableNestedWebView.OnScrollChangeListener {
            override fun onScrollChange(view: WebView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                updateWebViewTranslationY(scrollY)
            }
        })
    }

    private fun updateWebViewTranslationY(scrollY: Int) {
        val webView = commentary_web_view ?: return
        val recyclerView = commentary_recycler_view ?: return
        // Hide the announcement once scrolled past a quarter of its height
        val minHeight = audioAnnouncementHeight / 4f
        // For example, with a 48 px bar minHeight is 12, so a scrollY of 13 hides the bar and 12
        // keeps it.
        val needHidden = scrollY > minHeight
        // A hidden web view resets both views without animation and leaves the cached hidden state
        // untouched.
        if (!webView.visible) {
            // Webview not visible
            recyclerView.translationY = 0f
            webView.translationY = 0f
        } else {
            if (needHidden != audioAnnouncementIsHidden) {
                // Hiding status change of audio commentary
                audioAnnouncementIsHidden = needHidden
                val hasAudioCommentaryAnnouncement = loadingViewDelegate.getItems<Any>().any { it is AudioCommentaryAnnouncement }
                // The web view drops by the bar height only while an audio announcement exists and
                // the bar is shown, and the recycler slides up by that height when hidden.
                val needOffset: Boolean =  hasAudioCommentaryAnnouncement && !needHidden
                recyclerView.animate().translationY(if (needHidden) -audioAnnouncementHeight.toFloat() else 0f)
                webView.animate().translationY(if (needOffset) audioAnnouncementHeight.toFloat() else 0f)
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Posted so the relayout runs after the configuration change has been dispatched.
        commentary_web_view.post { commentary_web_view.requestLayout() }
        super.onConfigurationChanged(newConfig)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Stops any pending diff so its result is never applied after the fragment is destroyed.
        computeDiffResultDisposable.dispose()
        super.onDestroy()
    }

    override fun reloadTextCommentary() {
        commentary_web_view.loadUrl(textCommentaryUrl)
    }

    override fun setItems(items: List<Any>) {
        // Cancels an earlier diff still running, so only the latest items reach the adapter; the
        // old list is read from the delegate when the callable runs.
        computeDiffResultDisposable.dispose()
        computeDiffResultDisposable = Single.fromCallable {
            val result = DiffUtil.calculateDiff(CommentaryDiffUtilCallback(loadingViewDelegate.getItems(), items))
            return@fromCallable result
        }.subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Items and the diff result go together, so the adapter dispatches only the
                    // computed changes.
                    loadingViewDelegate.setItems(items, it)
                    swipeToRefreshController?.hideRefreshIndicator(null)
                    // Falls back to scroll 0 when the web view is gone.
                    updateWebViewTranslationY(commentary_web_view?.scrollY ?: 0) // force update audio commentary
                }, {
                    // A failed diff is only logged, and the items and refresh indicator stay as
                    // they were.
                    Timber.e(it)
                })
    }

    override fun showLiveAudioCommentary(show: Boolean, isPlaying: Boolean) {
        audio_commentary_live_container.visible = show
        audio_commentary_chevron.visible = !isPlaying // hide chevron if audio commentary playing
        audio_commentary_cta.text =
                if (isPlaying) resources.getString(R.string.audio_commentary_disable_cta)
                else resources.getString(R.string.audio_commentary_enable_cta)
    }

    override fun showTextCommentary(show: Boolean) {
        commentary_web_view.visible = show
        if (show) {
            // Loads only when the page differs from the target, so showing the tab again keeps the
            // reader's place; reloadTextCommentary forces a load.
            if (commentary_web_view.url != textCommentaryUrl) {
                commentary_web_view.loadUrl(textCommentaryUrl)
            }
        }
    }
}
