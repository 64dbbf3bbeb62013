/*
 * Shows the My Clubs list in a recycler that the injected RecyclerViewConfiguration sets up, plus
 * a no-data text with clickable links. Items go through a RecyclerFragmentLoadingView with swipe
 * refresh turned off. The recycler is hidden whenever the list is empty.
 */
package com.jalnenix.chelsea.screen.supportersclubshub.tabs.myclubs

import android.text.method.LinkMovementMethod

import co.ix.chelsea.screens.common.ext.visible
import co.ix.chelsea.screens.common.fragment.BaseScreenFragment
import co.ix.chelsea.screens.common.loadingview.RecyclerFragmentLoadingView

import com.chelseafc.the5thstand.R

import com.jalnenix.common.base.mvp.RecyclerViewConfiguration

import javax.inject.Inject

import kotlinx.android.synthetic.main.screen_supporters_clubs_hub_my_clubs.*

class SupportersClubsHubMyClubsScreenFragment : BaseScreenFragment<SupportersClubsHubMyClubsScreenContract.Presenter>(),
    SupportersClubsHubMyClubsScreenContract.View {

    override val contentLayout: Int = R.layout.screen_supporters_clubs_hub_my_clubs

    @Inject
    lateinit var recyclerViewConfiguration: RecyclerViewConfiguration

    override fun bindViews() {
        super.bindViews()
        // recycler_view is reached through the synthetic layout, so this runs after
        // super.bindViews(). The lateinit configuration must be injected by this point.
        recyclerViewConfiguration.configure(recycler_view)
        supporters_hub_my_clubs_no_data_message.movementMethod = LinkMovementMethod.getInstance()
    }

    override val loadingViewDelegate = RecyclerFragmentLoadingView(this, swipeRefreshEnabled = false)

    override fun setClubs(items: List<Any>) {
        loadingViewDelegate.setItems(items)
        // For example, setClubs(emptyList()) passes nothing to the loading view and hides the
        // recycler.
        recycler_view.visible = items.isNotEmpty()
    }

    override fun setNoDataMessage(message: CharSequence) {
        supporters_hub_my_clubs_no_data_message.text = message
    }

    override fun hideRefreshProgress() {
        // The safe call means this does nothing when there is no swipe controller.
        swipeToRefreshController?.hideRefreshIndicator(null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
