/*
 * Shows an article as a recycler list whose items, title, share icon and comments button are set
 * by the presenter. The screen runs either on its own, with a back-arrow toolbar, or embedded as a
 * tab, where the toolbar is hidden and swipe-to-refresh is off. The mode is re-read from the
 * arguments bundle every time it is checked. argsForTab builds the bundle for the embedded case.
 */
package com.jalnenix.chelsea.screen.article

import android.os.Bundle
import android.view.View

import androidx.annotation.LayoutRes

import co.ix.chelsea.screens.common.ext.visible
import co.ix.chelsea.screens.common.setupToolbar
import co.ix.chelsea.screens.common.fragment.MenuDelegate
import co.ix.chelsea.screens.common.loadingview.RecyclerFragmentLoadingView

import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.fragment.ShareMenuDelegate
import com.jalnenix.chelsea.fragment.root.ToolbarScreenFragment
import com.jalnenix.chelsea.screen.article.configuration.Configuration
import com.jalnenix.common.storage.BundlePropertyDelegate

import kotlinx.android.synthetic.main.screen_article.*
import javax.inject.Inject

class ArticleScreenFragment : ToolbarScreenFragment<ArticleScreenContract.Presenter>(), ArticleScreenContract.View {

    @LayoutRes override val contentLayout: Int = R.layout.screen_article
    override val loadingViewDelegate: RecyclerFragmentLoadingView = RecyclerFragmentLoadingView(this)

    @Inject
    @JvmField
    var menuDelegate: ShareMenuDelegate? = null

    override fun getMenuDelegate(): MenuDelegate? = menuDelegate

    override fun bindViews() {
        super.bindViews()

        // Swipe-to-refresh is disabled only in tab mode; standalone screens keep it.
        if (isTabMode) {
            toolbar?.visible = false
            swipeToRefreshController?.disableSwipeToRefresh(null)
        } else {
            setupToolbar(R.drawable.icon_back_white)
        }
    }

    override fun setCards(items: List<Any>) = loadingViewDelegate.setItems(items)

    override fun setTitle(title: String) {
        // In tab mode the toolbar is hidden, so the title is dropped instead of being set.
        if (!isTabMode) setupToolbar(R.drawable.icon_back_white, title = title)
    }

    override fun showSharing(show: Boolean) {
        menuDelegate?.showSharingIcon = show
        // The options menu is invalidated even when menuDelegate is null, so the activity rebuilds
        // the menu and the share icon follows the new flag.
        activity?.invalidateOptionsMenu()
    }

    override fun showCommentsFab(show: Boolean) {
        comments_fab.visibility = if (show) View.VISIBLE else View.GONE
        // The listener is set again on every call, even when the button is hidden, and it always
        // passes true.
        comments_fab.setOnClickListener {
            screenPresenter?.onCommentsClicked(true)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // In tab mode the screen is embedded without its own toolbar and swipe-to-refresh
    val isTabMode get() = Arguments(arguments ?: Bundle()).isTabMode

    class Arguments(override val bundle: Bundle) : BundlePropertyDelegate() {
        constructor() : this(Bundle())

        /**
         * When the key is absent the value is false, so a fragment with no arguments runs
         * standalone.
         */
        var isTabMode by default(false)
    }

    companion object {
        fun argsForTab(config: Configuration) = Arguments().apply {
            isTabMode = true
            // Only the configuration's uri goes into the bundle, not the configuration object
            // itself.
            bundle.putParcelable("CONFIGURATION_ARG", config.uri)
        }.bundle
    }
}
