/*
 * Renders the badges collection as a list driven by a presenter. Items go through a loading view
 * delegate backed by the recycler, and the RecyclerView is wired by an injected configuration once
 * views are bound. The toolbar title differs for one's own badges and for another person's.
 */
package co.ix.chelsea.screens.badgescollection

import androidx.recyclerview.widget.RecyclerView
import co.ix.chelsea.screens.common.fragment.BaseScreenFragment
import co.ix.chelsea.screens.common.loadingview.RecyclerFragmentLoadingView
import co.ix.chelsea.screens.common.setupToolbar
import com.chelseafc.the5thstand.R
import com.jalnenix.common.base.mvp.RecyclerViewConfiguration
import javax.inject.Inject

class BadgesCollectionScreenFragment : BaseScreenFragment<BadgesCollectionScreenContract.Presenter>(), BadgesCollectionScreenContract.View {
    override val contentLayout = R.layout.screen_badges_collectibles

    override val loadingViewDelegate = RecyclerFragmentLoadingView(this)

    @Inject
    lateinit var recyclerViewConfiguration: RecyclerViewConfiguration

    override fun bindViews() {
        super.bindViews()
        // Runs after the base binding so the layout exists. The configuration must already be
        // injected, or the lateinit access throws.
        recyclerViewConfiguration.configure(requireView().findViewById<RecyclerView>(R.id.recycler_view))
    }

    override fun setItems(items: List<Any>) {
        loadingViewDelegate.setItems(items)
    }

    override fun setupOtherToolbar(name: String, itemsCount: Int) {
        // The person's name and the count, passed as text, fill the string resource's arguments.
        setupToolbar(title = getString(R.string.full_profile_badges_view_all_sreen_title_not_owned, name, itemsCount.toString()))
    }

    override fun setupOwnToolbar(itemsCount: Int) {
        setupToolbar(title = getString(R.string.full_profile_badges_view_all_screen_title, itemsCount.toString()))
    }
}
