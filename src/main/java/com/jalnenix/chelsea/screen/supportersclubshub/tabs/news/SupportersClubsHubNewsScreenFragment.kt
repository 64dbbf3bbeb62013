/*
 * Android fragment that shows the news list. It inflates its layout, then applies the injected
 * recycler configuration to the recycler view once views are bound. It hands each list of items
 * from the presenter to a loading view delegate, which renders them.
 */
package com.jalnenix.chelsea.screen.supportersclubshub.tabs.news

import co.ix.chelsea.screens.common.fragment.BaseScreenFragment
import co.ix.chelsea.screens.common.loadingview.RecyclerFragmentLoadingView
import com.chelseafc.the5thstand.R
import io.swagger.client.model.SupportersClubNewsItem
import com.jalnenix.common.base.mvp.RecyclerViewConfiguration
import javax.inject.Inject

class SupportersClubsHubNewsScreenFragment : BaseScreenFragment<SupportersClubsHubNewsScreenContract.Presenter>(), SupportersClubsHubNewsScreenContract.View {

    override val contentLayout: Int = R.layout.screen_supporters_clubs_hub_news

    override val loadingViewDelegate = RecyclerFragmentLoadingView(this, swipeRefreshEnabled = false)

    @Inject
    lateinit var recyclerViewConfiguration: RecyclerViewConfiguration

    override fun bindViews() {
        super.bindViews()
        // requireView throws if the fragment has no view yet, so this step relies on bindViews
        // running after the layout has been inflated.
        recyclerViewConfiguration.configure(requireView().findViewById(R.id.recycler_view))
    }

    override fun setNews(items: List<SupportersClubNewsItem>) {
        // Item rendering goes through the delegate, not the recycler directly, so list display and
        // loading state stay in one place.
        loadingViewDelegate.setItems(items)
    }
}
